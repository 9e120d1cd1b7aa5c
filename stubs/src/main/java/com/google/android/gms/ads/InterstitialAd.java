// Stand-in for the ad service's full-screen ad: no ad server is reached here, so it never loads,
// isLoaded() stays false and the listener is only kept, never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	/**
	 * Ignores the ID; the real class rejects setting it twice.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
