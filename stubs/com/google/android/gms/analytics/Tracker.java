/*
 * Stand-in for the analytics library's Tracker (not served by the registries here): it logs each
 * hit with the screen name set, and sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private String screenName;

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("Tracker", "hit on " + screenName + ": " + hit);
	}
}
