/*
 * Runs on its own thread to compare a remote version number with the one stored on the device and,
 * when the remote one is larger, download an APK and open the system installer for it. run calls
 * checkForUpdate, which reads the first local version line (or uses "0") and passes it to
 * isNewerVersion. That method fetches up to ten bytes from the version URL and, for a newer
 * number, writes them to a .tmp file beside the version file. downloadFile then streams the APK to
 * disk, updating totalSize and downloadedSize, and calls installApk. Only after that returns does
 * run rename the .tmp file over the version file.
 */
package com.yg.cskzs;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloader extends Thread {
	String apkUrl;
	String apkFilePath;
	String versionUrl;
	String versionFilePath;
	/**
	 * Taken from the response Content-Length, which HttpURLConnection reports as -1 when the
	 * server sends none.
	 */
	public int totalSize = 0;
	/**
	 * Grows by each chunk written; it starts at zero and is never reset here.
	 */
	public int downloadedSize = 0;

	private static int bufferSize = 8096;

	ApkDownloader(String aUrl, String path, String vUrl, String vPath) {
		apkUrl = aUrl;
		apkFilePath = path;
		versionUrl = vUrl;
		versionFilePath = vPath;
	}
	

	// 读取版本信息
	public String readVersionLine(File file) throws IOException {
		// Returns the first line as read, or an empty string when the file is empty;
		// isNewerVersion treats an empty string as version 0.
		String ret = "";
		InputStream inputStream = new FileInputStream(file);
		if (inputStream != null) {
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			String receiveString = bufferedReader.readLine();
			if (receiveString != null) {
				ret = receiveString;
			}
			inputStream.close();
		}
		return ret;
	}

	// 安装apk
	public void installApk() {
		// Rebuilt from external storage, resourceDir and the fixed name, which matches the target
		// that JniZpkUpdata.startDownload passes to downloadFile.
		String apkPath = Environment.getExternalStorageDirectory() + JniZpkUpdata.resourceDir + "xxx.apk";
		File file = new File(apkPath);
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");

			// Uses mleidian's static instance, so onCreate must already have set it.
			mleidian.instance.startActivity(intent);
		}
	}

	// 下载文件
	public void downloadFile(String fileUrl, String filePath) throws IOException {
		byte[] buffer = new byte[bufferSize];
		URL mUrl = new URL(fileUrl);
		HttpURLConnection mHttpUrlConnect = (HttpURLConnection) mUrl.openConnection();

		mHttpUrlConnect.connect();

		BufferedInputStream bin = new BufferedInputStream(mHttpUrlConnect.getInputStream());
		int len = -1;
		totalSize = mHttpUrlConnect.getContentLength();

		File file = new File(filePath);
		// Missing parent directories are created first so the FileOutputStream below can open the
		// path.
		if (!file.exists()) {
			File parentDir = file.getParentFile();
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}
			file.createNewFile();
		}

		// Opened without append, so any earlier partial file is overwritten.
		FileOutputStream fout = new FileOutputStream(filePath);

		try {
			// Copies chunks of up to bufferSize bytes until end of stream.
			while ((len = bin.read(buffer)) != -1) {
				fout.write(buffer, 0, len);
				downloadedSize += len;
			}
		} finally {
			// Runs even when a read or write throws; the exception still propagates, so installApk
			// is skipped and run does not rename the version file.
			fout.close();
			bin.close();
			mHttpUrlConnect.disconnect();
		}

		installApk();
	}

	// 判断是否是新版本
	public boolean isNewerVersion(String strVersion) throws IOException {
		boolean newer = false;
		int version = 0;

		// An empty string leaves version at 0; other non-numeric text throws
		// NumberFormatException, which run catches.
		if (!strVersion.equals("")) {
			version = Integer.parseInt(strVersion.trim());
		}
		URL mUrl = new URL(versionUrl);
		HttpURLConnection mHttpUrlConnect = (HttpURLConnection) mUrl.openConnection();

		mHttpUrlConnect.connect();

		BufferedInputStream bin = new BufferedInputStream(mHttpUrlConnect.getInputStream());

		int len = -1;

		byte[] buffer = new byte[1024];
		// At most 10 bytes are read. The loop keeps reading until 10 bytes arrive or the stream
		// ends; for a body "12\n" the first read gives 3, the next returns -1, and len stays 3.
		len = bin.read(buffer, 0, 10);
		int n;
		while (len > 0 && len < 10 && (n = bin.read(buffer, len, 10 - len)) != -1) {
			len += n;
		}

		// len is -1 only for an empty body, leaving newer false; trim turns "12\n" into 12.
		if (len != -1) {
			String s = new String(buffer, 0, len);
			int remoteVersion = Integer.parseInt(s.trim());
			
		
			// Local 11 against remote 12 sets newer; an equal or smaller remote number leaves it
			// false.
			if (remoteVersion > version) {
				newer = true;

				// 下载成功后才改名为 versionFilePath
				File file = new File(versionFilePath + ".tmp");
				if (!file.exists()) {
					File parentDir = file.getParentFile();
					if (!parentDir.exists()) {
						parentDir.mkdirs();
					}
					file.createNewFile();
				}

				// The exact bytes read, untrimmed, become the new version text once run renames
				// the file.
				FileOutputStream fout = new FileOutputStream(versionFilePath + ".tmp");
				fout.write(buffer, 0, len);
				fout.close();
				bin.close();
			}
		}

		mHttpUrlConnect.disconnect();
		return newer;
	}

	/**
	 * A missing local file counts as version "0", so any positive remote number triggers a
	 * download.
	 */
	public boolean checkForUpdate() throws IOException {
		File file = new File(versionFilePath);
		String version = "0";
		if (file.exists()) {
			version = readVersionLine(file);
		}

		return isNewerVersion(version);
	}
	

	@Override
	public void run() {
		try {
			boolean newer = checkForUpdate();
			if (newer) {
				downloadFile(apkUrl, apkFilePath);
				// Reached only after downloadFile returns normally, so an interrupted download is
				// retried on the next check.
				new File(versionFilePath + ".tmp").renameTo(new File(versionFilePath));
			}
		} catch (IOException | NumberFormatException e) {
			// Covers non-numeric local or remote version text as well as network and file errors;
			// each is only logged, and the thread ends.
			e.printStackTrace();
		}
	}
}
