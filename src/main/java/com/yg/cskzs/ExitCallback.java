/*
 * Receives the billing library's exit-dialog choice and forwards confirm or cancel to native code
 * on a new thread.
 */
package com.yg.cskzs;

import cn.cmgame.billing.api.GameInterface;

//退出回调
class ExitCallback implements GameInterface.GameExitCallback {

	@Override
	public void onConfirmExit() {
		// 在新线程中通知游戏确认退出
		new Thread(new ExitConfirmTask(this)).start();
	}

	@Override
	public void onCancelExit() {
		// 在新线程中通知游戏取消退出
		new Thread(new ExitCancelTask(this)).start();
	}
}
