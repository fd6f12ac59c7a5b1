/*
 * Builds request URLs from HOST, a JSON service path, IDENTIFIER and the caller's arguments,
 * fetches them with Util.handleRequest and hands the body to the shared Parser for the matching
 * response type. Every JSON call passes the parsed result through checkResponse, which only logs
 * and still returns the response. Two further methods fetch HTML pages and cut values out of them
 * with HtmlParser.getMatches marker lists. One lazily created instance is shared through
 * Instance().
 */
package com.obroro.reach.api;

import com.obroro.reach.domain.APIResponse;
import com.obroro.reach.domain.ChallengesResponse;
import com.obroro.reach.domain.FileResponse;
import com.obroro.reach.domain.GameDetailsResponse;
import com.obroro.reach.domain.GameHistoryResponse;
import com.obroro.reach.domain.GameVariantClass;
import com.obroro.reach.domain.MetaDataResponse;
import com.obroro.reach.domain.PlayerDetailsResponse;
import com.obroro.reach.domain.ServiceRecordScrapeResponse;

import java.util.ArrayList;
import java.util.List;

public class ServiceProxy {

    /**
     * Single shared instance, created on the first call to Instance() while holding syncObject.
     */
    private static ServiceProxy serviceProxy;
    private static Object syncObject = new Object();
    private static final String IDENTIFIER = "YOUR_API_KEY";
    /** The stats service's address; the setting reach.stats.url points it elsewhere. */
    public static final String HOST = System.getProperty("reach.stats.url", "http://www.bungie.net");

    private ServiceProxy() {
    }

    public static ServiceProxy Instance() {
        synchronized (syncObject) {
            if (serviceProxy == null) {
                serviceProxy = new ServiceProxy();
            }
            return serviceProxy;
        }
    }

    public PlayerDetailsResponse getPlayerDetailsWithNoStats(String gamertag)
            throws Exception {
        return getPlayerDetails("nostats", gamertag);
    }

    /**
     * Shared by the three player-details methods, which pass "nostats", "bymap" or "byplaylist" as
     * the stats path segment; all three parse with parsePlayerDetailsWithNoStats into the same
     * response type.
     */
    private PlayerDetailsResponse getPlayerDetails(String stats, String gamertag)
            throws Exception {
        String url = HOST + "/api/reach/reachapijson.svc/player/details/" + stats + "/"
                + IDENTIFIER + "/" + gamertag;

        String json = Util.handleRequest(url);
        PlayerDetailsResponse response = Parser.Instance()
                .parsePlayerDetailsWithNoStats(json);
        checkResponse(response, url, json);
        return response;
    }

    /**
     * The variant class travels as its enum constant name, and the page number as the last path
     * segment.
     */
    public GameHistoryResponse getGameHistory(String gamertag, int pageNumber,
            GameVariantClass variantClass) throws Exception {
        String url = HOST + "/api/reach/reachapijson.svc/player/gamehistory/"
                + IDENTIFIER
                + "/"
                + gamertag
                + "/"
                + variantClass.name()
                + "/" + pageNumber;

        String json = Util.handleRequest(url);
        GameHistoryResponse response = Parser.Instance()
                .parseGetGameHistory(json);

        checkResponse(response, url, json);
        return response;
    }

    public GameDetailsResponse getGameDetails(int gameId) throws Exception {
        String url = HOST + "/api/reach/reachapijson.svc/game/details/"
                + IDENTIFIER + "/" + gameId;
        String json = Util.handleRequest(url);
        GameDetailsResponse response = Parser.Instance().parseGetGameDetails(
                json);
        checkResponse(response, url, json);

        return response;
    }

    public FileResponse getFileShare(String gamertag) throws Exception {
        String url = HOST + "/api/reach/reachapijson.svc/file/share/"
                + IDENTIFIER + "/" + gamertag;
        String json = Util.handleRequest(url);
        FileResponse response = Parser.Instance().parseGetFileShare(json);
        checkResponse(response, url, json);

        return response;
    }

    public ChallengesResponse getChallenges() throws Exception {
        String url = HOST + "/api/reach/reachapijson.svc/game/challenges/"
                + IDENTIFIER;
        String json = Util.handleRequest(url);
        ChallengesResponse response = Parser.Instance().parseGetChallenges(json);
        checkResponse(response, url, json);

        return response;
    }

    public MetaDataResponse getGameMetaData() throws Exception {
        String url = HOST + "/api/reach/reachapijson.svc/game/metadata/"
                + IDENTIFIER;

        String json = Util.handleRequest(url);
        MetaDataResponse response = Parser.Instance().parseMetaData(json);
        checkResponse(response, url, json);

        return response;
    }

