// Stand-in for the billing SDK's GameInterface (its native part, libmegjb, is not here either).
// No payment service is rebuilt: doBilling answers unpaid at once, on the caller's thread;
// only a test may make it answer otherwise. Each billing request logs one line (tag "GameInterface").
// exit asks with a plain AlertDialog.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resCode, String cpparam, Object arg2);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** The SDK's sound setting: true, false or null. */
	public static Boolean musicEnabled = Boolean.TRUE;

	private static int billingResult = 2;
	private static Object billingArg = null;

	/** For tests only: the result code and arg2 that doBilling answers with. */
	public static void setBillingResult(int resCode, Object arg2) {
		billingResult = resCode;
		billingArg = arg2;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, String payPoint, String cpparam,
			IPayCallback callback) {
		Log.d("GameInterface", "doBilling(" + payPoint + ", " + cpparam + ")");
		callback.onResult(billingResult, cpparam, billingArg);
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context)
				.setMessage("退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				})
				.show();
	}

	public static Boolean isMusicEnabled() {
		return musicEnabled;
	}
}
