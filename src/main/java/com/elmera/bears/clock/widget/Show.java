/*
 * Shows one image full screen, lets the user pick one of six frame overlays, and sets the image
 * for the widget. The image resource id arrives as the "id" intent extra. The frame index and the
 * chosen image are kept in the package-named shared preferences under "ramka" and "img", and the
 * widget's update service is then stopped and started again. A stored launch counter decides when
 * an interstitial ad may load, and a banner ad stays hidden until it loads.
 */
package com.elmera.bears.clock.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

@TargetApi(Build.VERSION_CODES.ECLAIR) public class Show extends Activity implements OnClickListener{
	
	ImageView frame;
	
	/**
	 * Parallel to frameDrawables: the button at index i shows drawable i, and i is the value saved
	 * as "ramka".
	 */
	int[] frameIds = {
			R.id.base, R.id.red, R.id.green, 
			R.id.blue, R.id.orange, R.id.pink
	};
	
	static int[] frameDrawables = {
		R.drawable.base, R.drawable.red, R.drawable.green, 
		R.drawable.blue, R.drawable.orange, R.drawable.pink
	};
	
	AdView adView;
	private InterstitialAd interstitialAd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show);
		
		Intent i = getIntent();
		final int id = i.getIntExtra("id", -1);
		
		ImageView iw = (ImageView) findViewById(R.id.wp);
		iw.setImageResource(id);
		
		Button b = (Button) findViewById(R.id.sw);
		
		frame = (ImageView) findViewById(R.id.ramka);
    	
    	SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
    	
		
    	for (int j = 0; j < frameIds.length; j++) {
			View v = findViewById(frameIds[j]);
			v.setOnClickListener(this);
		}
		
		// With no saved choice the index defaults to 0, which is the base frame.
		frame.setImageResource(frameDrawables[sp.getInt("ramka", 0)]);
		
		b.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
				// Saves the image first, then restarts the update service so that it runs again
				// after the new value is stored.
				sp.edit().putInt("img", id).commit();
				
				Intent i = new Intent(Show.this, Widget.UpdateService.class);
				stopService(i);
				startService(i);
			}
		});
		
		// Counter cycles 1, 2, 0: a stored 1 becomes 2, which allows an ad; a stored 2 becomes 3
		// and wraps to 0.
		int c = sp.getInt("c", 0);
		
		c++;
		if(c > 2){
			c = 0;
		}
		
		// An ad is tried on every third launch and then shown only half the time, after a coin
		// flip.
		if(c == 2 && new Random().nextBoolean()){
			// Create an ad.
		    interstitialAd = new InterstitialAd(this);
		    interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		    interstitialAd.setAdListener(new AdListener() {
		    	// Called when an ad finishes loading.
		        @Override
		        public void onAdLoaded() {
		          Log.d("AdMob", "onAdLoaded");
		          // Shows the ad once it is loaded; if it is not ready, another load is requested.
		          if (interstitialAd.isLoaded()) {
		            interstitialAd.show();
		          } else {
		            Log.d("AdMob", "Interstitial ad was not ready to be shown.");
		            loadInterstitial();
		          }
		        }

		        // Called when an ad fails to load.
		        @Override
		        public void onAdFailedToLoad(int errorCode) {
		        	Log.d("AdMob", "Error");
		        }
		      });
		    loadInterstitial();
		    
		}
		
		sp.edit().putInt("c", c).commit();
		
		
		adView = (AdView) findViewById(R.id.adView);
		if (adView != null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		
		// Kept hidden until the listener's onAdLoaded makes it visible.
		adView.setVisibility(View.GONE);
		
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.setVisibility(View.GONE);
			}

			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdClosed() {
				adView.setVisibility(View.GONE);
			}

			@Override
			public void onAdLeftApplication() {
			}

		});

	}

	/**
	 * Needs interstitialAd to be set already, as it is in the ad branch of onCreate.
	 */
	void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}


	@Override
	public void onClick(View v) {
		// Finds the index of the tapped frame button, stores it, and shows the matching frame
		// drawable.
		for(int i = 0; i < frameIds.length; i ++){
			if(v.getId() == frameIds[i]) {
				getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt("ramka", i).commit();
				frame.setImageResource(frameDrawables[i]);
			}
		}
	}
}
