/*
 * Reports a successful payment to native code with the stored payMoney and payType.
 */
package com.yg.cskzs;

//支付成功
class PaySuccessTask implements Runnable {
	final mleidian activity;

	PaySuccessTask(mleidian ai) {
		activity = ai;
	}

	@Override
	public void run() {
		mleidian.FromJavaPayBack(true, mleidian.payMoney, mleidian.payType);
	}

}
