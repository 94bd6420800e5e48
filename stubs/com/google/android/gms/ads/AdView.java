/*
 * Stand-in for Google's ads SDK (com.google.android.gms.ads), which is not served here and is not rebuilt:
 * a banner that the layouts inflate and that never shows an ad. It is an empty FrameLayout, so it measures
 * to 0 and, like a banner with no ad, takes no room from the views beside it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Fetches nothing, unlike the SDK's banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
