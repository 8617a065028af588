/*
 * Main cocos2d-x activity that links native game code with Java services. Static FromC_ methods
 * expose vibration, the exit dialog, analytics shutdown, channel values and payment; the native
 * FromJava methods send exit and payment results back. onCreate stores the instance, reads channel
 * and DataEye meta-data, starts the Wi-Fi update check, initializes billing and creates
 * payCallback. A payment runs FromC_toPay, startPay, PayHandler, GameInterface.doBilling,
 * PayCallback, then PaySuccessTask or PayFailTask, and finally FromJavaPayBack. It uses the static
 * payMoney and payType, so a second request made before the result arrives overwrites them.
 */
package com.yg.cskzs;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.dataeye.DCAgent;
import com.umeng.mobclickcpp.MobClickCppHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class mleidian extends Cocos2dxActivity {

	/**
	 * Set in onCreate; several static methods return fallback values while it is null.
	 */
	public static mleidian instance = null;
	private final String tag = "mleidian";

	/**
	 * Read from the CHANNEL_ID meta-data and returned by FromC_getAppkey.
	 */
	public static String channelId = "";
	
	/**
	 * Read from the UMENG_CHANNEL meta-data and returned by FromC_getChannelID.
	 */
	public static String umengChannel = "";

	// 用于回调的参数变量
	public static int payMoney = 0;
	/**
	 * Written by FromC_toPay and read back by the result tasks, so they always hold the most
	 * recent request.
	 */
	public static int payType = 0;

	/**
	 * Created at the end of onCreate; PayHandler skips billing while it is null.
	 */
	static GameInterface.IPayCallback payCallback=null;
	
	static {
		// Loaded when the class initializes, before any native method here can run.
		System.loadLibrary("cocos2dcpp");
	}


	public static void FromC_ReadyEnd37Game() {
		// Shows the billing library's exit dialog; ExitCallback relays the choice to
		// FromJava37ExitGame.
		GameInterface.exit(instance, new ExitCallback());
	}

	public static void FromC_Vibrate(long time) {
		if (instance != null) {
			Vibrator vibrator = (Vibrator) instance.getSystemService(Activity.VIBRATOR_SERVICE);
			vibrator.vibrate(time);

		}
	}
	
	public static void FromC_Vibrate(long[] pattern, boolean isRepeat) {
		if (instance != null) {
			Vibrator vibrator = (Vibrator) instance.getSystemService(Activity.VIBRATOR_SERVICE);
			// Repeat index 1 loops the pattern from its second element; -1 plays it once.
			vibrator.vibrate(pattern, isRepeat ? 1:-1); 
		}
	}

	public static void FromC_endGame() {
		DCAgent.onKillProcessOrExit();
		
	}

	public static String FromC_getAppkey() {
		if (instance == null) {
			Log.d("leidian", "程序未初始化完毕");
			// This text is returned in place of a channel value until onCreate has set instance.
			return "invalid appKey";
		}
		return mleidian.channelId;
	}

	public static String FromC_getChannelID() {
		if (instance == null) {
			Log.d("leidian", "程序未初始化完毕");
			return "invalid channelId";
		}
		return mleidian.umengChannel;
	}

	public static int FromC_getMusicEnable() {
		// Returns 1 when music is enabled, 2 when it is disabled, and 0 when the library returns
		// null.
		Boolean ret = GameInterface.isMusicEnabled();
		
		if (ret != null) {
			if (ret) {
				return 1;		
			}
			else if(!ret){
				return 2;
			}
		}
		return 0;

	}

	public static void FromC_toPay(final int money, final int type) {
		payMoney =money;
		payType = type;
		// Posts to the handler, so doBilling runs on the handler's thread instead of the caller's.
		instance.startPay(money,type);
		
		
		Log.d("FromC_toPay", "money and type" + money + "--------" + type);
	}
	
	
	
	public static native void FromJava37ExitGame(boolean isConfirm);

	public static native void FromJavaPayBack(boolean result, int money, int type);

	/**
	 * Created during activity construction, so it is bound to the looper of that thread.
	 */
	Handler handler = new PayHandler(this);
	public void startPay(final int money, final int type){
		
		// PayHandler acts only on what 0; the money and type arguments are unused here because the
		// static fields already hold them.
		Message msg=handler.obtainMessage(0, "start_pay");
		msg.sendToTarget();
	}
	/**
	 * Called from PayCallback; each report to native code runs on a new thread, not the caller's.
	 */
	public void notifyPayFailed() {
		new Thread(new PayFailTask(this)).start();
	}
	public void notifyPaySuccess() {
		new Thread(new PaySuccessTask(this)).start();
	}

	@Override
	public void finish() {
		super.finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		MobClickCppHelper.init(this);

        //读取渠道信息。
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(),	PackageManager.GET_META_DATA);
			// getString returns null for an absent key; a missing meta-data bundle throws and is
			// caught below with a toast.
			channelId = appInfo.metaData.getString("CHANNEL_ID");
			System.out.println("CHANNEL_ID:" + channelId);
			
			umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
			System.out.println("CHANNEL_ID:" + umengChannel);
		} 
		catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "ERROR: 初始化渠道信息失败!",
					Toast.LENGTH_SHORT).show();
		}
		
		 
		 DCAgent.setDebugMode(true); // 设置此标志将打印出调试信息。
		 DCAgent.setReportMode(1); // 设置数据发送方式。
		 String appId = null;
		 String channel = null;
		 try {
			    ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);  
			    appId = appInfo.metaData.getString("DC_APPID");
			    channel = appInfo.metaData.getString("DC_CHANNEL");
		     } catch (Exception e) {
			    e.printStackTrace();
			    Toast.makeText(getApplicationContext(), "ERROR: 初始化DataEye渠道信息失败!", Toast.LENGTH_SHORT).show();
		   }
		 // Runs even after a failure above, in which case appId and channel are null.
		 DCAgent.initConfig(this, appId, channel);   //初始化DataEye。
		
		// 检查更新
		JniZpkUpdata.CheckInstallResFromSer(this);

		// payCallback is assigned last, so PayHandler ignores pay requests until this point.
		GameInterface.initializeApp(this);
		payCallback =new PayCallback(this);
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// The config below requests RGB565 colour, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// with stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
	
	
	@Override
	protected void onDestroy() {

		super.onDestroy();

	}
	
	@Override
	protected void onPause() {

		super.onPause();
		
		// DataEye pause and resume are paired with the activity lifecycle, each called after the
		// super call.
		DCAgent.onPause(this);
		
	}

	@Override
	protected void onResume() {

		super.onResume();
		DCAgent.onResume(this);
	}
	
}
