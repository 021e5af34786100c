/*
 * Turns an error object into a user-facing string from app resources. Timeouts map to the
 * server-down text, and ServerError or AuthFailureError go through status-code handling.
 * NetworkError or NoConnectionError map to the no-internet text. Anything else, including null or
 * a non-Volley object, gets the generic error text.
 */
package com.evsanix.viponetoone.network;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.evsanix.agent.j_libs.J_SDK;
import com.evsanix.agent.j_libs.log.J_Log;
import com.evsanix.viponetoone.R;

import java.nio.charset.Charset;

import org.json.JSONObject;

public class VolleyErrorHelper {
	/**
	 * Returns appropriate message which is to be displayed to the user
	 * against
	 * the specified error object.
	 */
	public static String getMessage(Object result) {
		// Timeout is tested first, so it always gets the server-down text before the other checks
		// run.
		if(result instanceof TimeoutError)
			return J_SDK.getContext().getResources().getString(R.string.generic_server_down);
		else if(isServerError(result))
			return getServerErrorMessage(result);
		else if(isNetworkError(result))
			return J_SDK.getContext().getResources().getString(R.string.no_internet);
		return J_SDK.getContext().getResources().getString(R.string.generic_error);
	}

	//Whether the error is a network error
	private static boolean isNetworkError(Object result) {
		return (result instanceof NetworkError || result instanceof NoConnectionError);
	}

	//Whether the error is a server error
	private static boolean isServerError(Object result) {
		return (result instanceof ServerError || result instanceof AuthFailureError);
	}

	// Returns appropriate message according to error codes
	private static String getServerErrorMessage(Object result) {

		// The cast holds because only ServerError or AuthFailureError reach this method.
		VolleyError error = (VolleyError) result;
		NetworkResponse response = error.networkResponse;

		if (response!=null) {
			// Only 401, 404 and 422 read the response body. Every other code gets the server-down
			// text, and a missing response gets the generic text.
			switch (response.statusCode) {
			case 401:
			case 404:
			case 422:
				try {
					// The body is decoded with the platform default charset.
					String status = new String(response.data, Charset.defaultCharset());
					JSONObject json = new JSONObject(status);
					// {"error":"bad token"} returns "bad token". {"error":""} returns the code,
					// such as "422". A missing or null error key returns the Volley message, or ""
					// when that is null.
					if (!json.isNull("error")) {
						if (!TextUtils.isEmpty(json.getString("error"))) {
							return json.getString("error");
						} else {
							return response.statusCode + "";
						}
					} else {
						return error.getMessage() == null ? "" : error.getMessage();
					}
				} catch (Exception e) {
					J_Log.e(e);
				}
				// Reached only after a parse exception, such as a body that is not JSON. The
				// status code is then returned as text.
				return response.statusCode + "";
			default:
				return J_SDK.getContext().getResources().getString(R.string.generic_server_down);
			}
		}
		// Reached when the error carries no network response.
		return J_SDK.getContext().getResources().getString(R.string.generic_error);
	}
}
