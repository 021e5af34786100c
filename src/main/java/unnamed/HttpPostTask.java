/*
 * Runnable that POSTs the stored parameters as a form-encoded body to the stored URL and reports
 * to the stored callback with the same codes as the GET task: -104 when the handler reports no
 * network, -100 for an unknown host, -103 for file not found, -101 for a timeout and -102 for
 * anything else. Unlike the GET task, it does not check the status code itself. It delivers the
 * body from the finally block.
 */
package unnamed;

import com.gensee.net.AbsHttpAction;
import com.gensee.net.IHttpHandler;
import com.gensee.utils.GenseeLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class HttpPostTask implements Runnable {

	public HttpPostTask(AbsHttpAction action, IHttpHandler.Response res, String url, String params) {
		this.action = action;
		this.response = res;
		this.url = url;
		this.params = params;
	}
	
	final AbsHttpAction action;
	private final IHttpHandler.Response response;
	private final String url;
	private final String params;

	@Override
	public void run() {
		if (!action.mHttpHandler.isNetConneced()) {
			response.onConnectError(-104, "");
			return;
		}

		GenseeLog.d("doPostRequest", "strUrl " + url + " param = "
				+ params);
		HttpURLConnection conn = null;
		InputStreamReader is = null;
		String result = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setRequestProperty("Charset", "utf-8");
			DataOutputStream os = new DataOutputStream(conn.getOutputStream());
			// The parameters become UTF-8 bytes and make up the whole body; a null params throws
			// here, and the catch-all reports that as -102.
			os.write(params.getBytes("utf-8"));

			os.flush();
			// The request body is closed before the response is read.
			os.close();

			is = new InputStreamReader(conn.getInputStream());
			BufferedReader reader = new BufferedReader(is);
			StringBuffer sb = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines are joined without their terminators.
				sb.append(line);
			}
			result = sb.toString();
			GenseeLog.d("doPostRequest", "strUrl " + url + " param " + params
					+ " result " + result);
			// This return still runs the finally block, which is where onRes is called.
			return;
		} catch (UnknownHostException e) {
			response.onConnectError(-100, "");
			GenseeLog.w("AbsHttpAction", e);
			return;
		} catch(FileNotFoundException e){
			response.onConnectError(-103, "");
			return;
		} catch (SocketTimeoutException e) {
			response.onConnectError(-101, "");
			GenseeLog.w("AbsHttpAction", e);
			return;
		} catch (Exception e) {
			response.onConnectError(-102, "");
			GenseeLog.w("AbsHttpAction", e);
		} finally {
			if (null != conn)
				conn.disconnect();
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// onRes runs only after the connection is disconnected and the reader is closed.
			// result is non-null only when the read finished, so a failed request gets
			// onConnectError alone.
			if (null != result)
				response.onRes(result);
		}
	}
}
