/*
 * Reports a failed payment to native code with the stored payMoney and payType.
 */
package com.yg.cskzs;

//支付失败
class PayFailTask implements Runnable {
	final mleidian activity;

	PayFailTask(mleidian ai) {
		activity = ai;
	}

	@Override
	public void run() {
		mleidian.FromJavaPayBack(false, mleidian.payMoney, mleidian.payType);
	}
}
