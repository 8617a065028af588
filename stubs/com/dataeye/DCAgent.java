// Stand-in for the DataEye analytics SDK: no data is sent; each call logs one line (tag "DCAgent").
package com.dataeye;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class DCAgent {

	private static final String TAG = "DCAgent";

	public static void setDebugMode(boolean debug) {
		Log.d(TAG, "setDebugMode(" + debug + ")");
	}

	public static void setReportMode(int mode) {
		Log.d(TAG, "setReportMode(" + mode + ")");
	}

	public static void initConfig(Context context, String appId, String channel) {
		Log.d(TAG, "initConfig(" + appId + ", " + channel + ")");
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume(" + activity.getLocalClassName() + ")");
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause(" + activity.getLocalClassName() + ")");
	}

	public static void onKillProcessOrExit() {
		Log.d(TAG, "onKillProcessOrExit()");
	}
}
