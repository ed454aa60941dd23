// Stand-in for the AdMob SDK: a banner that loads a blank ad for every request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	// Reported afterwards on the main thread, as AdMob does.
	public void loadAd(AdRequest request) {
		post(new Runnable() {
			@Override
			public void run() {
				// This throws if setAdListener was never called, unlike AdMob, where a listener is
				// optional.
				listener.onAdLoaded();
			}
		});
	}

	public void resume() {}
	public void pause() {}
	public void destroy() {}
}
