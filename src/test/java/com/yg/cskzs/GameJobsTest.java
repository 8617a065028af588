/*
 * Calls the static mleidian methods that native code calls, with the app booted by
 * AppStartTest.start, and checks the effects through Robolectric shadows and logged lines. Calls
 * back into native code show up as cocos2dcpp lines logged by ShadowCocos2dcpp, and SDK calls show
 * up as GameInterface and DCAgent lines. The billing answer is static state in GameInterface, so
 * the purchase test restores the default in finally for later tests in the same JVM.
 */
package com.yg.cskzs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Vibrator;

import cn.cmgame.billing.api.GameInterface;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The jobs that the native game asks of the Java side, with the app started as AppStartTest starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

	static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	/** Waits for a line that a worker thread logs. */
	static void awaitLog(String tag, String msg) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds; the assertion after it then names
		// the tag and the lines that were logged.
		for (int i = 0; i < 100 && !logs(tag).contains(msg); i++) {
			Thread.sleep(50);
		}
		assertTrue(tag + " " + logs(tag), logs(tag).contains(msg));
	}

	/**
	 * doBilling answers on the calling thread; idling the main looper runs any work that was
	 * posted there, so the toast from this purchase is the latest one.
	 */
	private String pay(int money, int type) {
		mleidian.FromC_toPay(money, type);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void purchaseReportsPaidAndFailedToTheGame() throws Exception {
		AppStartTest.start();
		try {
			// With the default result code 2, money 6 and type 2 bill pay point 003 and fail; the
			// cpparam is "yg-" followed by digits.
			String toast = pay(6, 2);
			assertTrue(toast, toast.matches("购买道具：\\[yg-\\d+\\] 失败！"));
			assertTrue(logs("GameInterface").get(0).startsWith("doBilling(003, yg-"));
			awaitLog("cocos2dcpp", "FromJavaPayBack(false, 6, 2)");

			// Result code 1 with arg "0" counts as paid and is reported to native code as true.
			GameInterface.setBillingResult(1, "0");
			assertTrue(pay(10, 0).endsWith("] 成功！"));
			awaitLog("cocos2dcpp", "FromJavaPayBack(true, 10, 0)");

			// Result code 1 with arg "10" shows a fixed text instead of the bracketed one, and
			// code 3 cancels; neither is reported, so the two cocos2dcpp lines are the failed and
			// the paid purchase.
			GameInterface.setBillingResult(1, "10");
			assertEquals("短信计费超时", pay(4, 1));
			GameInterface.setBillingResult(3, null);
			assertTrue(pay(4, 1).endsWith("] 取消！"));
			assertEquals(2, logs("cocos2dcpp").size());
		} finally {
			// Code 2 is the field's starting value, so later tests see doBilling fail again.
			GameInterface.setBillingResult(2, null);
		}
	}

	@Test
	public void exitDialogConfirmsOrCancels() throws Exception {
		AppStartTest.start();
		mleidian.FromC_ReadyEnd37Game();
		// GameInterface.exit builds this dialog; its negative button calls onCancelExit, which
		// must reach native code as false.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		awaitLog("cocos2dcpp", "FromJava37ExitGame(false)");

		mleidian.FromC_ReadyEnd37Game();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		awaitLog("cocos2dcpp", "FromJava37ExitGame(true)");
	}

	@Test
	public void channelIdsAreInvalidBeforeTheActivity() {
		// Clearing the static activity reference makes both getters return their fixed invalid
		// strings; the app is not started here.
		mleidian.instance = null;
		assertEquals("invalid appKey", mleidian.FromC_getAppkey());
		assertEquals("invalid channelId", mleidian.FromC_getChannelID());
	}

	@Test
	public void vibrateReachesTheVibrator() throws Exception {
		Vibrator vibrator = (Vibrator) AppStartTest.start().get().getSystemService(Context.VIBRATOR_SERVICE);
		mleidian.FromC_Vibrate(300);
		assertEquals(300, shadowOf(vibrator).getMilliseconds());

		long[] pattern = {0, 100, 50};
		// A repeat of true starts the repeat at index 1, and false passes -1, the Vibrator value
		// for no repeat.
		mleidian.FromC_Vibrate(pattern, true);
		assertArrayEquals(pattern, shadowOf(vibrator).getPattern());
		assertEquals(1, shadowOf(vibrator).getRepeat());
		mleidian.FromC_Vibrate(pattern, false);
		assertEquals(-1, shadowOf(vibrator).getRepeat());
	}

	@Test
	public void musicEnableIsOneTwoOrZero() {
		// The three-state setting maps to an int: true gives 1, false gives 2 and null gives 0.
		GameInterface.musicEnabled = true;
		assertEquals(1, mleidian.FromC_getMusicEnable());
		GameInterface.musicEnabled = false;
		assertEquals(2, mleidian.FromC_getMusicEnable());
		GameInterface.musicEnabled = null;
		assertEquals(0, mleidian.FromC_getMusicEnable());
	}

	@Test
	public void lifecycleAndEndReachDataEye() throws Exception {
		AppStartTest.start().pause().resume();
		mleidian.FromC_endGame();
		// Only the last three lines are compared, because start has already logged the earlier
		// DataEye set-up calls.
		List<String> calls = logs("DCAgent");
		assertEquals(List.of("onPause(mleidian)", "onResume(mleidian)", "onKillProcessOrExit()"),
				calls.subList(calls.size() - 3, calls.size()));
	}

	@Test
	public void deleteFileRemovesAFileOrAWholeFolder() throws Exception {
		// nanoTime keeps the folder name unique between runs.
		File dir = new File(System.getProperty("java.io.tmpdir"), "cskzs-delete-" + System.nanoTime());
		File nested = new File(dir, "a/b");
		assertTrue(nested.mkdirs());
		File file = new File(dir, "one.txt");
		assertTrue(file.createNewFile());
		assertTrue(new File(nested, "two.txt").createNewFile());

		// Deleting a file leaves its folder; deleting the folder also removes the nested
		// a/b/two.txt.
		JniZpkUpdata.deleteFile(file);
		assertFalse(file.exists());
		assertTrue(dir.exists());
		JniZpkUpdata.deleteFile(dir);
		assertFalse(dir.exists());
	}
}
