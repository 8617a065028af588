/*
 * Starts the APK update check only while Wi-Fi is connected. CheckInstallResFromSer creates an
 * instance whose startDownload launches an ApkDownloader thread for the APK and the version file
 * under serverUrl, saving both under resourceDir on external storage. Both methods return 0 at
 * once without waiting for the thread. deleteFile is a separate recursive delete helper.
 */
package com.yg.cskzs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;

public class JniZpkUpdata {

	public static int updateStatus = 0;
	public static int updateCount = 0;
	public static int updateProgress = 0;

	private static int bufferSize = 8096;
	public static int updateFlag = 0;
	public static int updateResult = 0;

	/**
	 * File names are appended directly, so the URL must end with a slash.
	 */
	public static String serverUrl = "http://updates.example/yhhws/qk/1/";
	/**
	 * Appended to the external storage path; its slashes form the local directory.
	 */
	public static String resourceDir = "/yhhws/";

	public static int CheckInstallResFromSer(Context context) {
		int status = 0;
		if (isWifiConnected(context)) {
			JniZpkUpdata checkUpdate = new JniZpkUpdata();
			status = checkUpdate.startUpdate();
		}
		return status;
	}

	public int startUpdate() {
		return startDownload();
	}

	public int startDownload() {

		final String localDir = GetApkFileName();

		updateProgress = 0;

		// The thread is started and 0 is returned right away, whatever the outcome.
		new ApkDownloader(serverUrl + "xxx.apk", localDir + "xxx.apk", serverUrl + "data_v.txt", localDir + "data_v.txt").start();
		return 0;
	}

	public static String GetApkFileName() {
		return Environment.getExternalStorageDirectory() + resourceDir;
	}

	/**
	 * Deletes a file directly or empties a directory depth-first before removing it; a missing
	 * path does nothing.
	 */
	public static void deleteFile(File file) {
		if (file.exists()) {// 判断文件是否存在
			if (file.isFile()) {// 判断是否是文件
				file.delete();// 删除文件
			} else if (file.isDirectory()) {// 否则如果它是一个目录
				File[] files = file.listFiles();// 声明目录下所有的文件 files[];
				for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
					deleteFile(files[i]);// 把每个文件用这个方法进行迭代
				}
			}
			file.delete();// 删除文件夹
		}
	}

	public static boolean isWifiConnected(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 判断wi-fi是否已经连接
		NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// False when the device reports no Wi-Fi network info at all.
		return wifi != null && wifi.isConnected();
	}
}
