package com.jaldania.space;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.yoyogames.runner.RunnerJNILib;

public class popUp extends RunnerSocial{
private static final int EVENT_OTHER_SOCIAL = 70;
private AppUpdateManager mAppUpdateManager;
private static final int RC_APP_UPDATE = 11;
@Override
public void Init() {
			// Init only finishes an update already downloaded; it does not offer a new one.
			this.mAppUpdateManager = AppUpdateManagerFactory.create(RunnerActivity.CurrentActivity);
			Log.i("yoyo", "Begin autoupdate installation1.");
			// Requests the current update info from Play.
		if(mAppUpdateManager != null){
		Log.i("yoyo", "Begin autoupdate installation2.");
		
		Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();
		// Finishes an update that was already downloaded.
		appUpdateInfoTask.addOnSuccessListener(
						new OnSuccessListener<AppUpdateInfo>() {
				@Override
				public void onSuccess(AppUpdateInfo appUpdateInfo) {
						if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
							Log.i("yoyo", "Begin autoupdate installation.");
							mAppUpdateManager.completeUpdate();
						}
				}
		});
		}
		
}
/**
 * mandatory equal to exactly 1.0 requests the immediate flow; any other value requests the
 * flexible flow.
 */
public void check_update_ver(final double mandatory) {
	
		// A new manager is created on each call, replacing the one made in Init.
		this.mAppUpdateManager = AppUpdateManagerFactory.create(RunnerActivity.CurrentActivity);
		
		// Requests the current update info from Play.
		Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();
		// Checks that the platform will allow the specified type of update.
		appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
				@Override
				public void onSuccess(AppUpdateInfo appUpdateInfo) {
						if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
							if(mandatory == 1.0){
								if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
										try {
												mAppUpdateManager.startUpdateFlowForResult(
														// Pass the intent that is returned by 'getAppUpdateInfo()'.
														appUpdateInfo,
														// Or 'AppUpdateType.FLEXIBLE' for flexible updates.
														AppUpdateType.IMMEDIATE,
														// The current activity making the update request.
														RunnerActivity.CurrentActivity,
														// Include a request code to later monitor this update request.
														RC_APP_UPDATE);
														// This event is posted right after the flow is
														// launched, not when the user closes it.
														int _dsmapindex = RunnerJNILib.jCreateDsMap(null, null, null);
													  RunnerJNILib.DsMapAddString(_dsmapindex, "id", "Update");
														RunnerJNILib.DsMapAddString(_dsmapindex, "event", "Immediate_close");
														RunnerJNILib.CreateAsynEventWithDSMap(_dsmapindex, EVENT_OTHER_SOCIAL);
										} catch (IntentSender.SendIntentException e) {
												Log.e("yoyo", "Error launching pending intent for register request", e);
										}
								}
							}else {
								if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
										try {
												mAppUpdateManager.startUpdateFlowForResult(
														// Pass the intent that is returned by 'getAppUpdateInfo()'.
														appUpdateInfo,
														AppUpdateType.FLEXIBLE,
														// The current activity making the update request.
														RunnerActivity.CurrentActivity,
														// Include a request code to later monitor this update request.
														RC_APP_UPDATE);
														int _dsmapindex = RunnerJNILib.jCreateDsMap(null, null, null);
													  RunnerJNILib.DsMapAddString(_dsmapindex, "id", "Update");
														RunnerJNILib.DsMapAddString(_dsmapindex, "event", "Flexible_close");
														RunnerJNILib.CreateAsynEventWithDSMap(_dsmapindex, EVENT_OTHER_SOCIAL);
										} catch (IntentSender.SendIntentException e) {
												Log.e("yoyo", "Error launching pending intent for register request", e);
										}
								}
							}
						}else{
							// Any availability other than UPDATE_AVAILABLE, including unknown or
							// in-progress states, is reported as "Last_ver".
							int _dsmapindex = RunnerJNILib.jCreateDsMap(null, null, null);
							RunnerJNILib.DsMapAddString(_dsmapindex, "id", "Update");
							RunnerJNILib.DsMapAddString(_dsmapindex, "event", "Last_ver");
							RunnerJNILib.CreateAsynEventWithDSMap(_dsmapindex, EVENT_OTHER_SOCIAL);
						}
				}
		});
}
}
