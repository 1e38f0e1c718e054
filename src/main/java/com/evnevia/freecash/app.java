/*
 * Sets up the StartApp SDK and Firebase once per process before any activity starts, and turns off
 * StartApp's splash ad.
 */
package com.evnevia.freecash;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class app extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		StartAppSDK.init(app.this, "YOUR_STARTAPP_APP_ID", false);
		FirebaseApp.initializeApp(this);

        StartAppAd.disableSplash();

	}
}
