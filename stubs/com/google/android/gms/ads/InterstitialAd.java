/*
 * Stand-in for Google's ads SDK (com.google.android.gms.ads), which is not served here and is not rebuilt:
 * an interstitial that never loads, so the app never shows it.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Always false, unlike the SDK's after loading.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
