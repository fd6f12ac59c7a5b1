/*
 * Shows the weekly and daily challenges in an activity. onCreate applies the header fonts, shows a
 * cancelable progress dialog and starts DownloadChallengesTask, which fetches through ServiceProxy
 * off the UI thread. Its onPostExecute stores the result in the challenges field, then renders it
 * or shows a toast, and then dismisses the dialog. updateUI locates views by building resource
 * names from the loop index, so the layout needs a set of ids for every index the arrays reach.
 * onConfigurationChanged inflates the layout again and renders it again from the stored field.
 */
package com.obroro.reach.view;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obroro.reach.R;
import com.obroro.reach.api.ServiceProxy;
import com.obroro.reach.domain.ChallengesResponse;

import java.util.ArrayList;
import java.util.List;

public class Challenges extends BaseActivity
{
    /**
     * Shown in onCreate and dismissed only by the task's onPostExecute.
     */
    private ProgressDialog pd = null;
    /**
     * Stays null until the download finishes; a null value means there is nothing to render again
     * on a configuration change.
     */
    private ChallengesResponse challenges = null;

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Inflating the layout again drops every text and typeface set earlier, so the data and
        // fonts below must be applied again.
        setContentView(R.layout.challenges);

        // Re-render if we have data
        if (challenges != null)
            updateUI();

