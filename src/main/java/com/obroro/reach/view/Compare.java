/*
 * Compares players whose gamertags arrive in the intent's "gamertags" array. Two tasks run in a
 * chain. DownloadPlayerStatsTask fetches details for each tag, and only its onPostExecute starts
 * DownloadServiceRecordScrapeTask, which fetches a service record for each tag. The second task's
 * onPostExecute calls updateUI, so both lists are set by the time the views are filled. updateUI
 * fills column i from entry i of each list by building resource names from the index. The fonts
 * are set only for the _0 and _1 columns.
 */
package com.obroro.reach.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obroro.reach.R;
import com.obroro.reach.api.ServiceProxy;
import com.obroro.reach.domain.PlayerDetailsResponse;
import com.obroro.reach.domain.ServiceRecordScrapeResponse;

import java.util.ArrayList;

public class Compare extends BaseActivity
{
    private ProgressDialog pd = null;
    /**
     * Read by both background tasks. It is null if the intent has no "gamertags" extra;
     * selectedPlayers.length then throws inside each task's try block, so each task returns an
     * empty list.
     */
    private String[] selectedPlayers = null;
    /**
     * Index i in each list matches selectedPlayers[i].
     */
    private ArrayList<PlayerDetailsResponse> players = null;
    /**
     * Filled by the scrape task and null until that task finishes; its entry i belongs to
     * selectedPlayers[i].
     */
    private ArrayList<ServiceRecordScrapeResponse> playersServiceRecords = null;

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // The new layout has default typefaces and empty fields, so the fonts are applied again
        // below before any data.
        setContentView(R.layout.compare);

        updateFonts();

        // Re-render once both lists have arrived; until then the scrape task's updateUI fills the
        // new layout.
        if (players != null && playersServiceRecords != null)
        {
            updateUI();
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compare);

        updateFonts();

        Intent vars = getIntent();
        // getStringArrayExtra returns null when the extra is absent.
        selectedPlayers = vars.getStringArrayExtra("gamertags");

