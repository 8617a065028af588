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
		String massage = null;
		switch (resCode) {

		case 1:
			if ("10".equals(arg2.toString())) {
				massage = "短信计费超时";
				break;
			}
			massage = "购买道具：[" + cpparam + "] 成功！";
			activity.notifyPaySuccess();
			break;
		case 2:
			massage = "购买道具：[" + cpparam + "] 失败！";
			activity.notifyPayFailed();
			break;
		default:
			massage = "购买道具：[" + cpparam + "] 取消！";
			break;
		}

		Toast.makeText(activity, massage, Toast.LENGTH_SHORT).show();
	}

}
