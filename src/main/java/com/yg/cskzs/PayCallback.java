/*
 * Maps billing results to native callbacks and a toast: code 1 is success unless arg2 reads "10",
 * code 2 is failure, and any other code is cancel.
 */
package com.yg.cskzs;

import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

//回调接口
class PayCallback implements GameInterface.IPayCallback {

	final mleidian activity;

	PayCallback(mleidian ai) {
		activity = ai;
	}

	public void onResult(int resCode, String cpparam, Object arg2) {
		String message = null;
		switch (resCode) {

		case 1:
			// A "10" here shows a timeout toast without notifying success or failure.
			if ("10".equals(arg2.toString())) {
				message = "短信计费超时";
				break;
			}
			message = "购买道具：[" + cpparam + "] 成功！";
			activity.notifyPaySuccess();
			break;
		case 2:
			message = "购买道具：[" + cpparam + "] 失败！";
			activity.notifyPayFailed();
			break;
		default:
			message = "购买道具：[" + cpparam + "] 取消！";
			break;
		}

		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

}
