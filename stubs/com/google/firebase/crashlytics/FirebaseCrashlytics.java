// Stand-in for Firebase Crashlytics, whose service needs the project's Firebase keys and Google's
// servers: keeps the lines of the crash log.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
	private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();
	public final List<String> lines = new ArrayList<>();

	public static FirebaseCrashlytics getInstance() {
		return instance;
	}

	public void log(String _line) {
		lines.add(_line);
	}
}
