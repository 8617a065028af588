/*
 * Tells native code that exit was confirmed, by calling FromJava37ExitGame(true).
 */
package com.yg.cskzs;

//退出游戏确定
class ExitConfirmTask implements Runnable {

	final ExitCallback callback;

	ExitConfirmTask(ExitCallback cb) {
		callback = cb;
	}

	@Override
	public void run() {
		mleidian.FromJava37ExitGame(true);
	}
}
