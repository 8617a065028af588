/*
 * Tells native code that exit was cancelled, by calling FromJava37ExitGame(false).
 */
package com.yg.cskzs;

//退出游戏取消
class ExitCancelTask implements Runnable {

	final ExitCallback callback;

	ExitCancelTask(ExitCallback cb) {
		callback = cb;
	}

	@Override
	public void run() {
		mleidian.FromJava37ExitGame(false);
	}
}
