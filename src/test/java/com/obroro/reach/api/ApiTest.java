/*
 * Checks the service calls and helpers the screens use. These are ServiceProxy requests for stats,
 * file shares, challenges and service-record scrapes, Gson parsing through Parser, HtmlParser and
 * Table, and small utilities in StringUtil, Util and Funky. Each test stands alone, and the
 * service tests rest on the data served for the sample gamertags.
 */
package com.obroro.reach.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obroro.funky.Funky;
import com.obroro.reach.domain.ChallengesResponse;
import com.obroro.reach.domain.GameDetails;
import com.obroro.reach.domain.PlayerAggregateDetailReach;
import com.obroro.reach.domain.PlayerDetailReachBasic;
import com.obroro.reach.domain.PlayerDetailsResponse;
import com.obroro.reach.domain.ReachChallenge;
import com.obroro.reach.domain.ServiceRecordScrapeResponse;
import com.obroro.reach.view.Screens;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The calls and helpers the screens rest on, against the stats-service stand-in. */
public class ApiTest {
    @Test
    public void statsByMapAndByPlaylistAreSummedFromGames() throws Exception {
        PlayerDetailsResponse byMap = ServiceProxy.Instance().getPlayerDetailsWithStatsByMap("SamplePlayer");
        assertEquals(0, byMap.status);
        assertEquals("SamplePlayer", byMap.Player.gamertag);
        int games = 0;
        // Each per-map aggregate carries its own game count, so their sum is the player's total
        // across all maps: 33 here.
        for (PlayerAggregateDetailReach map : byMap.StatisticsByMap) {
            games += map.Game_count;
        }
        assertEquals(33, games);
        PlayerAggregateDetailReach firstPlaylist = ServiceProxy.Instance().getPlayerDetailsWithStatsByPlaylist("SamplePlayer").StatisticsByPlaylist[0];
        assertEquals(0, firstPlaylist.HopperId);
        assertEquals(2, firstPlaylist.Game_count);
        // The first playlist's kills minus deaths must come to 147, written as 85 + 62.
        assertEquals(85 + 62, firstPlaylist.Total_kills - firstPlaylist.Total_deaths);
    }

    @Test
    public void badStatusIsSentToTheDebugLog() throws Throwable {
        // printed captures what the block writes, and both calls run inside it, so the count below
        // covers every debug-log entry either call produces.
        String log = Screens.printed(() -> {
            assertEquals("Player not found.", ServiceProxy.Instance().getFileShare("NoSuchPlayer01").reason);
            // A status-0 reply must add no entry, which the count below proves.
            assertEquals(0, ServiceProxy.Instance().getChallenges().status);
        });
        assertTrue(log, log.contains("debug log: {message={\"status\":1,\"reason\":\"Player not found.\"}"));
        assertTrue(log, log.contains("type=bad response"));
        // split yields one more piece than there are markers while text follows the last one, so
        // this demands exactly one entry: the not-found reply.
        assertEquals(log, 1, log.split("debug log:").length - 1);
    }

    @Test
    public void responsesAreReadAsUtf8() throws Exception {
        // The player parameter is ü percent-encoded as UTF-8. The reply must contain it back as
        // the single character, which a read in Latin-1 would turn into two.
        assertTrue(Util.handleRequest(ServiceProxy.HOST + "/Stats/Reach/Default.aspx?player=J%C3%BCrgen").contains("J\u00fcrgen"));
    }

    @Test
    public void serviceRecordReadsNextRankOnlyFromGen2Cards() throws Exception {
        // Both gamertags go through the same scrape, but only the gen2 card yields next rank and
        // experience.
        ServiceRecordScrapeResponse gen2 = ServiceProxy.Instance().getServiceRecordScrape("ExamplePlayer");
        assertTrue(gen2.successful);
        assertEquals("Sergeant Grade 2", gen2.rank);
        assertEquals("Warrant Officer", gen2.nextRank);
        assertEquals("7,100/7,500", gen2.experience);
        assertEquals("0.97", gen2.matchmakingMPKills);
        ServiceRecordScrapeResponse plain = ServiceProxy.Instance().getServiceRecordScrape("DemoPlayer");
        // A card without them leaves both fields null rather than empty, while its kill ratio is
        // still read.
        assertNull(plain.nextRank);
        assertNull(plain.experience);
        assertEquals("1.51", plain.matchmakingMPKills);
    }

    @Test
    public void parserReadsServiceDates() {
        PlayerDetailReachBasic player = Parser.Instance().getGson().fromJson(
                "{\"last_active\":\"/Date(1294592000000-0700)/\"}", PlayerDetailReachBasic.class);
        assertEquals(1294592000000L, player.last_active.getTime());
    }

    @Test
    public void getMatchesSkipsMissingMarkersAndNeedsTheFirst() {
        String html = "<p>Rank: <b>Major</b> (kills <i>12</i>)</p>";
        // Markers are sought in order, and the text between each found marker and the next found
        // one is a match. The absent marker is therefore skipped, and the last match runs from
        // </b> to </i>.
        assertEquals(Arrays.asList("Major", " (kills <i>12"),
                HtmlParser.getMatches(html, Arrays.asList("Rank: <b>", "</b>", "<missing>", "</i>")));
        // When the first marker is absent the result is an empty list, even though later markers
        // exist.
        assertEquals(new ArrayList<String>(), HtmlParser.getMatches(html, Arrays.asList("<missing>", "</b>")));
        // Tags are removed and &nbsp; becomes a space; the tags between bold and x leave a single
        // space as well.
        assertEquals("I am bold x", HtmlParser.stripHtmlTags("<div><b>I am&nbsp;bold</b><br/>x</div>"));
    }

