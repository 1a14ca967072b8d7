package com.jaldania.space;

import android.app.Activity;
import android.os.Bundle;

/** The game's activity: creates the extensions that the engine calls and passes Init, onPause and onResume on. */
public class RunnerActivity extends Activity {
	public static RunnerActivity CurrentActivity;
	/** The game's extensions, where the engine calls them. */
	public static Object[] extensions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the extensions exist, so their Init can already reach the activity.
		CurrentActivity = this;
		// The order fixes each extension's index, which the tests read by position: 0 firebase, 1
		// popUp, 2 text_render.
		extensions = new Object[] { new gme_firebase(), new popUp(), new text_render() };
		for (Object _e : extensions)
			if (_e instanceof RunnerSocial) ((RunnerSocial) _e).Init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (Object _e : extensions)
			if (_e instanceof RunnerSocial) ((RunnerSocial) _e).onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (Object _e : extensions)
			if (_e instanceof RunnerSocial) ((RunnerSocial) _e).onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// While this is null, gme_firebase's onResume posts nothing.
		CurrentActivity = null;
	}
}
