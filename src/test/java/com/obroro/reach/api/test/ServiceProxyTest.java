/*
 * Runs ServiceProxy calls through ServiceProxy.Instance() and asserts on fields of each returned
 * response, using fixed player names, a game id and a map id. Several calls are tried with both a
 * known and an unknown player, and the unknown cases check the reason text or the success flag.
 */
package com.obroro.reach.api.test;

import android.test.AndroidTestCase;

import com.obroro.funky.Funky;
import com.obroro.funky.ItemPredicate;
import com.obroro.reach.api.ServiceProxy;
import com.obroro.reach.domain.FileResponse;
import com.obroro.reach.domain.GameDetailsResponse;
import com.obroro.reach.domain.GameHistoryResponse;
import com.obroro.reach.domain.GameMetadata;
import com.obroro.reach.domain.GameVariantClass;
import com.obroro.reach.domain.MetaDataResponse;
import com.obroro.reach.domain.ReachFile;
import com.obroro.reach.domain.ServiceRecordScrapeResponse;

import java.util.ArrayList;
import java.util.Arrays;

import junit.framework.Assert;

public class ServiceProxyTest extends AndroidTestCase {
    public void testGetGameHistoryValid() throws Exception {
        GameHistoryResponse response = ServiceProxy.Instance().getGameHistory("SamplePlayer", 0, GameVariantClass.Campaign);
        Assert.assertEquals("Okay", response.reason);
        // The check is strictly greater than 1, so at least two recent games are needed.
        Assert.assertTrue(response.RecentGames.length > 1);
    }

    public void testGetGameHistoryInvalid() throws Exception {
        Assert.assertEquals("Player not found.", ServiceProxy.Instance().getGameHistory("NoSuchPlayer01", 0, GameVariantClass.Campaign).reason);
    }

    public void testGetPlayerDetailsNoStatsInvalid() throws Exception {
        // For an unknown player this call is expected to give "Unknown error", not the "Player not
        // found." reason that game history gives.
        Assert.assertEquals("Unknown error", ServiceProxy.Instance().getPlayerDetailsWithNoStats("NoSuchPlayer01").reason);
    }

    public void testGetServiceRecordScrapeValid() throws Exception {
        ServiceRecordScrapeResponse response = ServiceProxy.Instance().getServiceRecordScrape("ExamplePlayer");
        // Trims and keeps the first 15 characters, the length of "Warrant Officer", so any grade
        // after it is ignored; a shorter value throws instead of failing the assertion.
        String nextRank = response.nextRank.trim().substring(0, "Warrant Officer".length());
        Assert.assertEquals("Warrant Officer", nextRank);
    }

    public void testGetServiceRecordScrapeValid2() throws Exception {
        Assert.assertEquals("Lt. Colonel Grade 3", ServiceProxy.Instance().getServiceRecordScrape("DemoPlayer").rank);
    }

    public void testGetServiceRecordScrapeInvalid() throws Exception {
        ServiceRecordScrapeResponse response = ServiceProxy.Instance().getServiceRecordScrape("NoSuchPlayer02");
        Assert.assertFalse(response.successful);
    }

    public void testGetFileShare() throws Exception {
        FileResponse response = ServiceProxy.Instance().getFileShare("SamplePlayer");
        ArrayList<ReachFile> reachFiles = new ArrayList<ReachFile>(Arrays.asList(response.Files));
        // The predicate matches files whose FileCategory is "image" in any letter case, and the
        // first matching file's Description must equal the expected text.
        Assert.assertEquals("two for the price of one", Funky.filter(reachFiles, new ItemPredicate<ReachFile>() {
            @Override
            public boolean matches(ReachFile item) {
                return item.FileCategory.equalsIgnoreCase("image");
            }
        }).get(0).Description);
    }

    public void testGetGameDetails() throws Exception {
        GameDetailsResponse response = ServiceProxy.Instance().getGameDetails(197576699);
        Assert.assertEquals(0, response.GameDetails.Players[0].AiEventAggregates[0].Value.PenaltyPoints);

    }

    public void testGetHeatmapUrl() throws Exception {
        String gamerTag = "sampleplayer";
        String mapId = "1035";

        String url = ServiceProxy.Instance().getHeatmapUrl(gamerTag, mapId);

        // The expected value is the percent-encoded path, so the comparison is on the encoded form
        // exactly as returned.
        Assert.assertEquals("/stats/reach/heatmap.ashx?hmit=vifEyI%2bye%2b3xcGXFw%2flEHrtt7464oPIJA6B5nIbfeXU%3d", url);
    }

    public void testGetGameMetaData() throws Exception {
        MetaDataResponse response = ServiceProxy.Instance().getGameMetaData();
        // Prints each medal's key and description and asserts nothing, so the test passes unless a
        // call throws.
        for (GameMetadata.MedalPair pair : response.Data.AllMedalsById) {
            System.out.println(String.format("Key: %s, Value: %s", pair.Key, pair.Value.Description));
        }
    }
}
