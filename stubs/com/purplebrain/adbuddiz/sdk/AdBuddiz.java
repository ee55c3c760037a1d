/*
 * Stand-in for the AdBuddiz ad SDK, which is not rebuilt here: it fetches and shows no ad, and
 * keeps only the calls the game makes. showAd says on standard output where an ad would show.
 */
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public final class AdBuddiz {

	private AdBuddiz() {
	}

	public static void setPublisherKey(String publisherKey) {
	}

	public static void cacheAds(Activity activity) {
	}

	public static void showAd(Activity activity) {
		System.out.println("AdBuddiz stand-in: an ad would show over " + activity.getClass().getSimpleName());
	}
}
