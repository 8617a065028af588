/*
 * Checks the update that runs at start against an HTTP server on a free local port, which
 * JniZpkUpdata.serverUrl is pointed at. The server answers data_v.txt with remoteVersion, answers
 * every other path with the APK bytes and apkStatus, and records each path requested. Each test
 * wipes the download folder, boots the app with WiFi reported connected or not, waits for
 * ApkDownloader threads, and checks the files, the requests and the install intent.
 */
package com.yg.cskzs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The update check at start: a server on 127.0.0.1 serves data_v.txt (version 2) and xxx.apk. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	static final byte[] APK = "new apk bytes".getBytes(StandardCharsets.UTF_8);

	HttpServer server;
	String remoteVersion = "2";
	int apkStatus = 200;
	final List<String> requests = new ArrayList<>();
	/**
	 * A folder holding the downloaded xxx.apk and the local data_v.txt.
	 */
	File dir = new File(JniZpkUpdata.GetApkFileName());

	@Before
	public void serve() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build serverUrl.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring(1);
			requests.add(name);
			byte[] body = name.equals("data_v.txt") ? remoteVersion.getBytes(StandardCharsets.UTF_8) : APK;
			// The APK body is written even with a 404 status.
			exchange.sendResponseHeaders(name.equals("data_v.txt") ? 200 : apkStatus, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		JniZpkUpdata.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// Wiping the folder keeps an earlier test's data_v.txt from making version 2 look current.
		JniZpkUpdata.deleteFile(dir);
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** Starts the app with WiFi on or off and waits for its update check to end. */
	private void startWithWifi(boolean on) throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The last argument is the connected flag, so false reports WiFi as down.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on));
		AppStartTest.start();
		// Waits up to 10 seconds for each ApkDownloader thread still alive, so the checks run
		// after the download ends.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof ApkDownloader) {
				thread.join(10000);
			}
		}
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		startWithWifi(true);
		File apk = new File(dir, "xxx.apk");
		assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
		// After a download, the local data_v.txt holds the remote version "2".
		assertEquals("2", new String(Files.readAllBytes(new File(dir, "data_v.txt").toPath()), StandardCharsets.UTF_8));
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("file://" + apk, install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void versionEndingInNewlineIsRead() throws Exception {
		remoteVersion = "2\n";
		startWithWifi(true);
		assertArrayEquals(APK, Files.readAllBytes(new File(dir, "xxx.apk").toPath()));
	}

	@Test
	public void failedDownloadIsTriedAgainAtNextStart() throws Exception {
		// The second start must download again, so a failed download must not leave version 2
		// recorded locally.
		apkStatus = 404;
		startWithWifi(true);
		apkStatus = 200;
		startWithWifi(true);
		assertArrayEquals(APK, Files.readAllBytes(new File(dir, "xxx.apk").toPath()));
	}

	@Test
	public void sameVersionDownloadsNothing() throws Exception {
		// A local version equal to the remote one stops the check after the version file.
		dir.mkdirs();
		Files.write(new File(dir, "data_v.txt").toPath(), "2".getBytes(StandardCharsets.UTF_8));
		startWithWifi(true);
		assertEquals(List.of("data_v.txt"), requests);
		assertFalse(new File(dir, "xxx.apk").exists());
	}

	@Test
	public void withoutWifiNothingIsRequested() throws Exception {
		startWithWifi(false);
		assertEquals(List.of(), requests);
	}
}
