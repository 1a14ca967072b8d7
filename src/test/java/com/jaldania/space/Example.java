/*
 * Runs the whole game once under Robolectric with native graphics. It publishes a remote value,
 * starts the activity, calls each extension method the engine would call, and lets queued
 * main-looper work run. It then prints what each recording library object and shadow kept. The
 * three extensions are taken from RunnerActivity.extensions by index, so the code relies on the
 * order onCreate builds them in. The update part needs its steps in sequence: the store offer, the
 * check, idling, then accept, download and complete, and a fresh activity set up and idled.
 */
package com.jaldania.space;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.yandex.metrica.YandexMetrica;
import com.yoyogames.runner.RunnerJNILib;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import shadows.ShadowAppUpdateManagerFactory;
import shadows.ShadowGLUtils;

/** The README's example: starts the game and plays the engine's part, each extension call once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		// Set before setup, so the fetch that Init_with_block starts later finds it; coins then
		// reads 3.5 instead of its default 10.
		FirebaseRemoteConfig.published = Map.of("coins", "3.5");
		// setup() runs create, start and resume, so onCreate has filled extensions before the next
		// line reads them.
		ActivityController<RunnerActivity> _game = Robolectric.buildActivity(RunnerActivity.class).setup();
		gme_firebase _firebase = (gme_firebase) RunnerActivity.extensions[0];
		_firebase.AnalyticsEvent("level up");
		// Parameters are a comma list of name,value pairs: here item=sword and price=10.
		_firebase.AnalyticsEvent("buy", "item,sword,price,10");
		_firebase.AnalyticsSetUserProperty("ship", "frigate");
		_firebase.CrashReport_putMessage("boss died twice");
		// 1.0 turns GMLException.showErrorText on; the tests expect 0.4 to turn it off.
		_firebase.CrashReport_showError(1.0);
		// Defaults are key;value pairs separated by semicolons: coins=10, hard=1, name=ship.
		_firebase.Init_with_block("coins;10;hard;1;name;ship", 0.0);
		// The fetch result is handled by a listener queued on the main looper; idling runs it
		// before the values are read.
		shadowOf(Looper.getMainLooper()).idle();
		// Expected: coins 3.5 from the published map, hard 1.0 from the default "1", and name
		// ship, since nothing published overrides it.
		System.out.println("remote coins " + _firebase.getRemoteDouble("coins") + ", hard " + _firebase.getRemoteBool("hard") + ", name " + _firebase.getRemoteString("name"));
		// Pausing and resuming reaches each extension's onPause and onResume; gme_firebase posts
		// an afterResume event.
		_game.pause().resume();
		// The store flags an update only if version code 2 is above the app's own versionCode.
		ShadowAppUpdateManagerFactory.offer(RunnerActivity.CurrentActivity, 2);
		((popUp) RunnerActivity.extensions[1]).check_update_ver(0.0);
		// Runs the store's queued answer, so the check can pick a flow and post its Update event.
		shadowOf(Looper.getMainLooper()).idle();
		FakeAppUpdateManager _store = ShadowAppUpdateManagerFactory.store;
		_store.userAcceptsUpdate();
		_store.downloadStarts();
		_store.downloadCompletes();
		// After the download completes, a new activity's setup and an idle leave the install
		// splash shown, as printed below.
		Robolectric.buildActivity(RunnerActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		text_render _text = (text_render) RunnerActivity.extensions[2];
		// Style 22 is expected to give centred, bold, underlined text; maximum width 0 keeps it on
		// one line.
		_text.create("Game Over", 24, 22, 0);
		// make leaves the drawn bitmap in ShadowGLUtils.texture, whose size is printed below.
		_text.make();
		System.out.println("analytics events " + FirebaseAnalytics.getInstance(null).events + ", user properties " + FirebaseAnalytics.getInstance(null).userProperties);
		System.out.println("crash log " + FirebaseCrashlytics.getInstance().lines + ", show GML error text " + GMLException.showErrorText);
		System.out.println("metrics reports " + YandexMetrica.reports);
		System.out.println("store: flexible flow shown " + _store.isConfirmationDialogVisible() + ", update installing " + _store.isInstallSplashScreenVisible());
		System.out.println("texture " + ShadowGLUtils.texture.getWidth() + "x" + ShadowGLUtils.texture.getHeight() + " for text " + _text.getWidth() + "x" + _text.getHeight());
		System.out.println("async events " + RunnerJNILib.events);
	}
}
