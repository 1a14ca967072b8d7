// Stand-in for Firebase Remote Config and its backend (the Firebase servers can't be had here):
// defaults, a fetch of the values the backend publishes, activation and typed getters.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
	/** The values the backend publishes, set by a run or a test; null while it can't be reached. */
	public static Map<String, String> published;
	/** The app's one instance; a test sets it to null for a fresh install. */
	public static FirebaseRemoteConfig instance;
	private Map<String, Object> defaults = new HashMap<>();
	private Map<String, String> fetched = new HashMap<>(), active = new HashMap<>();
	public FirebaseRemoteConfigSettings settings;

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null) instance = new FirebaseRemoteConfig();
		return instance;
	}

	public void setDefaultsAsync(Map<String, Object> _defaults) {
		defaults = new HashMap<>(_defaults);
	}

	public void setConfigSettingsAsync(FirebaseRemoteConfigSettings _settings) {
		settings = _settings;
	}

	public Task<Void> fetch(long _minimumFetchIntervalInSeconds) {
		Map<String, String> _published = published;
		if (_published == null) return Tasks.forException(new Exception("Remote Config backend unreachable"));
		fetched = new HashMap<>(_published);
		return Tasks.forResult(null);
	}

	public void activate() {
		active = fetched;
	}

	public String getString(String _key) {
		Object _value = active.containsKey(_key) ? active.get(_key) : defaults.get(_key);
		return _value == null ? "" : _value.toString();
	}

	public boolean getBoolean(String _key) {
		String _value = getString(_key);
		// Only 1 and true count as true; the real library also accepts yes, on, y and t.
		return _value.equals("1") || _value.equalsIgnoreCase("true");
	}

	public double getDouble(String _key) {
		try {
			return Double.parseDouble(getString(_key));
		} catch (NumberFormatException e) {
			return 0.0;
		}
	}
}