    @Test
    public void htmlListsAndTables() throws Throwable {
        String html = "<div><ul id=\"maps\"><li class=\"selected\">Sword Base</li><li>Zealot</li></ul>"
                + "<table class=\"stats\"><thead><tr><th>Map</th><th>Kills</th></tr></thead>"
                + "<tbody><tr><td>Sword Base</td><td><b>12</b></td></tr><tr><td>Zealot</td></tr></tbody></table></div>";
        List<ListItem> maps = HtmlParser.getList("maps", html);
        assertEquals(2, maps.size());
        assertEquals("Sword Base", maps.get(0).value);
        assertTrue(maps.get(0).selected);
        assertEquals("Zealot", maps.get(1).value);
        assertFalse(maps.get(1).selected);
        assertEquals(1, HtmlParser.getLists(html).size());
        assertEquals(0, HtmlParser.getList("none", "<ul id=\"none\"></ul>").size());
        // An inner ul stays inside its outer list's item rather than counting as a list of its
        // own: two lists, the first ending at C.
        List<List<ListItem>> nested = HtmlParser.getLists("<ul><li>A<ul><li>B</li></ul></li><li>C</li></ul><ul><li>D</li></ul>");
        assertEquals(2, nested.size());
        assertEquals("C", nested.get(0).get(nested.get(0).size() - 1).value);
        assertEquals("D", nested.get(1).get(0).value);

        // A null id selects tables by class alone.
        List<Table> tables = HtmlParser.getTables(null, "stats", html);
        assertEquals(1, tables.size());
        Table table = tables.get(0);
        assertEquals(Arrays.asList("Map", "Kills"), table.getHeaders());
        // Header lookup ignores case and returns -1 for a header that is absent.
        assertEquals(1, table.getColumnNumber("KILLS"));
        assertEquals(-1, table.getColumnNumber("Deaths"));
        // getStripped drops the cell's markup, so <b>12</b> reads 12.
        assertEquals("12", table.getStripped(0, 1));
        // The second row has only one cell; reading its missing column gives an empty string, not
        // an exception.
        assertEquals("", table.get(1, 1));
        table.safelyAddRow(Arrays.asList("Spire"));
        // safelyAddRow pads a short row with empty cells up to the header count, here from one
        // cell to two.
        assertEquals(Arrays.asList("Spire", ""), table.getStrippedRows().get(2));
        assertEquals(1, HtmlParser.getTables(html).size());
        try {
            HtmlParser.getTables("id", "stats", html);
            fail("id and class together");
        } catch (Exception expected) {
        }
    }

    @Test
    public void smallHelpers() {
        assertEquals(2, StringUtil.occurences("a<li>b<li>c", "<li"));
        // A match at index 0 counts too.
        assertEquals(2, StringUtil.occurences("<li>a<li>b", "<li"));
        assertEquals(0.67, Util.roundTwoDecimals(0.666666), 0);
        Locale locale = Locale.getDefault();
        // The result must not change under a locale whose decimal separator is a comma, and the
        // delta of 0 demands the exact double.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(0.67, Util.roundTwoDecimals(0.666666), 0);
        } finally {
            // Restoring the default in finally keeps the change from leaking into later tests in
            // the same JVM.
            Locale.setDefault(locale);
        }
        // map, filter and foreach all keep the list's order.
        assertEquals(Arrays.asList(2, 4), Funky.map(Arrays.asList(1, 2), item -> item * 2));
        assertEquals(Arrays.asList("bb"), Funky.filter(Arrays.asList("a", "bb"), item -> item.length() > 1));
        StringBuilder seen = new StringBuilder();
        Funky.foreach(Arrays.asList("x", "y"), seen::append);
        assertEquals("xy", seen.toString());
    }

    @Test
    public void challengesListDailyBeforeWeeklyAndTeamsSplitPlayers() {
        ChallengesResponse challenges = Parser.Instance().getGson().fromJson(
                "{\"Daily\":[{\"Name\":\"d1\"},{\"Name\":\"d2\"}],\"Weekly\":[{\"Name\":\"w\"}]}", ChallengesResponse.class);
        // getAllChallenges lists every daily challenge before the weekly ones, each group in its
        // JSON order.
        List<String> names = Funky.map(challenges.getAllChallenges(), (ReachChallenge item) -> item.Name);
        assertEquals(Arrays.asList("d1", "d2", "w"), names);
        GameDetails game = Parser.Instance().getGson().fromJson(
                "{\"Players\":[{\"Team\":1,\"Kills\":3},{\"Team\":0,\"Kills\":4},{\"Team\":1,\"Kills\":5}]}", GameDetails.class);
        assertEquals(2, game.getPlayersOfTeam(1).size());
        // Players of a team keep their order in the game, so the second team-1 player is the one
        // with 5 kills.
        assertEquals(5, game.getPlayersOfTeam(1).get(1).Kills);
        // A team with no players gives an empty list rather than null.
        assertEquals(0, game.getPlayersOfTeam(7).size());
    }
}