        // The headers are set here because updateUI only sets fonts on the challenge name views.
        setCustomFont(R.id.weekly_challenge_welcome, "fonts/Bebas.ttf");
        setCustomFont(R.id.daily_challenge_welcome, "fonts/Bebas.ttf");
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenges);

        setCustomFont(R.id.weekly_challenge_welcome, "fonts/Bebas.ttf");
        setCustomFont(R.id.daily_challenge_welcome, "fonts/Bebas.ttf");

        // The last two arguments make the dialog indeterminate and cancelable, so the user can
        // dismiss it while the task keeps running.
        pd = ProgressDialog.show(this, "Working...", "Retrieving challenges ",
                true, true);
        // Runs with no arguments; doInBackground does not read args.
        new DownloadChallengesTask().execute();
    }

    /**
     * Requires challenges to be non-null. For every index in Weekly and Daily, the layout must
     * declare name, description, credits and icon views, because a name that is not found resolves
     * to id 0 and findViewById then returns null.
     */
    private void updateUI()
    {
        int id = 0;
        TextView tv = null;
        Drawable d = null;
        ImageView iv = null;

        // Iterate each weekly challenge and update the UI
        for (int i = 0; i < challenges.Weekly.length; i++)
        {
            // For example, i = 2 gives "com.obroro.reach:id/_2_weekly_name".
            id = getResources().getIdentifier(
                    "com.obroro.reach:id/_" + i + "_weekly_name", null, null);
            tv = (TextView) findViewById(id);
            tv.setText(challenges.Weekly[i].Name);
            // Loads the typeface from assets again for each name view.
            setCustomFont(id, "fonts/Bebas.ttf");

            id = getResources()
                    .getIdentifier("com.obroro.reach:id/_" + i
                            + "_weekly_description", null, null);
            tv = (TextView) findViewById(id);
            tv.setText(challenges.Weekly[i].Description);

            id = getResources()
                    .getIdentifier("com.obroro.reach:id/_" + i
                            + "_weekly_credits", null, null);
            tv = (TextView) findViewById(id);
            // Credits are shown with a "cR" suffix, for example 1500 becomes "1500cR".
            tv.setText(Integer.toString(challenges.Weekly[i].Credits) + "cR");

            id = getResources().getIdentifier(
                    "com.obroro.reach:id/_" + i + "_weekly_icon", null, null);
            iv = (ImageView) findViewById(id);
            // Every weekly icon uses the same challenge_1 drawable; only daily icons are chosen
            // from the description.
            d = getResources().getDrawable(R.drawable.challenge_1);
            iv.setBackgroundDrawable(d);
        }

        // Iterate each daily challenge and update the UI
        for (int i = 0; i < challenges.Daily.length; i++)
        {
            id = getResources().getIdentifier(
                    "com.obroro.reach:id/_" + i + "_daily_name", null, null);
            tv = (TextView) findViewById(id);
            tv.setText(challenges.Daily[i].Name);
            setCustomFont(id, "fonts/Bebas.ttf");

            id = getResources()
                    .getIdentifier("com.obroro.reach:id/_" + i
                            + "_daily_description", null, null);
            tv = (TextView) findViewById(id);
            // Kept in a local because the icon choice below also needs the description text.
            String challengeDescription = challenges.Daily[i].Description;
            tv.setText(challengeDescription);

            id = getResources()
                    .getIdentifier("com.obroro.reach:id/_" + i
                            + "_daily_credits", null, null);
            tv = (TextView) findViewById(id);
            tv.setText(Integer.toString(challenges.Daily[i].Credits) + "cR");

            id = getResources().getIdentifier(
                    "com.obroro.reach:id/_" + i + "_daily_icon", null, null);
            iv = (ImageView) findViewById(id);
            iv.setBackgroundDrawable(getChallengeIcon(challengeDescription));
        }

        // The container is made visible only after every field has been filled.
        ScrollView sv = (ScrollView) findViewById(R.id.challenge_container);
        sv.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches off the UI thread. Any exception yields null, so nothing is rendered and a toast says
     * so, but the dialog is still dismissed.
     */
    private class DownloadChallengesTask extends
            AsyncTask<String, Void, ChallengesResponse>
    {

        /**
         * Runs on a background thread and never touches views; any exception is logged and the
         * method returns null.
         */
        protected ChallengesResponse doInBackground(String... args)
        {
            ServiceProxy proxy = ServiceProxy.Instance();
            ChallengesResponse challengesResponse = null;

            try
            {
                challengesResponse = proxy.getChallenges();
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return challengesResponse;
        }

        /**
         * Runs on the UI thread, so it can set the field and change views.
         */
        protected void onPostExecute(ChallengesResponse response)
        {
            // Update controls with response
            challenges = response;
            if (challenges != null)
                updateUI();
            else
                Toast.makeText(Challenges.this, "Unable to retrieve challenges", Toast.LENGTH_SHORT).show();
            // Dismissed after either outcome, so the dialog closes on both success and failure.
            if (pd != null)
                pd.dismiss();
        }
    }

    /**
     * Builds a new Typeface from the asset on every call and sets it on the TextView with the
     * given id; that view must exist in the current layout.
     */
    public void setCustomFont(int id, String font)
    {
        TextView tv = (TextView) findViewById(id);
        Typeface tf = Typeface.createFromAsset(getAssets(), font);
        tv.setTypeface(tf);
    }

    /**
     * Picks a daily icon by testing the description in a fixed order, and the first match wins.
     * "Kill 50 enemies in Firefight Matchmaking." starts with "Kill" and ends with "Matchmaking.",
     * so it gets challenge_0 before the Firefight test is reached. A description containing both
     * "campaign" and "Firefight Matchmaking" gets challenge_2. A description that matches none of
     * the tests gets challenge_4.
     */
    private Drawable getChallengeIcon(String cdesc)
    {
        Drawable challengeDrawable = null;

        // The keyword list is rebuilt on every call through an anonymous ArrayList subclass
        // initializer.
        List<String> campaignStrings = new ArrayList<String>()
        {
            {
                // Because "any game mode" is in this list, such descriptions get the campaign icon
                // unless they first match the kill rule.
                add("any game mode");
                add("campaign");
                add("Winter Contingency");
                add("ONI: Sword Base");
                add("Oni");
                add("Nightfall");
                add("Tip of The Spear");
                add("Long Night of Solace");
                add("Exodus");
                add("New Alexandria");
                add("The Package");
                add("The Pillar of Autumn");
                add("Lone Wolf");
            }
        };

        try
        {
            // String.startsWith and endsWith are case-sensitive, and both suffixes include the
            // trailing period.
            if (cdesc.startsWith("Kill")
                    && (cdesc.endsWith("Matchmaking.") || cdesc
                            .endsWith("Reach.")))
            {
                challengeDrawable = getResources().getDrawable(
                        R.drawable.challenge_0);
            } else if (Util.containsAnyIgnoringCase(cdesc, campaignStrings))
            {
                challengeDrawable = getResources().getDrawable(
                        R.drawable.challenge_2);
            } else if (Util.containsAnyIgnoringCase(cdesc,
                    "Firefight Matchmaking"))
            {
                challengeDrawable = getResources().getDrawable(
                        R.drawable.challenge_3);
            } else
            {
                challengeDrawable = getResources().getDrawable(
                        R.drawable.challenge_4);
            }
        } catch (Exception e)
        {
            // Any exception, including the NullPointerException from a null description reaching
            // startsWith, falls back to challenge_4.
            e.printStackTrace();
            challengeDrawable = getResources()
                    .getDrawable(R.drawable.challenge_4);
        }

        return challengeDrawable;
    }
}
