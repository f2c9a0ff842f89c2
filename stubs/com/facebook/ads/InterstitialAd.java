// Stand-in for the ad SDK's InterstitialAd. It serves no ads and reaches no network: a load
// reports the ad loaded at once, and show() reports it displayed and then dismissed, as if the
// user closed it straight away, leaving it not loaded until the next load.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;
	private boolean loaded;

	/**
	 * Both arguments are ignored here; the SDK's ad loads by its placement id.
	 */
	public InterstitialAd(Context context, String placementId) {
	}

	public LoadConfigBuilder buildLoadAdConfig() {
		return new LoadConfigBuilder();
	}

	public void loadAd(LoadConfig config) {
		listener = config.listener;
		loadAd();
	}

	/** Loads again with the listener given before. */
	public void loadAd() {
		loaded = true;
		listener.onAdLoaded(this);
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		listener.onInterstitialDisplayed(this);
		listener.onInterstitialDismissed(this);
	}

	public static class LoadConfigBuilder {
		private InterstitialAdListener listener;

		public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
			this.listener = listener;
			return this;
		}

		public LoadConfig build() {
			return new LoadConfig(listener);
		}
	}

	public static class LoadConfig {
		final InterstitialAdListener listener;

		LoadConfig(InterstitialAdListener listener) {
			this.listener = listener;
		}
	}
}
