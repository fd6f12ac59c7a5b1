/*
 * Charts the kill/death ratio for the gamertag passed in the intent. onCreate encodes the tag,
 * shows a cancelable dialog and starts DownloadGameHistoryTask. That task gathers up to four pages
 * of competitive game history and asks Grapher for two drawables: one for the first 25 games and
 * one for all of them. The drawables are stored in the d25 and d100 fields on the background
 * thread. onPostExecute sets gameList and calls updateUI, which places the drawables and dismisses
 * the dialog. A configuration change inflates the layout again and reuses the stored drawables
 * once gameList is set.
 */
package com.obroro.reach.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obroro.reach.R;
import com.obroro.reach.api.ServiceProxy;
import com.obroro.reach.domain.GameSummary;
import com.obroro.reach.domain.GameVariantClass;
import com.obroro.stats.Grapher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Charts extends BaseActivity
{
    /**
     * Holds the trimmed tag with each space replaced by %20.
     */
    private String gamertag = null;
    private ProgressDialog pd = null;
    private List<GameSummary> gameList = null;
    private ImageView last25Competitive = null;
    private ImageView last100Competitive = null;
    /**
     * Both drawables stay null if charting throws, and the image views then receive null.
     */
    private Drawable d25 = null;
    private Drawable d100 = null;

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        setContentView(R.layout.charts);
        updateFonts();

        // While the download is still running, the new layout gets its charts from onPostExecute.
        if (gameList != null)
        {
            updateUI();
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charts);

        // We only care about competitive games
        Intent vars = getIntent();
        // The extra must be present, because trim is called on it directly; for example " Master
        // Chief " becomes "Master%20Chief".
        gamertag = vars.getStringExtra("gamertag").trim().replaceAll(" ", "%20");
        updateFonts();

        // The dialog is indeterminate and cancelable; it is dismissed in updateUI.
        pd = ProgressDialog.show(this, "Working...", "Retrieving charts ", true, true);
        new DownloadGameHistoryTask().execute(gamertag);
    }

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

    private void updateFonts()
    {
        String fontPath = "fonts/Bebas.ttf";

        setCustomFont(R.id.charts_welcome, fontPath);
        setCustomFont(R.id.kdLast100_title, fontPath);
        setCustomFont(R.id.kdLast25_title, fontPath);
    }

    /**
     * Looks up the image views again on each call, because a configuration change replaces them
     * with the new layout's views.
     */
    public void updateUI()
    {
        last25Competitive = (ImageView) findViewById(R.id.kdLast25Competitive);
        last100Competitive = (ImageView) findViewById(R.id.kdLast100Competitive);

        // The charts were drawn with the download, off the UI thread.
        this.last25Competitive.setImageDrawable(d25);
        this.last100Competitive.setImageDrawable(d100);

        if (pd != null)
        {
            pd.dismiss();
        }
    }

    private class DownloadGameHistoryTask extends AsyncTask<String, Void, List<GameSummary>>
    {
        protected List<GameSummary> doInBackground(String... args)
        {
            ServiceProxy proxy = ServiceProxy.Instance();
            List<GameSummary> games = new ArrayList<GameSummary>();

            try
            {
                // For competitive games; stop at the first page that fails
                for (int i = 0; i < 4; i++)
                {
                    games.addAll(Arrays.asList(proxy
                            .getGameHistory(args[0], i,
                                    GameVariantClass.Competitive).RecentGames));
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                // With fewer than 25 games, the first chart shows them all.
                d25 = Grapher.instance().getChartKDRatioLastNGames(games.subList(0, Math.min(25, games.size())));
                // The second chart uses the whole list, whatever its size.
                d100 = Grapher.instance().getChartKDRatioLastNGames(games);
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // Always returns a list, possibly partial or empty, and never null.
            return games;
        }

        protected void onPostExecute(List<GameSummary> games)
        {
            // A non-null list, even an empty one, lets later configuration changes call updateUI
            // again.
            gameList = games;
            // Runs even for an empty list, which has no charts; the dialog is still dismissed.
            updateUI();
        }
    }
}
