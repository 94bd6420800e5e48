/*
 * Stand-in for Google's ads SDK (com.google.android.gms.ads), which is not served here and is not rebuilt:
 * a banner that the layouts inflate and that never shows an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
