// Stand-in for the Umeng analytics bridge of the native game: no data is sent; init logs one line (tag "MobClickCpp").
package com.umeng.mobclickcpp;

import android.app.Activity;
import android.util.Log;

public class MobClickCppHelper {

	public static void init(Activity activity) {
		Log.d("MobClickCpp", "init(" + activity.getLocalClassName() + ")");
	}
}
