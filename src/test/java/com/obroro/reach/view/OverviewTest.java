/*
 * Robolectric tests that start the Overview and Compare screens through the Screens helpers and
 * read back what those screens show or start. The start helper puts the given extras on the
 * launching intent and creates the activity. It runs each AsyncTask's background work on a thread
 * of its own, then drains the main looper, so the loaded data is on screen before any assertion.
 * The expected strings are those of the players in the data the screens load. Navigation is
 * checked through the next intent each screen starts, and saving through ReachDBAdapter.
 */
package com.obroro.reach.view;

import static com.obroro.reach.view.Screens.next;
import static com.obroro.reach.view.Screens.resource;
import static com.obroro.reach.view.Screens.runHeld;
import static com.obroro.reach.view.Screens.saved;
import static com.obroro.reach.view.Screens.shown;
import static com.obroro.reach.view.Screens.start;
import static com.obroro.reach.view.Screens.startHeld;
import static com.obroro.reach.view.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MenuItem;
import android.widget.ImageView;

import com.obroro.reach.R;
import com.obroro.reach.data.ReachDBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class OverviewTest {
    /**
     * Builds a new RoboMenu on each call and lets the screen fill it through onCreateOptionsMenu,
     * so the items match what the screen offers now. Titles must match exactly. When no item
     * matches, it throws an AssertionError naming the missing title, so a renamed item fails the
     * test with a clear message.
     */
    private static MenuItem menu(Overview overview, String title) {
        RoboMenu menu = new RoboMenu(overview);
        overview.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(title)) return menu.getItem(i);
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void showsPlayerAndServiceRecord() {
        // The controller is kept for the configuration change at the end. gtSaved is passed as the
        // string "false", and the string branch of the helper puts it on the intent as a string
        // extra.
        ActivityController<Overview> controller = start(Overview.class, "selectedGamertag", "SamplePlayer", "gtSaved", "false");
        Overview overview = controller.get();
        assertTrue(shown(overview, R.id.overview_container));
        assertEquals("SamplePlayer - SMPL", text(overview, R.id.overview_gamertag));
        assertFalse(text(overview, R.id.LastPlayedValue).isEmpty());
        assertEquals("Completed Heroic", text(overview, R.id.CampaignValue));
        assertEquals("Partial Normal", text(overview, R.id.CoopCampaignValue));
        assertEquals("120", text(overview, R.id.DailyChallengesValue));
        assertEquals("14", text(overview, R.id.WeeklyChallengesValue));
        assertEquals("1432", text(overview, R.id.TotalGamesPlayedValue));
        assertEquals("46%", text(overview, R.id.ArmoryCompletionValue));
        assertEquals("50%", text(overview, R.id.CommendationsValue));
        assertNotNull(((ImageView) overview.findViewById(R.id.overview_emblem)).getDrawable());
        assertNotNull(((ImageView) overview.findViewById(R.id.PlayerModel)).getDrawable());
        assertEquals("Captain Grade 2", text(overview, R.id.RankValue));
        assertEquals("Captain Grade 3", text(overview, R.id.NextRankValue));
        // Experience is shown as current and target separated by a slash, each with thousands
        // separators, for example 21450 becomes "21,450".
        assertEquals("21,450/25,000", text(overview, R.id.ExperienceValue));
        assertEquals("1.24", text(overview, R.id.KDValue));
        // The rank icon is checked by the drawable resource its background was created from, not
        // by its pixels.
        assertEquals(R.drawable.grade_13, resource(overview.findViewById(R.id.rank_icon).getBackground()));

        // After a configuration change, the gamertag and rank are read again, so they must still
        // show the loaded values.
        controller.configurationChange(new Configuration());
        assertEquals("SamplePlayer - SMPL", text(overview, R.id.overview_gamertag));
        assertEquals("Captain Grade 2", text(overview, R.id.RankValue));
    }

    @Test
    public void unknownRankShowsRankZeroIcon() {
        // The gamertag has a space at each end, and the header must show it trimmed.
        Overview overview = start(Overview.class, "selectedGamertag", " Rookie Player ", "gtSaved", "false").get();
        assertEquals("Rookie Player - ROOK", text(overview, R.id.overview_gamertag));
        assertEquals("Initiate", text(overview, R.id.RankValue));
        // A rank with no next rank leaves NextRankValue empty.
        assertEquals("", text(overview, R.id.NextRankValue));
        // rank_0 is found by name through getIdentifier in the app's package, not through an R
        // field.
        assertEquals(overview.getResources().getIdentifier("rank_0", "drawable", "com.obroro.reach"),
                resource(overview.findViewById(R.id.rank_icon).getBackground()));
    }

    @Test
    public void unknownPlayerGoesBackToMain() {
        // An unknown gamertag makes the screen start Main and leaves the overview container
        // hidden.
        Overview overview = start(Overview.class, "selectedGamertag", "NoSuchPlayer01", "gtSaved", "false").get();
        assertEquals(Main.class.getName(), next(overview).getComponent().getClassName());
        assertFalse(shown(overview, R.id.overview_container));
    }

    @Test
    public void saveAndDeleteSwapButtonsAndSavedList() throws Throwable {
        Overview overview = start(Overview.class, "selectedGamertag", "SamplePlayer", "gtSaved", "false").get();
        assertTrue(shown(overview, R.id.SavePlayerBtn));
        assertFalse(shown(overview, R.id.DeletePlayerBtn));
        overview.findViewById(R.id.SavePlayerBtn).performClick();
        assertTrue(shown(overview, R.id.DeletePlayerBtn));
        assertFalse(shown(overview, R.id.SavePlayerBtn));
        // saved() reads the list straight from the database, so the Save click must have stored
        // the player by the time this line runs.
        assertEquals("[SamplePlayer]", saved().toString());
        overview.findViewById(R.id.DeletePlayerBtn).performClick();
        assertTrue(shown(overview, R.id.SavePlayerBtn));
        assertEquals("[]", saved().toString());

        // With gtSaved set to "true", the screen starts with Delete shown. Nothing is written to
        // the database first, so only the extra decides which button appears.
        Overview savedOverview = start(Overview.class, "selectedGamertag", "DemoPlayer", "gtSaved", "true").get();
        assertTrue(shown(savedOverview, R.id.DeletePlayerBtn));
        assertFalse(shown(savedOverview, R.id.SavePlayerBtn));
    }

    @Test
    public void buttonsAndMenuOpenTheOtherScreens() {
        Overview overview = start(Overview.class, "selectedGamertag", "Rookie Player", "gtSaved", "false").get();
        // buttons and screens are parallel arrays: a click on buttons[i] must open screens[i].
        int[] buttons = {R.id.ViewGamesBtn, R.id.ViewFilesBtn, R.id.RefreshStatsBtn};
        Class<?>[] screens = {GameList.class, FileList.class, Charts.class};
        for (int i = 0; i < buttons.length; i++) {
            overview.findViewById(buttons[i]).performClick();
            // next() takes each started intent off Robolectric's queue, so each pass of the loop
            // sees only the intent from its own click.
            Intent intent = next(overview);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The space in "Rookie Player" reaches the other screens as %20 in the gamertag extra.
            assertEquals("Rookie%20Player", intent.getStringExtra("gamertag"));
        }
        overview.onOptionsItemSelected(menu(overview, "Heatmaps"));
        Intent heatmaps = next(overview);
        assertEquals(Heatmaps.class.getName(), heatmaps.getComponent().getClassName());
        assertEquals("Rookie%20Player", heatmaps.getStringExtra("gamertag"));
    }

    @Test
    public void compareListsSavedPlayersOrSaysThereAreNone() throws Throwable {
        Overview overview = start(Overview.class, "selectedGamertag", "SamplePlayer", "gtSaved", "false").get();
        // With no saved players, Compare shows only a toast and opens no dialog.
        overview.onOptionsItemSelected(menu(overview, "Compare"));
        assertEquals("No saved players", ShadowToast.getTextOfLatestToast());

        // The adapter writes ExamplePlayer directly to the database, as if it had been saved from
        // another screen.
        ReachDBAdapter db = new ReachDBAdapter(RuntimeEnvironment.getApplication()).open();
        db.SaveGamertag("ExamplePlayer");
        db.close();
        overview.onOptionsItemSelected(menu(overview, "Compare"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists the saved players, and the one saved above is its only entry, at index
        // 0.
        assertEquals("ExamplePlayer", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(0);
        Intent compare = next(overview);
        assertEquals(Compare.class.getName(), compare.getComponent().getClassName());
        // The gamertags array holds the player on screen first, then the one chosen in the dialog.
        assertEquals("[SamplePlayer, ExamplePlayer]", java.util.Arrays.toString(compare.getStringArrayExtra("gamertags")));
    }

    @Test
    public void compareShowsBothPlayersSideBySide() {
        // A String[] value is put on the intent as a string array extra, which is how Compare
        // receives the two players.
        Compare compare = start(Compare.class, "gamertags", new String[]{"SamplePlayer", "ExamplePlayer"}).get();
        assertTrue(shown(compare, R.id.compare_container));
        assertEquals("SamplePlayer", text(compare, R.id.player_0));
        assertEquals("ExamplePlayer", text(compare, R.id.player_1));
        // The Compare screen shows campaign progress with no space, for example "CompletedHeroic",
        // unlike Overview's "Completed Heroic".
        assertEquals("CompletedHeroic", text(compare, R.id.campaign_0));
        assertEquals("CompletedNormal", text(compare, R.id.coop_campaign_1));
        assertEquals("46%", text(compare, R.id.armor_completion_0));
        assertEquals("73%", text(compare, R.id.armor_completion_1));
        assertEquals("40", text(compare, R.id.daily_challenges_1));
        assertEquals("5", text(compare, R.id.weekly_challenges_1));
        assertEquals("1432", text(compare, R.id.total_games_0));
        assertEquals("21%", text(compare, R.id.commendations_1));
        assertEquals("Captain Grade 2", text(compare, R.id.rank_0));
        assertEquals("Sergeant Grade 2", text(compare, R.id.rank_1));
        assertEquals("0.97", text(compare, R.id.kd_1));
    }

    @Test
    public void compareRotatedBeforeTheServiceRecordsShowsThemWhenTheyArrive() {
        // Collects each AsyncTask's background work without running it, so the test decides when
        // each piece of work finishes.
        List<Runnable> background = new ArrayList<Runnable>();
        ActivityController<Compare> controller = startHeld(background, Compare.class, "gamertags", new String[]{"SamplePlayer", "ExamplePlayer"});
        // runHeld requires exactly one held task. It runs that task, then idles the main looper so
        // its result reaches the screen.
        runHeld(background);
        // The configuration change comes between the two held tasks, so the second one finishes
        // after the activity has been recreated, and exactly one task must be held again when
        // runHeld is called.
        controller.configurationChange(new Configuration());
        runHeld(background);
        // The views are read from controller.get(), the activity that is current after the
        // rotation.
        assertEquals("ExamplePlayer", text(controller.get(), R.id.player_1));
        assertEquals("Sergeant Grade 2", text(controller.get(), R.id.rank_1));
    }
}
