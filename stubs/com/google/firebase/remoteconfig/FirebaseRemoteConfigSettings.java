// Stand-in for Firebase Remote Config's settings: the minimum fetch interval.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
	public final long minimumFetchIntervalInSeconds;

	private FirebaseRemoteConfigSettings(long _seconds) {
		minimumFetchIntervalInSeconds = _seconds;
	}

	public static class Builder {
		/**
		 * Left unset, the interval is 0 here; Firebase defaults to twelve hours.
		 */
		private long seconds;

		public Builder setMinimumFetchIntervalInSeconds(long _seconds) {
			seconds = _seconds;
			return this;
		}

		public FirebaseRemoteConfigSettings build() {
			return new FirebaseRemoteConfigSettings(seconds);
		}
	}
}
