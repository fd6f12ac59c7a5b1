/*
 * Home screen widget that pages through the current challenges. An update broadcast makes
 * onReceive call onUpdate, which fetches the challenges in the background, stores them in the
 * static response, resets the position and draws the first one. The Next and Previous buttons send
 * ACTION_NEXT and ACTION_PREV broadcasts back to this provider, which moves the static index with
 * wraparound and redraws. The state is static so it survives across the separate provider
 * instances that handle each broadcast.
 */
package com.obroro.reach.view;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import com.obroro.reach.R;
import com.obroro.reach.api.ServiceProxy;
import com.obroro.reach.domain.ChallengesResponse;

public class MainWidgetProvider extends AppWidgetProvider {
	
	public static final String ACTION_NEXT = "com.obroro.reach.APPWIDGET_NEXT";
	public static final String ACTION_PREV = "com.obroro.reach.APPWIDGET_PREV";

	public static final String URI_SCHEME = "reach_stats";	
	
	/**
	 * After a fetch, index stays between 0 and maxIndex, and maxIndex is one less than the number
	 * of challenges, or -1 when there are none.
	 */
	private static int index = 0;
	private static int maxIndex = 0;
	private static ChallengesResponse response = null;
	
	/**
	 * Wraps past the end: with three challenges (maxIndex 2), index 2 becomes 0.
	 */
	private int nextIndex() {
		index++;
		
		if(index > maxIndex) {
			index = 0;
		}
		
		return index;
	}
	
	/**
	 * Wraps before the start: with maxIndex 2, index 0 becomes 2.
	 */
	private int prevIndex() {
		index--;
		
		if(index < 0) {
			index = maxIndex;
		}
		
		return index;
	}
	
	@Override
	public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		System.out.println("onUpdate called");
		
		// The challenges are fetched off the receiver's main thread; goAsync keeps the broadcast
		// alive until they are shown. It is null when onReceive is called outside a broadcast.
		final PendingResult pendingResult = goAsync();
		new AsyncTask<Void, Void, ChallengesResponse>() {
			@Override
			protected ChallengesResponse doInBackground(Void... args) {
				try {
					return ServiceProxy.Instance().getChallenges();
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(ChallengesResponse result) {
				try {
					if (result != null) {
						// A failed fetch returns null, so the previous response and position are
						// kept.
						response = result;
						
						maxIndex = response.getAllChallenges().size()-1;
						// The display starts again at the first challenge.
						index = 0;
						
						updateDisplay(context, appWidgetManager, 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (pendingResult != null)
						pendingResult.finish();
				}
			}
		}.execute();
	}

	private void updateDisplay(Context context, AppWidgetManager appWidgetManager, int index) {
		System.out.println("updateDisplay called index " + index + " maxIndex " + maxIndex);
		
		// Nothing is drawn until onUpdate has fetched a response with challenges.
		if(response != null && maxIndex >= 0) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.mainwidget);
	
			Intent intent = new Intent(context, Main.class);
			PendingIntent pendingIntentOpen = PendingIntent.getActivity(context, 0, intent, 0);
			views.setOnClickPendingIntent(R.id.widget_challenge_container, pendingIntentOpen);
			
			Intent intentNext = new Intent(context, MainWidgetProvider.class);
			intentNext.setAction(ACTION_NEXT);
				
			Intent intentPrev = new Intent(context, MainWidgetProvider.class);
			intentPrev.setAction(ACTION_PREV);
				
			// The next and previous intents differ by action, so these two broadcast
			// PendingIntents stay distinct even though both use request code 0.
			PendingIntent pendingIntentNext = PendingIntent.getBroadcast(context, 0, intentNext, 0);
			PendingIntent pendingIntentPrev = PendingIntent.getBroadcast(context, 0, intentPrev, 0);
			views.setOnClickPendingIntent(R.id.Next, pendingIntentNext);
			views.setOnClickPendingIntent(R.id.Previous, pendingIntentPrev);
			
			// The index parameter shadows the static field; callers pass either 0 or the value
			// just returned by nextIndex or prevIndex.
			views.setTextViewText(R.id.widget_challenge_name, response.getAllChallenges().get(index).Name);
			views.setTextViewText(R.id.widget_challenge_description, response.getAllChallenges().get(index).Description);
			views.setTextViewText(R.id.widget_challenge_credits, Integer.toString(response.getAllChallenges().get(index).Credits) + "cR");
			
			ComponentName thisWidget = new ComponentName(context, MainWidgetProvider.class);
	        // Updating by ComponentName redraws every instance of this widget, so the appWidgetIds
	        // passed to onUpdate are not used.
	        appWidgetManager.updateAppWidget(thisWidget, views);
		}
	}
	
	@Override 
	public void onReceive(Context context, Intent intent) {
		System.out.println("onReceive called " + intent.getAction());
		
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
			// A one-element array holding zero is passed because onUpdate does not read the ids.
			onUpdate(context, appWidgetManager, new int[1]);
		} else if(intent.getAction().equals(ACTION_NEXT)) {
			updateDisplay(context, appWidgetManager, nextIndex());
		} else if(intent.getAction().equals(ACTION_PREV)) {
			updateDisplay(context, appWidgetManager, prevIndex());
		}
	}
}
