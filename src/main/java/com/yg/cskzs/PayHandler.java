/*
 * On message 0, starts billing through GameInterface.doBilling with a pay point built from payType
 * and a time-based order tag.
 */
package com.yg.cskzs;

import android.os.Handler;
import android.os.Message;

import cn.cmgame.billing.api.GameInterface;

//用于处理支付的Handler
class PayHandler extends Handler
{	
	final mleidian activity;
	PayHandler(mleidian ai) {
		activity = ai ;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 0){
			if(mleidian.instance!=null && mleidian.payCallback!=null){
				// payType 0 gives "001", and 9 gives "0010".
				String payPoint = "00"+(mleidian.payType + 1);
				String cpparam=	"yg-"+System.currentTimeMillis();   // 用于区分订单的唯一标识
		  	    GameInterface.doBilling (mleidian.instance,true,true, payPoint, cpparam,mleidian.payCallback);
			}
		}
	}
}
