package com.jaldania.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.yoyogames.runner.RunnerJNILib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shadows.ShadowAppUpdateManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class RunnerActivityTest {
	@Test
	public void startCreatesAndInitsTheExtensionsAndResumeReachesThem() {
		RunnerJNILib.events.clear();
		ActivityController<RunnerActivity> _controller = Robolectric.buildActivity(RunnerActivity.class).setup();
		assertSame(_controller.get(), RunnerActivity.CurrentActivity);
		assertEquals(gme_firebase.class, RunnerActivity.extensions[0].getClass());
		assertEquals(popUp.class, RunnerActivity.extensions[1].getClass());
		assertEquals(text_render.class, RunnerActivity.extensions[2].getClass());
		// Init ran: analytics is ready and popUp asked the store for its update manager.
		((gme_firebase) RunnerActivity.extensions[0]).AnalyticsSetUserProperty("level", "1");
		assertNotNull(ShadowAppUpdateManagerFactory.store);
		assertEquals("afterResume", RunnerJNILib.events.get(0).map().get("id"));
		_controller.pause().resume();
		assertEquals(2, RunnerJNILib.events.size());
	}
}
