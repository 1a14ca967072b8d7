/*
 * Checks that starting the activity records it as CurrentActivity, builds the extensions with
 * text_render third, runs their Init and passes a later resume on.
 */
package com.jaldania.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
		// Both recorders are static and outlive earlier tests, so they are reset before setup;
		// that way the counts and the null check refer to this start only.
		RunnerJNILib.events.clear();
		ShadowAppUpdateManagerFactory.store = null;
		ActivityController<RunnerActivity> _controller = Robolectric.buildActivity(RunnerActivity.class).setup();
		assertSame(_controller.get(), RunnerActivity.CurrentActivity);
		assertTrue(RunnerActivity.extensions[2] instanceof text_render);
		// Init ran: analytics is ready and popUp asked the store for its update manager.
		((gme_firebase) RunnerActivity.extensions[0]).AnalyticsSetUserProperty("level", "1");
		assertNotNull(ShadowAppUpdateManagerFactory.store);
		// setup ends in resume, so its afterResume event is already the first one posted.
		assertEquals("afterResume", RunnerJNILib.events.get(0).map().get("id"));
		_controller.pause().resume();
		// One more resume adds exactly one event.
		assertEquals(2, RunnerJNILib.events.size());
	}
}
