/*
 * Checks the file list, the challenges screen, the heatmaps screen and the home-screen widget.
 * Work posted to the main looper is run by idling it. For the widget, AsyncTask work is collected
 * in a list and run with runHeld, so each fetch happens at a point the test picks. The HomeScreen
 * shadow lets provider-based widget updates reach the views Robolectric tracks by id.
 */
package com.obroro.reach.view;

import static com.obroro.reach.view.Screens.resource;
import static com.obroro.reach.view.Screens.runHeld;
import static com.obroro.reach.view.Screens.shown;
import static com.obroro.reach.view.Screens.start;
import static com.obroro.reach.view.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.Spinner;

import com.obroro.reach.R;
import com.obroro.reach.api.ServiceProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    /** Robolectric's home screen updates widgets by id only; Android also takes the provider. */
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Looks up every widget id bound to the provider and updates them through the id-based
            // form, which Robolectric does handle.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    public void fileListShowsFilesAndOpensTheirPages() {
        FileList files = start(FileList.class, "gamertag", "SamplePlayer").get();
        ListView list = files.getListView();
        // Three files; the first is an image and the second is not.
        assertEquals(3, list.getAdapter().getCount());
        View image = list.getAdapter().getView(0, null, list);
        // Idling the main looper lets the row's posted work finish before its views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("two for the price of one", text(image, R.id.file_title));
        // The date is shown as toGMTString of the file's time in milliseconds.
        assertEquals(new java.util.Date(1294592000000L).toGMTString(), text(image, R.id.file_date));
        assertNotNull(((ImageView) image.findViewById(R.id.thumbnail)).getDrawable());
        image.performClick();
        Intent view = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // An image opens its medium-size screenshot by id in a viewer.
        assertEquals(ServiceProxy.HOST + "/Stats/Reach/Screenshot.ashx?size=medium&ssid=1001", view.getDataString());

        View clip = list.getAdapter().getView(1, null, list);
        shadowOf(Looper.getMainLooper()).idle();
        // The second file gets no thumbnail, and its click opens its details page by file id
        // instead.
        assertNull(((ImageView) clip.findViewById(R.id.thumbnail)).getDrawable());
        clip.performClick();
        assertEquals(ServiceProxy.HOST + "/Stats/Reach/FileDetails.aspx?fid=1002",
                shadowOf(files).getNextStartedActivity().getDataString());
    }

    @Test
    public void challengesShowWeeklyAndDailyWithTheirIcons() {
        ActivityController<Challenges> controller = start(Challenges.class);
        Challenges challenges = controller.get();
        assertTrue(shown(challenges, R.id.challenge_container));
        assertEquals("Heroic Effort", text(challenges, R.id._0_weekly_name));
        assertEquals("15000cR", text(challenges, R.id._0_weekly_credits));
        // Icons are set as view backgrounds, not as image drawables.
        assertEquals(R.drawable.challenge_1, resource(challenges.findViewById(R.id._0_weekly_icon).getBackground()));
        assertEquals("Bug Hunt", text(challenges, R.id._0_daily_name));
        assertEquals("Kill 50 enemies in Firefight Matchmaking.", text(challenges, R.id._0_daily_description));
        assertEquals("1500cR", text(challenges, R.id._0_daily_credits));
        // first match wins: "Kill ... Matchmaking." before the Firefight rule
        int[] icons = {R.drawable.challenge_0, R.drawable.challenge_2, R.drawable.challenge_3, R.drawable.challenge_4};
        int[] views = {R.id._0_daily_icon, R.id._1_daily_icon, R.id._2_daily_icon, R.id._3_daily_icon};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(icons[i], resource(challenges.findViewById(views[i]).getBackground()));
        }
        // After recreation the challenges and their container are still shown.
        controller.configurationChange(new Configuration());
        assertEquals("Win Some", text(controller.get(), R.id._3_daily_name));
        assertTrue(shown(controller.get(), R.id.challenge_container));
    }

    @Test
    public void heatmapsLoadTheChosenMap() {
        Heatmaps heatmaps = start(Heatmaps.class, "gamertag", "SamplePlayer").get();
        Spinner maps = heatmaps.findViewById(R.id.maps);
        // The spinner holds one entry per map label.
        assertEquals(heatmaps.getResources().getStringArray(R.array.map_labels).length, maps.getAdapter().getCount());
        // Before any choice, a map id and its heatmap URL are already set and the image is drawn.
        assertEquals("1035", heatmaps.mapId);
        assertEquals("/stats/reach/heatmap.ashx?hmit=vifEyI%2bye%2b3xcGXFw%2flEHrtt7464oPIJA6B5nIbfeXU%3d", heatmaps.imageUrl);
        assertNotNull(((ImageView) heatmaps.findViewById(R.id.heatmap)).getDrawable());

        maps.setSelection(2);
        // Idling runs the selection callback and the load it starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Boardwalk", heatmaps.lastMapSelected);
        // The map id comes from map_values at the chosen position.
        assertEquals(heatmaps.getResources().getStringArray(R.array.map_values)[2], heatmaps.mapId);
        assertTrue(heatmaps.imageUrl.startsWith("/stats/reach/heatmap.ashx?hmit="));
    }

    @Test
    @Config(shadows = HomeScreen.class)
    public void widgetStepsThroughAllChallengesAndOpensMain() {
        List<Runnable> background = new ArrayList<Runnable>();
        // AsyncTasks are queued in the list instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        ShadowAppWidgetManager widgets = shadowOf(manager);
        // the home screen adds the widget and updates it; the fetch is not the receiver's to run
        int id = widgets.createWidget(MainWidgetProvider.class, R.layout.mainwidget);
        // Runs the queued fetch, after which the widget shows the first challenge.
        runHeld(background);
        assertEquals("Bug Hunt", text(widgets.getViewFor(id), R.id.widget_challenge_name));
        assertEquals("1500cR", text(widgets.getViewFor(id), R.id.widget_challenge_credits));

        // Next steps through the daily challenges, then the weekly one, and wraps back to the
        // first after the fifth.
        String[] forward = {"Night Owl", "Points Please", "Win Some", "Heroic Effort", "Bug Hunt"};
        for (String name : forward) {
            widgets.getViewFor(id).findViewById(R.id.Next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(name, text(widgets.getViewFor(id), R.id.widget_challenge_name));
        }
        // Previous from the first challenge wraps round to the last.
        widgets.getViewFor(id).findViewById(R.id.Previous).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Heroic Effort", text(widgets.getViewFor(id), R.id.widget_challenge_name));

        // an update starts again at the first challenge
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // Idling delivers the broadcast to the provider, which queues a new fetch; runHeld then
        // runs it.
        shadowOf(Looper.getMainLooper()).idle();
        runHeld(background);
        widgets.getViewFor(id).findViewById(R.id.Next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One Next landing on Night Owl rather than after Heroic Effort shows the position was
        // reset.
        assertEquals("Night Owl", text(widgets.getViewFor(id), R.id.widget_challenge_name));

        // A click on the challenge area opens Main.
        widgets.getViewFor(id).findViewById(R.id.widget_challenge_container).performClick();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
    }
}
