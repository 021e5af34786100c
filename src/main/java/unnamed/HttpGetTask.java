/*
 * Runnable that makes an HTTP request to the stored URL and reports to the stored response
 * callback: onRes with the body text on success, or onConnectError with a negative code on
 * failure. It first asks the action's handler whether the network is connected, and reports -104
 * without opening any connection if not. Each caught exception type maps to its own code, so a
 * single run produces at most one callback.
 */
package unnamed;

import com.gensee.net.AbsHttpAction;
import com.gensee.net.IHttpHandler;
import com.gensee.utils.GenseeLog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class HttpGetTask implements Runnable {

	public HttpGetTask(AbsHttpAction httpAction, IHttpHandler.Response res,String url) {
		this.action = httpAction;
		this.response = res;
		this.url = url;
	}
	
	final AbsHttpAction action;
	private final IHttpHandler.Response response;
	private final String url;

	@Override
	public void run() {
		if (!action.mHttpHandler.isNetConneced()) {
			response.onConnectError(-104, "");
			return;
		}

		HttpURLConnection conn = null;
		InputStreamReader is = null;
		String result = null;
		try {
			// No request method is set, so HttpURLConnection uses its default, GET.
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			conn.setRequestProperty("Charset", "utf-8");
			is = new InputStreamReader(conn.getInputStream());
			// Other statuses are reported through onConnectError as -102.
			if (200 == conn.getResponseCode()) {
				BufferedReader reader = new BufferedReader(is);
				StringBuffer sb = new StringBuffer();
				String line;
				// readLine strips line terminators, so a body of "a\nb" is delivered as "ab".
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				result = sb.toString();
			} else {
				throw new IOException("Unexpected response code " + conn.getResponseCode());
			}
		} catch (UnknownHostException e) {
			response.onConnectError(-100, "");
			GenseeLog.w("AbsHttpAction", e);
		} catch(FileNotFoundException e){
			response.onConnectError(-103, "");
		}catch (SocketTimeoutException e) {
			response.onConnectError(-101, "");
			GenseeLog.w("AbsHttpAction", e);
		} catch (Exception e) {
			response.onConnectError(-102, "");
			GenseeLog.w("AbsHttpAction", e);
		} finally {
			// Cleanup runs on success and on failure: the connection is disconnected first, then
			// the reader is closed.
			if (null != conn)
				conn.disconnect();
			if (null != is) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// result is still null after any caught exception, so onRes fires only after a 200
		// response has been fully read.
		if (null != result)
			response.onRes(result);
		// Logged on failure too, where result prints as null.
		GenseeLog.d("doGetRequest", url + " result=" + result);
	}
}
