/*
 * Robolectric tests that drive the Show activity through its buttons and check what it displays,
 * what it saves in the package-named preferences, and what reaches the widget. Each launch builds
 * a fresh activity with the picture resource id in the "id" extra, so a later launch sees only
 * what an earlier one saved.
 */
package com.elmera.bears.clock.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShowTest {
	Show launch(int id) {
		return Robolectric.buildActivity(Show.class, new Intent().putExtra("id", id)).setup().get();
	}

	int shown(View v) {
		// Compares views by the resource id their drawable was created from, which works only for
		// ImageViews.
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	int saved(Show s, String key) {
		// The default of -1 tells a missing key apart from a saved frame index or counter of 0.
		return s.getSharedPreferences(s.getPackageName(), 0).getInt(key, -1);
	}

	@Test
	public void showsPictureAndSavedFrame() {
		Show s = launch(R.drawable.red);
		assertEquals(R.drawable.red, shown(s.findViewById(R.id.wp)));
		assertEquals(R.drawable.base, shown(s.findViewById(R.id.ramka)));
		assertNull(((ImageView) Robolectric.setupActivity(Show.class).findViewById(R.id.wp)).getDrawable());
	}

	@Test
	public void pickedFrameIsShownAndSaved() {
		launch(0).findViewById(R.id.green).performClick();
		Show s = launch(0);
		// The click happened in an earlier activity, so this checks that the frame index 2 was
		// persisted, not just shown.
		assertEquals(2, saved(s, "ramka"));
		assertEquals(R.drawable.green, shown(s.findViewById(R.id.ramka)));
	}

	@Test
	public void setAsWidget() {
		Show s = launch(R.drawable.red);
		s.findViewById(R.id.blue).performClick();
		s.findViewById(R.id.sw).performClick();
		assertNotNull(shadowOf(s).getNextStartedService());
		int w = shadowOf(AppWidgetManager.getInstance(s)).createWidget(Widget.class, R.layout.widget);
		// Creating the service runs onCreate, which pushes the saved picture and blue frame to the
		// widget created above.
		Robolectric.setupService(Widget.UpdateService.class);
		View v = shadowOf(AppWidgetManager.getInstance(s)).getViewFor(w);
		assertEquals(R.drawable.red, shown(v.findViewById(R.id.wp)));
		assertEquals(R.drawable.blue, shown(v.findViewById(R.id.ramka)));
	}

	@Test
	public void placedWidgetStartsUpdate() {
		Show s = launch(0);
		shadowOf(AppWidgetManager.getInstance(s)).createWidget(Widget.class, R.layout.widget);
		assertNotNull(shadowOf(s).getNextStartedService());
	}

	@Test
	public void bannerShowsOnceLoaded() {
		assertEquals(View.VISIBLE, launch(0).findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void interstitialShowsInCycle() {
		for (int i = 1; i < 90; i++) {
			// The saved counter "c" cycles with each launch: launches 1, 2 and 3 leave 1, 2 and 0.
			assertEquals(i % 3, saved(launch(0), "c"));
		}
		assertEquals("onAdLoaded", ShadowLog.getLogsForTag("AdMob").get(0).msg);
	}
}
