/*
 * Stand-in for Google's ads SDK (com.google.android.gms.ads), which is not served here and is not rebuilt:
 * a plain ad request with only the members Photo Suit calls.
 */
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
