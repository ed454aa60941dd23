/*
 * Keeps every placed home-screen widget showing the picture and frame saved in the package-named
 * private preferences. Any update request starts UpdateService, whose onCreate reads the "img"
 * resource id and the "ramka" frame index, builds one RemoteViews and pushes it to every instance
 * of this provider at once.
 */
package com.elmera.bears.clock.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// The given ids go unused, because the service looks up all widget ids itself.
		context.startService(new Intent(context, UpdateService.class));
	}

	// Puts the saved picture and frame on every placed widget when created.
	public static class UpdateService extends Service {

		@Override
		public void onCreate() {
			super.onCreate();
			SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
			RemoteViews views = new RemoteViews(getPackageName(), R.layout.widget);
			views.setImageViewResource(R.id.wp, sp.getInt("img", 0));
			// "ramka" is an index into Show.frameDrawables, not a resource id; when it is missing,
			// index 0 picks the first frame.
			views.setImageViewResource(R.id.ramka, Show.frameDrawables[sp.getInt("ramka", 0)]);
			AppWidgetManager manager = AppWidgetManager.getInstance(this);
			manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(this, Widget.class)), views);
		}

		@Override
		public IBinder onBind(Intent intent) {
			// Returning null means the service can only be started, never bound.
			return null;
		}
	}
}
