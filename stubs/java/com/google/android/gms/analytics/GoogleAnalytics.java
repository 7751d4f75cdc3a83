package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Replacement for Google Analytics, which is not served here: it makes the trackers, whose hits
 * go to logcat in place of the collection server.
 */
public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
