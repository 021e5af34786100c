/*
 * Starts a version check: it builds an AppUpdateRequest with a VersionCheckCallback for the
 * activity, tagged with the activity's simple class name, and executes it.
 */
package com.evsanix.viponetoone.network;

import android.app.Activity;

import com.evsanix.viponetoone.network.request.AppUpdateRequest;

import unnamed.VersionCheckCallback;

public class RequestUtils {

	public static void updateApp(Activity activity, boolean showDia) {
		new AppUpdateRequest(new VersionCheckCallback(activity),showDia,activity.getClass().getSimpleName()).execute();
	}

}
