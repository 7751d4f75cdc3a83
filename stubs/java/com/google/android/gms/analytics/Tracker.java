package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Replacement for Google Analytics' tracker: each hit gets the tracker's own fields (tracking ID,
 * screen name, advertising ID collection) and is written to logcat under the tag "Analytics" in
 * place of being sent to the collection server.
 */
public class Tracker {
	private final Map<String, String> fields = new TreeMap<>();

	Tracker(String trackingId) {
		fields.put("&tid", trackingId);
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		fields.put("&ate", enabled ? "1" : "0");
	}

	public void setScreenName(String screenName) {
		fields.put("&cd", screenName);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new TreeMap<>(fields);
		hit.putAll(params);
		Log.i("Analytics", "hit " + hit);
	}
}
