/*
 * Tests gme_firebase against the recording analytics, crash log, Yandex and engine objects. It
 * covers event and user-property logging, crash log lines, the error-text flag, and Remote Config
 * defaults, fetch, retry timer and typed reads. Each test starts a fresh activity with a new
 * Remote Config instance and cleared recorders, because these objects are static and survive
 * between tests. Fetch results arrive through a main-looper listener, so fetchPosted idles the
 * looper before the remote_config event and the fetched values exist.
 */
package com.jaldania.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.yandex.metrica.YandexMetrica;
import com.yoyogames.runner.RunnerJNILib;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class gme_firebaseTest {
	/**
	 * Three key;value pairs plus a lone "odd" key with no value, which the tests expect to read as
	 * an empty string.
	 */
	private static final String DEFAULTS = "coins;10;hard;1;name;ship;odd";
	private ActivityController<RunnerActivity> controller;
	private gme_firebase firebase;
	/**
	 * The analytics object is one static instance, so every test clears and reads this same list.
	 */
	private final List<Map.Entry<String, Bundle>> events = FirebaseAnalytics.getInstance(null).events;

	@Before
	public void start() {
		// Nulling the instance gives each test empty defaults and fetched values, as on a fresh
		// install.
		FirebaseRemoteConfig.instance = null;
		controller = Robolectric.buildActivity(RunnerActivity.class).setup();
		firebase = (gme_firebase) RunnerActivity.extensions[0];
		// Cleared after setup, so the afterResume event posted during setup is not counted.
		RunnerJNILib.events.clear();
		YandexMetrica.reports.clear();
		events.clear();
	}

	/** Runs the fetch's listener and gives the fetch value of the "remote_config" event it posted. */
	private Object fetchPosted() {
		shadowOf(Looper.getMainLooper()).idle();
		// Takes the newest event, which the fetch listener has just posted.
		Map<String, Object> _map = RunnerJNILib.events.get(RunnerJNILib.events.size() - 1).map();
		assertEquals("remote_config", _map.get("id"));
		return _map.get("fetch");
	}

	@Test
	public void eventNameSpacesBecomeUnderscores() {
		firebase.AnalyticsEvent("level up now");
		assertEquals("level_up_now", events.get(0).getKey());
		assertTrue(events.get(0).getValue().isEmpty());
	}

	@Test
	public void eventParametersArePairsAndTheOddElementIsDropped() {
		// Five elements make two pairs; "extra" has no value and is dropped. With parameters, the
		// name keeps its space, unlike the one-argument form.
		firebase.AnalyticsEvent("buy item", "item,sword,price,10,extra");
		Bundle _params = events.get(0).getValue();
		assertEquals("buy item", events.get(0).getKey());
		assertEquals("sword", _params.getString("item"));
		assertEquals("10", _params.getString("price"));
		assertEquals(2, _params.size());
	}

	@Test
	public void userPropertyReachesTheService() {
		firebase.AnalyticsSetUserProperty("ship", "frigate");
		assertEquals("frigate", FirebaseAnalytics.getInstance(null).userProperties.get("ship"));
	}

	@Test
	public void crashMessageGoesToTheLog() {
		firebase.CrashReport_putMessage("boss died twice");
		List<String> _lines = FirebaseCrashlytics.getInstance().lines;
		// Each message is logged with a "GML: " prefix.
		assertEquals("GML: boss died twice", _lines.get(_lines.size() - 1));
	}

	@Test
	public void showErrorTurnsOnAboveAHalf() {
		firebase.CrashReport_showError(1.0);
		assertTrue(GMLException.showErrorText);
		firebase.CrashReport_showError(0.4);
		assertFalse(GMLException.showErrorText);
	}

	@Test
	public void fetchedValuesAreReadAndNumbersReported() {
		// Each getRemoteDouble read of a published key is expected to send one Received_remote
		// report, holding that key and its text as JSON.
		FirebaseRemoteConfig.published = Map.of("coins", "3.5", "lives", "3", "drift", "-2.5");
		firebase.Init_with_block(DEFAULTS, 1.0);
		assertEquals(1.0, fetchPosted());
		// A successful fetch leaves no retry timer.
		assertNull(firebase.timer);
		assertEquals(3.5, firebase.getRemoteDouble("coins"), 0);
		firebase.getRemoteDouble("lives");
		firebase.getRemoteDouble("drift");
		assertEquals(List.of(Map.entry("Received_remote", "{\"coins\":\"3.5\"}"), Map.entry("Received_remote", "{\"lives\":\"3\"}"),
				Map.entry("Received_remote", "{\"drift\":\"-2.5\"}")), YandexMetrica.reports);
		// getRemoteBool returns a double: 1 for the default "1", 0 for "ship".
		assertEquals(1.0, firebase.getRemoteBool("hard"), 0);
		assertEquals(0.0, firebase.getRemoteBool("name"), 0);
		assertEquals("ship", firebase.getRemoteString("name"));
		// A key with no value in the defaults reads as an empty string.
		assertEquals("", firebase.getRemoteString("odd"));
	}

	@Test
	public void unreachableBackendGivesDefaultsAndRetriesUntilAFetchSucceeds() {
		// A null published map makes the fetch fail, as when the backend can't be reached.
		FirebaseRemoteConfig.published = null;
		firebase.Init_with_block(DEFAULTS, 0.0);
		assertEquals(0.0, fetchPosted());
		assertEquals(10.0, firebase.getRemoteDouble("coins"), 0);
		// Reading a default value sends no Yandex report.
		assertTrue(YandexMetrica.reports.isEmpty());
		// The failed fetch leaves a timer set to retry.
		assertNotNull(firebase.timer);
		// What the retry timer runs after 30 s, once the backend answers.
		FirebaseRemoteConfig.published = Map.of("coins", "3.5");
		firebase.initRemoteConfig(DEFAULTS, 0.0);
		assertEquals(1.0, fetchPosted());
		assertNull(firebase.timer);
		assertEquals(3.5, firebase.getRemoteDouble("coins"), 0);
	}

	@Test
	public void onlyTheFirstInitWithBlockCounts() {
		// An empty published map still fetches successfully, so coins falls back to its default.
		FirebaseRemoteConfig.published = Map.of();
		firebase.Init_with_block(DEFAULTS, 1.0);
		// The second call is ignored: no second fetch event is posted, and coins keeps 10 instead
		// of 99.
		firebase.Init_with_block("coins;99", 0.0);
		fetchPosted();
		assertEquals(1, RunnerJNILib.events.size());
		assertEquals(10.0, firebase.getRemoteDouble("coins"), 0);
	}

	@Test
	public void resumePostsAfterResumeOnlyWhileAnActivityExists() {
		controller.pause().resume();
		assertEquals("afterResume", RunnerJNILib.events.get(0).map().get("id"));
		// After destroy, CurrentActivity is null, and onResume then posts nothing.
		controller.pause().stop().destroy();
		firebase.onResume();
		assertEquals(1, RunnerJNILib.events.size());
	}
}
