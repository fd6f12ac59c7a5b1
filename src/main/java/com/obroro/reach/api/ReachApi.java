/*
 * Declares the read operations of a stats client: player details in three forms, game history and
 * game details, file share, file set, screenshot, video and file search lookups, global challenges
 * and game metadata. Every parameter, including page numbers and ids, is passed as a String.
 */
package com.obroro.reach.api;

import com.obroro.reach.domain.ChallengesResponse;
import com.obroro.reach.domain.FileResponse;
import com.obroro.reach.domain.GameDetailsResponse;
import com.obroro.reach.domain.GameHistoryResponse;
import com.obroro.reach.domain.MetaDataResponse;
import com.obroro.reach.domain.PlayerDetailsResponse;

public interface ReachApi {
    /**
     * Takes an action string beside the gamertag, unlike the other two player details operations.
     */
    public PlayerDetailsResponse getPlayerDetailsWithNoStats(String gamertag, String action);

    public PlayerDetailsResponse getPlayerDetailsWithStatsByMap(String gamertag);

    public PlayerDetailsResponse getPlayerDetailsWithStatsByPlaylist(
            String gamertag);

    public GameHistoryResponse getGameHistory(String gamertag, String variant,
            String category, String page);

    public GameDetailsResponse getGameDetails(String gameId);

    public FileResponse getFileDetails(String fileId);

    public FileResponse getPlayerFileShare(String gamertag);

    public FileResponse getPlayerFileSets(String gamertag);

    public FileResponse getPlayerFileSetFiles(String gamertag, String setId);

    public FileResponse getPlayerRecentScreenshots(String gamertag);

    public FileResponse getPlayerRenderedVideos(String gamertag, String page);

    /**
     * Combines owner, type and category filters, a begin and end range and a page in one call.
     */
    public FileResponse reachFileSearch(String keywords, String ownerGamertag,
            String type, String owner, String category, String begin,
            String end, String page);

    public ChallengesResponse getCurrentGlobalChallenges();

    public MetaDataResponse getGameMetadata(String status);
}