        // The dialog is indeterminate and cancelable; updateUI dismisses it once both downloads
        // have been rendered.
        pd = ProgressDialog.show(this, "Working...", "Retrieving stats", true, true);
        new DownloadPlayerStatsTask().execute();
    }

    /**
     * Applies the font to every label and to columns 0 and 1 only; any further column keeps its
     * default typeface.
     */
    private void updateFonts()
    {
        String fontPath = "fonts/Bebas.ttf";
        
        setCustomFont(R.id.compare_welcome, fontPath);
        setCustomFont(R.id.players_label, fontPath);
        setCustomFont(R.id.player_0, fontPath);
        setCustomFont(R.id.player_1, fontPath);
        setCustomFont(R.id.campaign_label, fontPath);
        setCustomFont(R.id.campaign_0, fontPath);
        setCustomFont(R.id.campaign_1, fontPath);
        setCustomFont(R.id.coop_campaign_label, fontPath);
        setCustomFont(R.id.coop_campaign_0, fontPath);
        setCustomFont(R.id.coop_campaign_1, fontPath);
        setCustomFont(R.id.armor_completion_label, fontPath);
        setCustomFont(R.id.armor_completion_0, fontPath);
        setCustomFont(R.id.armor_completion_1, fontPath);
        setCustomFont(R.id.daily_challenges_label, fontPath);
        setCustomFont(R.id.daily_challenges_0, fontPath);
        setCustomFont(R.id.daily_challenges_1, fontPath);
        setCustomFont(R.id.weekly_challenges_label, fontPath);
        setCustomFont(R.id.weekly_challenges_0, fontPath);
        setCustomFont(R.id.weekly_challenges_1, fontPath);
        setCustomFont(R.id.total_games_label, fontPath);
        setCustomFont(R.id.total_games_0, fontPath);
        setCustomFont(R.id.total_games_1, fontPath);
        setCustomFont(R.id.commendations_label, fontPath);
        setCustomFont(R.id.commendations_0, fontPath);
        setCustomFont(R.id.commendations_1, fontPath);
        setCustomFont(R.id.rank_label, fontPath);
        setCustomFont(R.id.rank_0, fontPath);
        setCustomFont(R.id.rank_1, fontPath);
        setCustomFont(R.id.kd_label, fontPath);
        setCustomFont(R.id.kd_0, fontPath);
        setCustomFont(R.id.kd_1, fontPath);
    }
    
    /** Sets the font asset at the given path on the text view with the given id */
    public void setCustomFont(int id, String font)
    {
        // Failures such as a missing view are logged, and that view keeps its default typeface.
        try
        {
            TextView tv = (TextView) findViewById(id);
            Typeface tf = Typeface.createFromAsset(getAssets(), font);
            tv.setTypeface(tf);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Requires both lists to be non-null. The two lists can differ in length because each task
     * stops at its first failure. For a third player (i = 2) the layout would need views such as
     * player_2 and kd_2, otherwise the lookup resolves to id 0 and findViewById returns null.
     */
    public void updateUI()
    {
        int id = 0;
        TextView tv = null;

        // Iterate each player and update the UI
        for (int i = 0; i < players.size(); i++)
        {
            PlayerDetailsResponse player = players.get(i);

            // Gamertag
            id = getResources().getIdentifier(
                    "com.obroro.reach:id/player_" + i, null, null);
            tv = (TextView) findViewById(id);
            // Each PlayerDetailsResponse is read through its Player field for every value in this
            // column.
            tv.setText(player.Player.gamertag);

            // Campaign completion %
            id = getResources().getIdentifier(
                    "com.obroro.reach:id/campaign_" + i, null, null);
            tv = (TextView) findViewById(id);
            tv.setText(player.Player.CampaignProgressSp);

            // Coop Campaign Completion %
            id = getResources().getIdentifier(
                    "com.obroro.reach:id/coop_campaign_" + i, null, null);
            tv = (TextView) findViewById(id);
            tv.setText(player.Player.CampaignProgressCoop);

            // Armor Completion %
            id = getResources()
                    .getIdentifier("com.obroro.reach:id/armor_completion_"
                            + i, null, null);
            tv = (TextView) findViewById(id);
            // The fraction is scaled and rounded to a whole percent, for example 0.456 becomes
            // 45.6, then 46, shown as "46%".
            tv.setText(Integer.toString(Math
                    .round(player.Player.armor_completion_percentage * 100))
                    + "%");

            // Daily Challenges
            id = getResources().getIdentifier(
                    "com.obroro.reach:id/daily_challenges_" + i, null, null);
            tv = (TextView) findViewById(id);
            tv.setText(Integer.toString(player.Player.daily_challenges_completed));

            // Weekly Challenges
            id = getResources()
                    .getIdentifier("com.obroro.reach:id/weekly_challenges_"
                            + i, null, null);
            tv = (TextView) findViewById(id);
            tv.setText(Integer.toString(player.Player.weekly_challenges_completed));

            // Total Games
            id = getResources().getIdentifier(
                    "com.obroro.reach:id/total_games_" + i, null, null);
            tv = (TextView) findViewById(id);
            tv.setText(Integer.toString(player.Player.games_total));

            // Commendations Completion %
            id = getResources().getIdentifier(
                    "com.obroro.reach:id/commendations_" + i, null, null);
            tv = (TextView) findViewById(id);
            // Uses the same scaling as the armor completion value, for example 0.125 becomes 12.5,
            // which rounds to 13, shown as "13%".
            tv.setText(Integer.toString(Math
                    .round(player.Player.commendation_completion_percentage * 100))
                    + "%");
        }

        // Iterate each player service record and add the info to the UI
        for (int i = 0; i < playersServiceRecords.size(); i++)
        {
            ServiceRecordScrapeResponse serviceRecord = playersServiceRecords.get(i);

            // K/D Ratio
            id = getResources().getIdentifier(
                    "com.obroro.reach:id/kd_" + i, null, null);
            tv = (TextView) findViewById(id);
            // The scraped matchmakingMPKills text is shown as-is in the kd column.
            tv.setText(serviceRecord.matchmakingMPKills);

            // Rank
            id = getResources().getIdentifier(
                    "com.obroro.reach:id/rank_" + i, null, null);
            tv = (TextView) findViewById(id);
            tv.setText(serviceRecord.rank);
        }

        ScrollView sv = (ScrollView) findViewById(R.id.compare_container);
        sv.setVisibility(View.VISIBLE);
        
        // Dismissed here because this is the last step of the chained downloads.
        if (pd != null)
            pd.dismiss();
    }

    private class DownloadPlayerStatsTask extends
            AsyncTask<String, Void, ArrayList<PlayerDetailsResponse>>
    {
        /**
         * Fetches tags in order and stops at the first exception, keeping the players already
         * fetched. The list can therefore be shorter than selectedPlayers. Whatever the proxy
         * returns, null included, is added.
         */
        protected ArrayList<PlayerDetailsResponse> doInBackground(String... args)
        {
            ServiceProxy proxy = ServiceProxy.Instance();
            ArrayList<PlayerDetailsResponse> response = new ArrayList<PlayerDetailsResponse>();

            try
            {
                for (int i = 0; i < selectedPlayers.length; i++)
                {
                    // Each tag is trimmed and its spaces are replaced with %20 before the request.
                    PlayerDetailsResponse player = proxy
                            .getPlayerDetailsWithNoStats(
                                    selectedPlayers[i].trim().replaceAll(" ",
                                            "%20"));
                    response.add(player);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return response;
        }

        protected void onPostExecute(ArrayList<PlayerDetailsResponse> response)
        {
            players = response;
            // Starting the scrape only after the details have been stored keeps the two downloads
            // sequential and ensures players is set before updateUI runs.
            new DownloadServiceRecordScrapeTask().execute();
        }
    }

    private class DownloadServiceRecordScrapeTask extends
            AsyncTask<String, Void, ArrayList<ServiceRecordScrapeResponse>>
    {
        protected ArrayList<ServiceRecordScrapeResponse> doInBackground(String... args)
        {
            ServiceProxy proxy = ServiceProxy.Instance();
            ArrayList<ServiceRecordScrapeResponse> serviceRecords = new ArrayList<ServiceRecordScrapeResponse>();

            try
            {
                // Stops at the first failure, like the details task, so this list may also be
                // shorter than selectedPlayers.
                for (int i = 0; i < selectedPlayers.length; i++)
                {
                    ServiceRecordScrapeResponse serviceRecord = proxy
                            .getServiceRecordScrape(selectedPlayers[i].trim()
                                    .replaceAll(" ", "%20"));
                    serviceRecords.add(serviceRecord);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return serviceRecords;
        }

        protected void onPostExecute(ArrayList<ServiceRecordScrapeResponse> serviceRecords)
        {
            // Storing the records before updateUI also lets onConfigurationChanged render again
            // from this point on.
            playersServiceRecords = serviceRecords;
            updateUI();
        }
    }
}
