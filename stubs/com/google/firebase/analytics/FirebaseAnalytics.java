// Stand-in for Firebase Analytics, whose service needs the project's Firebase keys and Google's
// servers: keeps the events and user properties it is given.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {
	private static final FirebaseAnalytics instance = new FirebaseAnalytics();
	public final List<Map.Entry<String, Bundle>> events = new ArrayList<>();
	public final Map<String, String> userProperties = new HashMap<>();

	public static FirebaseAnalytics getInstance(Context _context) {
		return instance;
	}

	/**
	 * Records every event unchecked, unlike the real service.
	 */
	public void logEvent(String _name, Bundle _params) {
		events.add(Map.entry(_name, _params));
	}

	public void setUserProperty(String _name, String _value) {
		userProperties.put(_name, _value);
	}
}
