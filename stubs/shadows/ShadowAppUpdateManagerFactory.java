// Stand-in for the Play Store's update service, which can't be had here: a Robolectric shadow of
// Play Core's AppUpdateManagerFactory that hands every caller the one store, Play Core's own
// FakeAppUpdateManager, which keeps the flows started and plays the download and install.
package shadows;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory {
	/** The device's store; a test sets it to null for a new device. */
	public static FakeAppUpdateManager store;

	@Implementation
	protected static synchronized AppUpdateManager create(Context _context) {
		if (store == null) store = new FakeAppUpdateManager(_context);
		return store;
	}

	/** The store offers this version code: an update is available while it is above the app's versionCode. */
	public static void offer(Context _context, int _versionCode) throws PackageManager.NameNotFoundException {
		create(_context);
		if (_versionCode > _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).getLongVersionCode())
			store.setUpdateAvailable(_versionCode);
		else
			store.setUpdateNotAvailable();
	}
}
