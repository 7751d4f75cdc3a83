/*
 * Wraps a Google Analytics tracker for sending game events. init must run first: it gets the
 * GoogleAnalytics instance for the activity, creates a tracker for the given tracking id and
 * enables advertising id collection.
 */
package com.melsavio.game.utils;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsNative {
	private static GoogleAnalyticsNative instance = null;
	private GoogleAnalytics mAnalytics = null;
	private Tracker mTracker = null;
	private Activity mActivity = null;

	public static GoogleAnalyticsNative getInstance() {
		if (instance == null) {
			instance = new GoogleAnalyticsNative();
		}
		return instance;
	}

	private GoogleAnalyticsNative() {
	}

	public void init(Activity activity, String trackingId){
		mActivity = activity;
		mAnalytics = GoogleAnalytics.getInstance(mActivity);
		mTracker = mAnalytics.newTracker(trackingId);
		mTracker.enableAdvertisingIdCollection(true);
	}

	public void sendTrackerEvent(String category, String action, String label, String screenName)
	{
		// The screen name is set on the tracker itself, so it also applies to later hits from this
		// tracker until changed.
		mTracker.setScreenName(screenName);
		mTracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
	}
}
