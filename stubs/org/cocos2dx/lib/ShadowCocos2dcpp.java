// Stand-in for the native game library libcocos2dcpp (engine and game in C++, not rebuilt):
// a Robolectric shadow of mleidian whose native methods log one line each (tag "cocos2dcpp").
package org.cocos2dx.lib;

import android.util.Log;

import com.yg.cskzs.mleidian;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(mleidian.class)
public class ShadowCocos2dcpp extends ShadowActivity {

	private static final String TAG = "cocos2dcpp";

	@Implementation
	protected static void FromJava37ExitGame(boolean isConfirm) {
		Log.d(TAG, "FromJava37ExitGame(" + isConfirm + ")");
	}

	@Implementation
	protected static void FromJavaPayBack(boolean result, int money, int type) {
		Log.d(TAG, "FromJavaPayBack(" + result + ", " + money + ", " + type + ")");
	}
}