    public PlayerDetailsResponse getPlayerDetailsWithStatsByMap(String gamertag)
            throws Exception {
        return getPlayerDetails("bymap", gamertag);
    }

    public PlayerDetailsResponse getPlayerDetailsWithStatsByPlaylist(
            String gamertag) throws Exception {
        return getPlayerDetails("byplaylist", gamertag);
    }

    /**
     * Treats a null response or a nonzero status as bad and sends a debug report; nothing is
     * thrown, so callers return the response anyway, even when it is null.
     */
    private void checkResponse(APIResponse response, String url, String json) {
        if (response == null) {
            log(new DebugInfo("", "bad response", null, url, "",
                    "response object is null"));
        } else if (response.status != 0) {
            log(new DebugInfo("", "bad response", null, url, "", json));
        }
    }

    /**
     * Any Throwable from sending the report is printed and dropped, so a failed report never
     * breaks the request that triggered it.
     */
    public void log(DebugInfo debug) {
        try {
            Util.sendDebug(debug);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Scrapes the stats page. Without the next-rank span the markers yield the rank at 0, the gap
     * before the kills span at 1 and the kills at 2. With it, the matches run rank at 0, gap at 1,
     * next-rank text after "Next:" at 2, the value in parentheses at 3, filler at 4 and 5, and
     * kills at 6.
     */
    public ServiceRecordScrapeResponse getServiceRecordScrape(String gamertag)
            throws Exception {
        String url = HOST + "/Stats/Reach/Default.aspx?player="
                + gamertag;
        String html = Util.handleRequest(url);
        // The presence of the next-rank span selects which marker layout and result indices are
        // used.
        boolean gen2card = html
                .contains("<span id=\"ctl00_mainContent_identityBar_nextGlobalRankLabel\" class=\"future\">");
        List<String> identifiers = new ArrayList<String>();
        identifiers
                .add("<span id=\"ctl00_mainContent_identityBar_currentGlobalRankLabel\" class=\"current\">");
        identifiers.add("</span>");
        if (gen2card) {
            identifiers
                    .add("<span id=\"ctl00_mainContent_identityBar_nextGlobalRankLabel\" class=\"future\">Next:");
            identifiers.add("(");
            identifiers.add(")");
            identifiers.add("</span>");

        }
        identifiers
                .add("<span id=\"ctl00_mainContent_matchmakingKillsLabel\">");
        identifiers.add("</span>");
        // getMatches skips markers it cannot find, so a missing span shifts every later index.
        List<String> strippedHtml = HtmlParser.getMatches(html, identifiers);

        ServiceRecordScrapeResponse serviceRecordScrapeResponse = new ServiceRecordScrapeResponse();

        // Three matches are the minimum for the layout without the next-rank span.
        if (strippedHtml
                .size() >= 3) {
            serviceRecordScrapeResponse.successful = true;
            serviceRecordScrapeResponse.rank = strippedHtml.get(0);
            if (gen2card) {
                // The next-rank text is passed through stripHtmlTags and trimmed; the other values
                // are kept as found.
                serviceRecordScrapeResponse.nextRank = HtmlParser
                        .stripHtmlTags(strippedHtml.get(2));
                serviceRecordScrapeResponse.experience = strippedHtml.get(3);
                serviceRecordScrapeResponse.matchmakingMPKills = strippedHtml
                        .get(6);
            } else {
                serviceRecordScrapeResponse.matchmakingMPKills = strippedHtml
                        .get(2);
            }

        } else {
            serviceRecordScrapeResponse.successful = false;
        }

        return serviceRecordScrapeResponse;
    }

    /**
     * Pulls the heatmap image address from the src attribute of the viewer img tag; the two
     * markers yield one match, the text between src=" and the next quote.
     */
    public String getHeatmapUrl(String gamertag, String mapId)
            throws Exception {
        String scrapeUrl = HOST + "/Stats/Reach/Heatmaps.aspx?player="
                + gamertag + "&map=" + mapId + "&wep=127";
        String html = null;
        // A fetch failure is printed and rethrown unchanged.
        try {
            html = Util.handleRequest(scrapeUrl);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        List<String> identifiers = new ArrayList<String>();
        identifiers
                .add("<img id=\"ctl00_mainContent_hmViewer_hmImage_imgHeatmap\" src=\"");
        identifiers.add("\"");
        List<String> strippedHtml = HtmlParser.getMatches(html, identifiers);

        // If the img tag is absent the list is empty and get(0) throws IndexOutOfBoundsException.
        return strippedHtml.get(0);
    }
}
