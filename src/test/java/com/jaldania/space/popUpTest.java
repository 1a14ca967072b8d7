/*
 * Tests popUp's update check against Play Core's FakeAppUpdateManager, which the shadowed factory
 * hands out. With no update the check posts Last_ver, and a mandatory check starts the immediate
 * flow. Otherwise the flexible flow runs through download to install. Each test nulls the static
 * store before setup, so Init's factory call creates a new one.
 */
package com.jaldania.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.yoyogames.runner.RunnerJNILib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shadows.ShadowAppUpdateManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class popUpTest {
	private popUp update;

	@Before
	public void start() {
		ShadowAppUpdateManagerFactory.store = null;
		Robolectric.buildActivity(RunnerActivity.class).setup();
		update = (popUp) RunnerActivity.extensions[1];
		RunnerJNILib.events.clear();
	}

	/**
	 * The store answers through a main-looper task, so the looper is idled before the first Update
	 * event's "event" value is read.
	 */
	private String checkPosts(double _mandatory) {
		update.check_update_ver(_mandatory);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Update", RunnerJNILib.events.get(0).map().get("id"));
		return (String) RunnerJNILib.events.get(0).map().get("event");
	}

	@Test
	public void noUpdateIsLastVer() {
		// Without an offer the fake store reports no update, even with the mandatory flag set.
		assertEquals("Last_ver", checkPosts(1.0));
	}

	@Test
	public void mandatoryStartsTheImmediateFlow() throws Exception {
		// Code 2 is expected to be above the app's versionCode, so an update is available.
		ShadowAppUpdateManagerFactory.offer(RunnerActivity.CurrentActivity, 2);
		assertEquals("Immediate_close", checkPosts(1.0));
		assertTrue(ShadowAppUpdateManagerFactory.store.isImmediateFlowVisible());
	}

	@Test
	public void otherwiseTheFlexibleFlowDownloadsAndInitCompletesIt() throws Exception {
		ShadowAppUpdateManagerFactory.offer(RunnerActivity.CurrentActivity, 2);
		assertEquals("Flexible_close", checkPosts(0.0));
		FakeAppUpdateManager _store = ShadowAppUpdateManagerFactory.store;
		assertTrue(_store.isConfirmationDialogVisible());
		_store.userAcceptsUpdate();
		_store.downloadStarts();
		_store.downloadCompletes();
		// After the completed download, a new activity's setup followed by an idle is expected to
		// start the install.
		Robolectric.buildActivity(RunnerActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(_store.isInstallSplashScreenVisible());
	}
}
