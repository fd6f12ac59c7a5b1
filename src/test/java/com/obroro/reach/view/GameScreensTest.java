/*
 * Drives the game screens under Robolectric through the Screens helpers. These cover the game list
 * for a gamertag, the details of a team game and of a game without teams, the long-press player
 * menu, and the charts built from recent games. Each screen starts with one intent extra, its
 * views are read by id, and the intents it starts are taken with next.
 */
package com.obroro.reach.view;

import static com.obroro.reach.view.Screens.next;
import static com.obroro.reach.view.Screens.printed;
import static com.obroro.reach.view.Screens.resource;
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
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obroro.reach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {
    /**
     * Game ids passed as the gameId extra; TEAM_GAME is the one the list's fourth row opens.
     */
    private static final int TEAM_GAME = 197577030;
    private static final int RUMBLE_PIT_GAME = 197577049;

    /**
     * Asks the adapter for a fresh row with no view to recycle, so the test reads exactly what it
     * binds for that position.
     */
    private static View row(GameList games, int position) {
        ListView list = games.getListView();
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void gameListShowsFirstPageAndOpensDetails() {
        GameList games = start(GameList.class, "gamertag", "SamplePlayer").get();
        // The first page holds 25 games.
        assertEquals(25, games.getListView().getAdapter().getCount());
        View campaign = row(games, 0);
        assertEquals("Campaign", text(campaign, R.id.game_title));
        assertEquals("Winter Contingency", text(campaign, R.id.map_name));
        assertEquals("1", text(campaign, R.id.PlaceValue));
        assertEquals("14200", text(campaign, R.id.ScoreValue));
        assertEquals("85", text(campaign, R.id.SpreadValue));
        // The campaign row shows map_unknown rather than a picture of its map.
        assertEquals(R.drawable.map_unknown, resource(((ImageView) campaign.findViewById(R.id.map)).getDrawable()));

        View team = row(games, 3);
        assertEquals("Team Slayer", text(team, R.id.game_title));
        assertEquals("Team Slayer", text(team, R.id.playlist));
        assertEquals("Sword Base", text(team, R.id.map_name));
        assertFalse(text(team, R.id.game_date).isEmpty());
        assertEquals("2", text(team, R.id.PlaceValue));
        assertEquals("1500", text(team, R.id.ScoreValue));
        assertEquals("8", text(team, R.id.SpreadValue));
        assertEquals(R.drawable.map_swordbase, resource(((ImageView) team.findViewById(R.id.map)).getDrawable()));
        // A row click starts the details screen carrying that game's id.
        team.performClick();
        Intent details = next(games);
        assertEquals(GameDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(TEAM_GAME, details.getIntExtra("gameId", 0));
    }

    @Test
    public void teamGameShowsTeamsAndPlayers() {
        // The controller is kept so the activity can be recreated below.
        ActivityController<GameDetails> controller = start(GameDetails.class, "gameId", TEAM_GAME);
        GameDetails details = controller.get();
        assertEquals("Team Slayer", text(details, R.id.gameVariant));
        assertEquals("Sword Base", text(details, R.id.map));
        assertTrue(shown(details, R.id.container));
        // Ids are numbered by team and then by player within the team, so _1_3_ is the fourth
        // player of the second team.
        assertEquals("2", text(details, R.id._0_place));
        assertEquals("1", text(details, R.id._1_place));
        assertTrue(shown(details, R.id._1_header));
        // With two teams, the third team's header stays hidden.
        assertFalse(shown(details, R.id._2_header));
        assertEquals("SamplePlayer", text(details, R.id._0_0_gamertag));
        assertEquals("15", text(details, R.id._0_0_kills));
        assertEquals("7", text(details, R.id._0_0_deaths));
        assertEquals("8", text(details, R.id._0_0_spread));
        assertEquals("10", text(details, R.id._0_0_headshots));
        assertEquals("1500", text(details, R.id._0_0_score));
        assertNotNull(((ImageView) details.findViewById(R.id._0_0_emblem)).getDrawable());
        assertEquals("Quick Draw", text(details, R.id._1_3_gamertag));
        assertTrue(shown(details, R.id._1_3_row));
        // Row visibility is set per team: slot 3 of the second team is shown while slot 4 of the
        // first is hidden.
        assertFalse(shown(details, R.id._0_4_row));

        // configurationChange recreates the activity, and the new one must show the same players
        // again.
        controller.configurationChange(new Configuration());
        assertEquals("Quick Draw", text(controller.get(), R.id._1_3_gamertag));
    }

    @Test
    public void gameWithoutTeamsShowsRumblePit() {
        GameDetails details = start(GameDetails.class, "gameId", RUMBLE_PIT_GAME).get();
        assertEquals("Rumble Pit", text(details, R.id.gameVariant));
        // Without teams, one header and a flat run of rows numbered by player are used.
        assertTrue(shown(details, R.id.header));
        assertEquals("SamplePlayer", text(details, R.id._0_gamertag));
        assertEquals("1", text(details, R.id._0_penalties));
        assertEquals("-2", text(details, R.id._0_spread));
        assertNotNull(((ImageView) details.findViewById(R.id._0_emblem)).getDrawable());
        assertEquals("Ghost 77", text(details, R.id._7_gamertag));
        assertTrue(shown(details, R.id._7_row));
    }

    @Test
    public void longPressOnPlayerViewsOrSavesHim() throws Throwable {
        GameDetails details = start(GameDetails.class, "gameId", TEAM_GAME).get();
        // A long press on the first team's second player opens a menu of actions.
        details.findViewById(R.id._0_1_row).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("View Player", menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        Intent overview = next(details);
        assertEquals(Overview.class.getName(), overview.getComponent().getClassName());
        assertEquals("ExamplePlayer", overview.getCharSequenceExtra("selectedGamertag").toString());
        // gtSaved travels as the string false, not as a boolean.
        assertEquals("false", overview.getStringExtra("gtSaved"));

        details.findViewById(R.id._1_2_row).performLongClick();
        // The second menu item saves the player's gamertag instead of opening a screen.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("[Blue Moon]", Screens.saved().toString());
    }

    @Test
    public void chartsDrawKillDeathSpreadOfCompetitiveGamesInTheBackground() throws Throwable {
        List<Runnable> background = new ArrayList<Runnable>();
        // startHeld collects background work into the list instead of running it, so the chart
        // data is computed only when the test runs that task.
        Charts charts = startHeld(background, Charts.class, "gamertag", "SamplePlayer").get();
        String chartData = printed(() -> background.remove(0).run());
        // The last-25 chart line holds 25 values.
        assertTrue(chartData, chartData.contains("chart chd=t:36,28,72,58,34,62,70,50,58,52,30,56,38,60,50,34,24,48,78,72,32,40,42,46,66\n"));
        // Another line must hold exactly 30 numbers: 29 each followed by a comma, then one more.
        assertTrue(chartData, chartData.matches("(?s).*chart chd=t:(\\d+,){29}\\d+\n.*"));
        // Idling the main looper delivers the task's results to the two image views.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) charts.findViewById(R.id.kdLast25Competitive)).getDrawable());
        assertNotNull(((ImageView) charts.findViewById(R.id.kdLast100Competitive)).getDrawable());
    }

    @Test
    public void chartsWithFewerThan25GamesDrawThemAll() {
        // Nothing is held back here, and both charts must still be drawn for a player with fewer
        // than 25 games.
        Charts charts = start(Charts.class, "gamertag", "ExamplePlayer").get();
        assertNotNull(((ImageView) charts.findViewById(R.id.kdLast25Competitive)).getDrawable());
        assertNotNull(((ImageView) charts.findViewById(R.id.kdLast100Competitive)).getDrawable());
    }
}
