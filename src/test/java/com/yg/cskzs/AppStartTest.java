/*
 * Boots the app under Robolectric the way the home screen would, and checks what the first screen
 * sets up; GameJobsTest and UpdateTest reuse start to get a running activity. start turns the
 * package's launch intent into an activity class and drives it through setup (create, start and
 * resume).
 */
package com.yg.cskzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does: the application from the manifest, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	static ActivityController<? extends Activity> start() throws Exception {
		// Echoes each Log call to standard output; ShadowLog still records the lines for
		// getLogsForTag.
		ShadowLog.stream = System.out;
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// getLaunchIntentForPackage returns null when no activity has the launcher category, and
		// this line then throws.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, launch).setup();
	}

	@Test
	public void startsTheGame() throws Exception {
		Activity activity = start().get();

		assertTrue(activity.getApplication() instanceof CmgameApplication);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals("channel-sample", mleidian.FromC_getAppkey());
		assertEquals("umeng-sample", mleidian.FromC_getChannelID());
		assertTrue(ShadowLog.getLogsForTag("DCAgent").stream()
				.anyMatch(l -> l.msg.equals("initConfig(dc-app-sample, dc-channel-sample)")));
	}
}
