/*
 * Bridges the game to Firebase Analytics, Crashlytics and Remote Config. Init sets up analytics,
 * and Init_with_block starts remote config, which fetches values and posts the outcome to the game
 * as a map event with id remote_config. A failed fetch reruns the whole setup after 30 seconds; a
 * success activates the values and sets fetched, after which getRemoteDouble also reports reads.
 * The getRemote methods use the instance initRemoteConfig stores, so it must run first.
 */
package com.jaldania.space;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.yandex.metrica.YandexMetrica;
import com.yoyogames.runner.RunnerJNILib;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class gme_firebase extends RunnerSocial {
	
	private static final int EVENT_OTHER_SOCIAL = 70;
	private FirebaseAnalytics mFirebaseAnalytics;
	private FirebaseRemoteConfig mFirebaseRemoteConfig;
	private String str_init;
	
	public void AnalyticsEvent(String eventname) {
		Bundle _eventparams = new Bundle();
		// Spaces become underscores only here; the two-argument overload sends its name unchanged.
		String _n = eventname.replace(' ','_') ;
		mFirebaseAnalytics.logEvent(_n, _eventparams);
		Log.i("yoyo", "Analytics EVENT. NAME:" + _n);
	}
	public void AnalyticsEvent(String eventname, String _params) {
		// Parameters come as alternating key,value text; the bound rounds the count down to even,
		// so "level,3,mode" gives 3 parts and one pair. Values are stored as strings.
		String _el[] = _params.split(",");
		Bundle _eventparams = new Bundle();
		for (int _i=0; _i<_el.length/2*2; _i=_i+2) {
			_eventparams.putString(_el[_i], _el[_i+1]);
			Log.i("yoyo", "Key:" + _el[_i]);
			Log.i("yoyo", "Value:" + _el[_i+1]);
		}
		mFirebaseAnalytics.logEvent(eventname, _eventparams);
		Log.i("yoyo", "Analytics EVENT. NAME:" + eventname + " KEY/VALS:" + _params);
	}
	public void AnalyticsInit() {
		// The other Analytics methods use the field set here, so Init must run before them.
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(RunnerActivity.CurrentActivity);
		Log.i("yoyo", "Init FireBase Analytics");
	}
	public void AnalyticsSetUserProperty(String propname, String propval) {
		mFirebaseAnalytics.setUserProperty(propname, propval);
	}
	public void CrashReport_putMessage(String s) {
		FirebaseCrashlytics.getInstance().log("GML: " + s);
	}
	public void CrashReport_showError(double _boolflag) {
		// The game passes a number; above 0.5 counts as true.
		GMLException.showErrorText(_boolflag > 0.5);
	}
	@Override
	public void Init() {
		AnalyticsInit();
	}
	
	public void Init_with_block(String _def,double t) {
		// Only the first call starts remote config; retries call initRemoteConfig directly and
		// skip this guard.
		if(initialize)
			return;
		initialize=true;
		initRemoteConfig(_def,t);
	}
	public double getRemoteBool(String _key) {
		if (mFirebaseRemoteConfig.getBoolean(_key))
			return 1.0;
		else
			return 0.0;
	}
	public double getRemoteDouble(String _key) {
			
		// When fetched is set, each read is also reported to the metrics service. A whole value is
		// sent without a fraction, e.g. 3.0 as "3"; 3.5 stays "3.5".
		double _val = mFirebaseRemoteConfig.getDouble(_key);
			int _i = (int)_val;
			// The 0.0001 tolerance also sends 3.00005 as "3"; for negatives the cast truncates
			// toward zero and abs covers the sign.
			double _di = _val-_i;
			if(fetched){
			String _json;
			if (Math.abs(_di) < 0.0001) {
					_json = "{\"" + _key + "\":\"" + String.valueOf(_i) + "\"}";
			}else{
					_json = "{\"" + _key + "\":\"" + String.valueOf(_val) + "\"}";
			}
			YandexMetrica.reportEvent("Received_remote", _json);
			Log.i("yoyo", "Received_remote "+_key +": "+ String.valueOf(_val) + "\r\n" + _json);
			}
			return _val;
	}
	public String getRemoteString(String _key) {
		return mFirebaseRemoteConfig.getString(_key);
	}
	
	private HashMap<String,String> map_cdn = new HashMap<String,String>();
	private double test = 0.0;
	
	public void initRemoteConfig(String _def, double t) {
		
		Log.i("yoyo", "RC Init..." );
		long cacheExpiration =43200;// 60*60*12; // 12 hours in seconds.
		// Any nonzero t, e.g. 1.0, selects zero caching; t is passed unchanged to each retry.
		if(t!=0.0){
			cacheExpiration = 0;
			Log.i("yoyo","RC developer mode.");
		}
			
		// Developer mode drops the minimum fetch interval to zero so every
		// call fetches fresh values.
    mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		// Defaults come as key;value pairs, e.g. "speed;2.5;ads;true" maps speed to "2.5" and ads
		// to "true"; an unpaired last entry is dropped.
		String _el[] = _def.split(";");
		
		Map<String,Object> _dconf = new HashMap<String,Object>();
		
		for(int i=0; i < _el.length/2*2; i=i+2 )
		{
		_dconf.put(_el[i], _el[i+1]);
		}
    
		mFirebaseRemoteConfig.setDefaultsAsync(_dconf);
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(cacheExpiration)
            .build();
    mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
		
	 mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener( new OnCompleteListener<Void>() {
         @Override
         public void onComplete(Task<Void> task) {
					 	 // The map is built before the result is known and posted at the end for
					 	 // both outcomes, carrying fetch as 1.0 or 0.0.
					 	 int _dsmapindex = RunnerJNILib.jCreateDsMap(null, null, null);
             RunnerJNILib.DsMapAddString(_dsmapindex, "id", "remote_config");
					 	
             if (task.isSuccessful()) {
                 Log.d("yoyo", "RC Fetch Succeeded");
								 RunnerJNILib.DsMapAddDouble(_dsmapindex, "fetch", 1.0);
								
								 // Activating applies the fetched values, and fetched turns on
								 // read reporting; any pending retry timer is cancelled so it does
								 // not fetch again.
								 mFirebaseRemoteConfig.activate();
								 fetched = true;
								 if(timer!=null){
									 timer.cancel();
									 timer.purge();
									 timer = null;
								 }
                 
             } else {
                  Log.d("yoyo", "RC Fetch failed");
								 RunnerJNILib.DsMapAddDouble(_dsmapindex, "fetch", 0.0);
								 // The task cancels the timer in the field before retrying, so
								 // despite the 30-second period it fires once, then reruns
								 // initRemoteConfig with the same arguments.
								 timer = new Timer();
								 timer.schedule(
								 	new TimerTask(){
										@Override
										public void run(){
											if(timer!=null){
												timer.cancel();
												timer.purge();
												timer = null;
												}
												Log.d("yoyo","Timer fetch retry ");
												initRemoteConfig( _def,t);
										}
								 	},30000,30000);// start after 30s end and repeat every 30s.
             }
						 RunnerJNILib.CreateAsynEventWithDSMap(_dsmapindex, EVENT_OTHER_SOCIAL);
					 }
        });
		
	}
	
	public void onPause(){}
	public void onResume(){
		// Posts an afterResume event only once an activity exists.
		if(RunnerActivity.CurrentActivity != null){
		int _dsmapindex = RunnerJNILib.jCreateDsMap(null, null, null);
		RunnerJNILib.DsMapAddString(_dsmapindex, "id", "afterResume");
    RunnerJNILib.CreateAsynEventWithDSMap(_dsmapindex, EVENT_OTHER_SOCIAL);
		}
	}
	/**
	 * Set only after a successful fetch and never reset.
	 */
	private boolean fetched = false;
	public boolean initialize = false;
	public Timer timer;
}
