/*
 * Builds the game screen and connects the platform bridges once the engine's own onCreate has run.
 * The activity and its GL view go to the Facebook and AdMob bridges, the banner and interstitial
 * get their ad unit IDs, and analytics gets the tracking ID. The launch then counts as an app open
 * for the daily reminder. Later lifecycle calls are passed on: activity results and destroy go to
 * Facebook, pause and resume go to AdMob.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.melsavio.game.utils.FacebookNative;
import com.melsavio.game.utils.GoogleAdmobNative;
import com.melsavio.game.utils.GoogleAnalyticsNative;

import melsavio.zombiedefense.SampleAlarmReceiver;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity: hands itself and the engine's GL view to the bridges and counts
 * as an app open for the daily reminder.
 */
public class AppActivity extends Cocos2dxActivity {
	static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
	static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000002";
	static final String TRACKING_ID = "UA-00000000-1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GLSurfaceView glSurfaceView = getGLSurfaceView();
		FacebookNative.getInstance().onCreate(this, glSurfaceView);
		GoogleAdmobNative.getInstance().initAdmob(this, glSurfaceView);
		GoogleAdmobNative.getInstance().initAdsBanner(BANNER_AD_UNIT_ID, GoogleAdmobNative.GOOGLE_ADS_BANNER);
		GoogleAdmobNative.getInstance().initInterstitialAds(INTERSTITIAL_AD_UNIT_ID);
		GoogleAnalyticsNative.getInstance().init(this, TRACKING_ID);
		// Passing false records this launch as the last-open time, which ReminderTest sees rise
		// above its old value; SampleBootReceiver passes true to keep that time when it
		// reschedules.
		new SampleAlarmReceiver().setAlarm(this, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The login screen's answer reaches FacebookNative only through this call; without it a
		// Facebook login never completes.
		FacebookNative.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GoogleAdmobNative.getInstance().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GoogleAdmobNative.getInstance().onResume();
	}

	@Override
	protected void onDestroy() {
		FacebookNative.getInstance().onDestroy();
		super.onDestroy();
	}
}
