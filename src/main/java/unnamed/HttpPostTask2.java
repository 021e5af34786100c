/*
 * Sends a form-encoded UTF-8 POST and reports the outcome through a response callback: the body
 * text on HTTP 200, otherwise a negative error code. The action's HTTP handler is first checked
 * for a 3G or Wi-Fi network, and without one the task gives up at once. Each exception type maps
 * to its own code. A successful result is delivered from the finally block, after the connection
 * is dropped and the reader is closed.
 */
package unnamed;

import com.gensee.net.AbsRtAction;
import com.gensee.utils.GenseeLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class HttpPostTask2 implements Runnable {

    final AbsRtAction action;
    private final AbsRtAction.ResponseCallback callback;
    private final String url;
    private final String postData;

    public HttpPostTask2(AbsRtAction action, AbsRtAction.ResponseCallback callback, String url, String postData) {
        this.action = action;
        this.callback = callback;
        this.url = url;
        this.postData = postData;
    }

    @Override
    public void run() {
        // With no usable network, -104 is reported and no connection is opened.
        if (!action.mHttpHandler.is3GOrWifi()) {
            callback.onConnectError(-104, "");
            return;
        }

        HttpURLConnection conn = null;
        InputStreamReader input = null;
        String result = null;
        try {
            GenseeLog.d("doPostRequest ", "strUrl " + url + " param = " + postData);
            URL u1 = new URL(url);
            conn = (HttpURLConnection) u1.openConnection();
            // 设定本次连接是可读取数据
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // Connecting and each read wait at most 15 seconds; a timeout ends in the
            // SocketTimeoutException branch as -101.
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(15 * 1000);

            // 指定提交模式
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            conn.setRequestProperty("Charset", "utf-8");

            DataOutputStream out = new DataOutputStream(
                    conn.getOutputStream());

            // 要上传的参数
            out.write(postData.getBytes("utf-8"));

            // 流用完记得关
            out.flush();
            out.close();

            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Reading response from input Stream
                input = new InputStreamReader(conn.getInputStream());

                BufferedReader vBufferedReader = new BufferedReader(input);
                String vLine = "";
                StringBuffer vStringBuffer = new StringBuffer();
                // Lines are joined with no separator, so line breaks in the body are lost.
                while ((vLine = vBufferedReader.readLine()) != null) {
                    vStringBuffer.append(vLine);
                }

                result = vStringBuffer.toString();
                GenseeLog.d("doPostRequest", "strUrl " + url + " param " + postData + " result " + result);
            } else {
                // Any status other than 200 is reported as -100, the same code as an unknown host;
                // result stays null, so onRes is not called.
                callback.onConnectError(-100, "");
            }
        } catch (UnknownHostException e) {
            callback.onConnectError(-100, "");
            GenseeLog.e(e);
        } catch (FileNotFoundException e) {
            callback.onConnectError(-103, "");
        } catch (SocketTimeoutException e) {
            callback.onConnectError(-101, "");
            GenseeLog.e(e);
        } catch (SocketException se) {
            callback.onConnectError(-109, "");
            GenseeLog.e(se);
        } catch (Exception e) {
            // Anything not matched above, such as another IOException or a malformed URL, is
            // reported as -102.
            callback.onConnectError(-102, "");
            GenseeLog.e(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // onRes runs only after cleanup, and only when the body was read in full.
            if (result != null) {
                callback.onRes(result);
            }
        }
    }
}
