/*
 * Shows one player's profile screen. It reads the chosen gamertag from the launching intent and
 * fetches the player details in the background behind a progress dialog. Only after the details
 * arrive does it fetch the service record, which fills the rank, experience and kills fields. Both
 * responses are kept in fields, so a configuration change can rebuild the layout and refill it
 * without fetching again. Buttons and the options menu pass the space-encoded gamertag to other
 * screens, and save or delete the unencoded tag in the local database.
 */
package com.obroro.reach.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obroro.reach.R;
import com.obroro.reach.api.ServiceProxy;
import com.obroro.reach.data.ReachDBAdapter;
import com.obroro.reach.domain.PlayerDetailsResponse;
import com.obroro.reach.domain.ServiceRecordScrapeResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class Overview extends BaseActivity {

	/**
	 * Trimmed gamertag with each space turned into %20; used for the service calls and passed to
	 * other screens.
	 */
	private String gamertag = null;
	/**
	 * Gamertag exactly as received in the extra; shown in the progress message and stored in or
	 * removed from the database.
	 */
	private String gamertagNoFormatting = null;
	/**
	 * Value of the "gtSaved" extra; only the exact string "true" shows the Delete button instead
	 * of Save.
	 */
	private String gamertagSaved = null;
	private ProgressDialog pd = null;
	/**
	 * Latest results of the two downloads. Each is null until its fetch completes, and
	 * onConfigurationChanged reads them again.
	 */
	private PlayerDetailsResponse playerNoStats = null;
	private ServiceRecordScrapeResponse serviceRecord = null;
	private boolean created = false;
	/**
	 * Kept in a field so the list click handler can dismiss the dialog after opening Compare.
	 */
	private AlertDialog playerPopup = null;
	/**
	 * Saved gamertags, loaded each time the options menu is built; the Compare dialog lists them.
	 */
	private ArrayList<String> tags = new ArrayList<String>();

	/**
	 * Setting the layout again replaces every view, so text, images, fonts and button listeners
	 * are all applied again from the cached responses. A section whose response has not arrived
	 * stays as the fresh layout has it.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.overview);
		if (serviceRecord != null)
			UpdateOverviewWithServiceRecord();
		if (playerNoStats != null)
			UpdateOverviewWithPlayerStats();
		UpdateFonts();
	}

	/**
	 * Adds two items that are matched later by title, and reads the saved gamertags each time the
	 * menu is built so Compare lists the current ones. A database error is only logged and leaves
	 * tags as it was.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuItem heatmapsMenu = menu.add("Heatmaps");
		heatmapsMenu.setIcon(R.drawable.reticle);
		MenuItem compareMenu = menu.add("Compare");
		compareMenu.setIcon(R.drawable.compare);
		ReachDBAdapter db = null;
		try {
			db = new ReachDBAdapter(Overview.this);
			db.open();
			tags = db.GetGamerTags();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		super.onOptionsItemSelected(item);
		// Items are told apart by title text, so these strings must match the ones added in
		// onCreateOptionsMenu.
		if (item.getTitle().equals("Heatmaps")) {
			Intent intent = new Intent(Overview.this, Heatmaps.class);
			// This local reads the raw extra again and hides the gamertag field inside this branch
			// only.
			String gamertag = getIntent().getStringExtra("selectedGamertag");
			// Encoded the same way as the gamertag field.
			intent.putExtra("gamertag", gamertag.trim().replaceAll(" ", "%20"));
			startActivity(intent);
		} else if (item.getTitle().equals("Compare")) {
			if(tags.size()>0){
				final String[] players = tags.toArray(new String[tags.size()]);
				AlertDialog.Builder builder = new AlertDialog.Builder(Overview.this);
				builder.setTitle("Select Player");

				// No item starts checked (-1). Choosing a player opens Compare with two tags: the
				// encoded gamertag field first, then the saved tag as stored, for example
				// {"Some%20Guy", "Other Guy"}.
				builder.setSingleChoiceItems(players, -1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Overview.this, Compare.class);
						intent.putExtra("gamertags", new String[]{gamertag,players[which]});
						startActivity(intent);
						playerPopup.dismiss();
					}
				});
				playerPopup = builder.create();
				playerPopup.show();
			}else{
				Toast.makeText(getApplicationContext(), "No saved players", Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}

	/**
	 * Starts the fetch only while created is still false, then sets it. The encoding step works
	 * like this: " Some Guy " trims to "Some Guy" and becomes "Some%20Guy".
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overview);
		if (!created) {
			created = true;
			gamertag = getIntent().getStringExtra("selectedGamertag");
			gamertag = gamertag.trim().replaceAll(" ", "%20");
			gamertagNoFormatting = getIntent().getStringExtra("selectedGamertag");
			gamertagSaved = getIntent().getStringExtra("gtSaved");
			UpdateFonts();
			// The dialog is indeterminate and cancelable. DownloadPlayerStatsTask dismisses it
			// when its result arrives.
			pd = ProgressDialog.show(Overview.this, "Working...", "Retrieving stats for " + gamertagNoFormatting, true, true);
			new DownloadPlayerStatsTask().execute(gamertag);
		}
	}

	/**
	 * Fetches player details through ServiceProxy on a background thread. Any exception is logged
	 * and yields null, which onPostExecute treats as failure.
	 */
	private class DownloadPlayerStatsTask extends AsyncTask<String, Void, PlayerDetailsResponse> {

		@Override
		protected PlayerDetailsResponse doInBackground(String... params) {
			ServiceProxy proxy = ServiceProxy.Instance();
			PlayerDetailsResponse retval = null;
			try {
				retval = proxy.getPlayerDetailsWithNoStats(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return retval;
		}

		/**
		 * Runs on the UI thread. It stores the result before any check, then starts the service
		 * record fetch only after the details succeed, so the second section never fills before
		 * the first.
		 */
		@Override
		protected void onPostExecute(PlayerDetailsResponse result) {
			playerNoStats = result;
			if (pd != null) {
				// Dismissing can throw IllegalArgumentException when the dialog's window is no
				// longer attached, for example after the activity has gone; that case is only
				// logged.
				try {
					pd.dismiss();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}

			// Success needs a non-null result whose reason is non-null and not exactly "Unknown
			// error". Any other outcome opens Main.
			if (result != null && result.reason != null && !result.reason.equals("Unknown error")) {
				UpdateOverviewWithPlayerStats();
				new DownloadServiceRecordScrapeTask().execute(gamertag);
			} else {
				Intent intent = new Intent(Overview.this, Main.class);
				Overview.this.startActivity(intent);
			}
		}
	}

	/**
	 * Second fetch, started only after a successful details result. A null result, whether from
	 * failure or from an exception, leaves the rank fields as they were.
	 */
	private class DownloadServiceRecordScrapeTask extends AsyncTask<String, Void, ServiceRecordScrapeResponse> {

		@Override
		protected ServiceRecordScrapeResponse doInBackground(String... params) {
			ServiceProxy proxy = ServiceProxy.Instance();
			ServiceRecordScrapeResponse retval = null;

			try {
				retval = proxy.getServiceRecordScrape(params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return retval;
		}

		@Override
		protected void onPostExecute(ServiceRecordScrapeResponse result) {
			serviceRecord = result;
			if (serviceRecord != null)
				UpdateOverviewWithServiceRecord();
		}
	}

	/**
	 * Fills four text fields from the service record and picks the rank icon; serviceRecord must
	 * be non-null. The KD field shows matchmakingMPKills as given.
	 */
	public void UpdateOverviewWithServiceRecord() {

		TextView rankValue = (TextView) findViewById(R.id.RankValue);
		rankValue.setText(serviceRecord.rank);

		TextView nextRankValue = (TextView) findViewById(R.id.NextRankValue);
		nextRankValue.setText(serviceRecord.nextRank);

		TextView experienceValue = (TextView) findViewById(R.id.ExperienceValue);
		experienceValue.setText(serviceRecord.experience);

		TextView killDeathValue = (TextView) findViewById(R.id.KDValue);
		killDeathValue.setText(serviceRecord.matchmakingMPKills);

		SetRankIcon(serviceRecord.rank);
	}

	/**
	 * Needs playerNoStats with a non-null Player and an emblem with at least four change_colors
	 * entries. It also makes the container visible and binds every button, so each call replaces
	 * the earlier listeners.
	 */
	public void UpdateOverviewWithPlayerStats() {
		final ImageView playerModel = (ImageView) findViewById(R.id.PlayerModel);
		ImageView overviewEmblem = (ImageView) findViewById(R.id.overview_emblem);
		// Both images load off the UI thread.
		new FileList.DownloadThumbnailTask().execute(ServiceProxy.HOST + "/" + playerNoStats.PlayerModelUrl, playerModel);

		// The emblem is requested by query string: four colours, the foreground and background
		// indexes, and flags sent one higher than stored, so a flags value of 0 goes out as fl=1.
		String emblemURL = ServiceProxy.HOST + "/Stats/emblem.ashx?s=70&0=" + playerNoStats.Player.ReachEmblem.change_colors[0] + "&1=" + playerNoStats.Player.ReachEmblem.change_colors[1]
				+ "&2=" + playerNoStats.Player.ReachEmblem.change_colors[2] + "&3=" + playerNoStats.Player.ReachEmblem.change_colors[3] + "&fi=" + playerNoStats.Player.ReachEmblem.foreground_index
				+ "&bi=" + playerNoStats.Player.ReachEmblem.background_index + "&fl=" + (playerNoStats.Player.ReachEmblem.flags + 1) + "&m=3";

		new FileList.DownloadThumbnailTask().execute(emblemURL, overviewEmblem);

		TextView overviewGamertag = (TextView) findViewById(R.id.overview_gamertag);
		overviewGamertag.setText(playerNoStats.Player.gamertag + " - " + playerNoStats.Player.service_tag);

		TextView lastPlayedValue = (TextView) findViewById(R.id.LastPlayedValue);
		lastPlayedValue.setText(playerNoStats.Player.last_active.toString().trim());

		TextView campaignValue = (TextView) findViewById(R.id.CampaignValue);
		campaignValue.setText(FormatCampaignString(playerNoStats.Player.CampaignProgressSp));

		TextView coopCampaignValue = (TextView) findViewById(R.id.CoopCampaignValue);
		coopCampaignValue.setText(FormatCampaignString(playerNoStats.Player.CampaignProgressCoop));

		TextView dailyChallengesValue = (TextView) findViewById(R.id.DailyChallengesValue);
		dailyChallengesValue.setText(Integer.toString(playerNoStats.Player.daily_challenges_completed));

		TextView weeklyChallengesValue = (TextView) findViewById(R.id.WeeklyChallengesValue);
		weeklyChallengesValue.setText(Integer.toString(playerNoStats.Player.weekly_challenges_completed));

		TextView gamesPlayedValue = (TextView) findViewById(R.id.TotalGamesPlayedValue);
		gamesPlayedValue.setText(Integer.toString(playerNoStats.Player.games_total));

		TextView armoryCompletionValue = (TextView) findViewById(R.id.ArmoryCompletionValue);
		// The completion value is a fraction: 0.456 becomes Math.round(45.6) = 46, shown as "46%".
		// The commendations value below uses the same rule.
		armoryCompletionValue.setText(Math.round(100.0F * playerNoStats.Player.armor_completion_percentage) + "%");

		TextView commendationsValue = (TextView) findViewById(R.id.CommendationsValue);
		commendationsValue.setText(Math.round(100.0F * playerNoStats.Player.commendation_completion_percentage) + "%");

		final Button savePlayerBtn = (Button) findViewById(R.id.SavePlayerBtn);
		final Button deletePlayerBtn = (Button) findViewById(R.id.DeletePlayerBtn);
		Button viewGamesBtn = (Button) findViewById(R.id.ViewGamesBtn);
		Button viewFilesBtn = (Button) findViewById(R.id.ViewFilesBtn);
		Button refreshStatsBtn = (Button) findViewById(R.id.RefreshStatsBtn);
		ScrollView overviewContainer = (ScrollView) findViewById(R.id.overview_container);

		// show ui elements
		overviewContainer.setVisibility(View.VISIBLE);

		// Exactly one of Save and Delete is made visible here; the click handlers below then swap
		// the two.
		if (gamertagSaved.equals("true")) {
			deletePlayerBtn.setVisibility(View.VISIBLE);
		} else {
			savePlayerBtn.setVisibility(View.VISIBLE);
		}

		// This button opens Charts with the encoded gamertag; it does not fetch again on this
		// screen.
		refreshStatsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Overview.this, Charts.class);
				intent.putExtra("gamertag", gamertag);
				startActivity(intent);
			}

		});

		// The buttons swap even if the database call failed, since SaveTag and DeleteTag only log
		// errors.
		savePlayerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SaveTag(v);
				deletePlayerBtn.setVisibility(View.VISIBLE);
				savePlayerBtn.setVisibility(View.GONE);
			}
		});

		deletePlayerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DeleteTag(v);
				savePlayerBtn.setVisibility(View.VISIBLE);
				deletePlayerBtn.setVisibility(View.GONE);
			}
		});

		viewGamesBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Overview.this, GameList.class);
				intent.putExtra("gamertag", gamertag);
				startActivity(intent);
			}
		});

		viewFilesBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Overview.this, FileList.class);
				intent.putExtra("gamertag", gamertag);
				startActivity(intent);
			}
		});
	}

	/**
	 * Stores the unencoded gamertag. Errors are logged, and the finally block closes the database
	 * whether or not the save worked.
	 */
	public void SaveTag(View view) {
		ReachDBAdapter db = new ReachDBAdapter(Overview.this);
		try {
			db.open();
			db.SaveGamertag(gamertagNoFormatting);
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * Removes by the same unencoded gamertag that SaveTag stores.
	 */
	public void DeleteTag(View view) {

		ReachDBAdapter db = new ReachDBAdapter(Overview.this);
		try {
			db.open();
			db.DeleteGamertag(gamertagNoFormatting);
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * Inserts a space after the first status word found, so "CompletedHeroic" becomes "Completed
	 * Heroic". Completed is checked first, text with neither word comes back unchanged, and
	 * campaign must be non-null.
	 */
	private String FormatCampaignString(String campaign) {

		if (campaign.contains("Completed")) {
			campaign = campaign.replaceAll("Completed", "Completed ");
		} else if (campaign.contains("Partial")) {
			campaign = campaign.replaceAll("Partial", "Partial ");
		}
		return campaign;
	}

	/**
	 * Loads the font from assets and applies it to one TextView. A missing view or asset is logged
	 * and skipped, so the other calls in UpdateFonts still run.
	 */
	public void setCustomFont(final int txtViewId, String customFont) {
		try {
			TextView tv = (TextView) findViewById(txtViewId);
			Typeface font = Typeface.createFromAsset(getAssets(), customFont);
			tv.setTypeface(font);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies one asset font to the gamertag and to every label and value. It must run again after
	 * each layout reset, because new views start with the default typeface.
	 */
	private void UpdateFonts() {
		String customFont = "fonts/Bebas.ttf";

		setCustomFont(R.id.overview_gamertag, customFont);
		setCustomFont(R.id.ArmoryCompletionLabel, customFont);
		setCustomFont(R.id.ArmoryCompletionValue, customFont);
		setCustomFont(R.id.CampaignLabel, customFont);
		setCustomFont(R.id.CampaignValue, customFont);
		setCustomFont(R.id.CommendationsLabel, customFont);
		setCustomFont(R.id.CommendationsValue, customFont);
		setCustomFont(R.id.CoopCampaignLabel, customFont);
		setCustomFont(R.id.CoopCampaignValue, customFont);
		setCustomFont(R.id.DailyChallengesLabel, customFont);
		setCustomFont(R.id.DailyChallengesValue, customFont);
		setCustomFont(R.id.KDLabel, customFont);
		setCustomFont(R.id.KDValue, customFont);
		setCustomFont(R.id.WeeklyChallengesLabel, customFont);
		setCustomFont(R.id.WeeklyChallengesValue, customFont);
		setCustomFont(R.id.TotalGamesPlayedLabel, customFont);
		setCustomFont(R.id.TotalGamesPlayedValue, customFont);
		setCustomFont(R.id.LastPlayedLabel, customFont);
		setCustomFont(R.id.LastPlayedValue, customFont);
		setCustomFont(R.id.ExperienceLabel, customFont);
		setCustomFont(R.id.ExperienceValue, customFont);
		setCustomFont(R.id.NextRankLabel, customFont);
		setCustomFont(R.id.NextRankValue, customFont);
		setCustomFont(R.id.RankLabel, customFont);
		setCustomFont(R.id.RankValue, customFont);
	}

	/**
	 * Maps rank names to grade drawables. The name must match a key exactly, including case and
	 * spacing.
	 */
	private void SetRankIcon(String rank) {
		HashMap<String, Integer> rankMap = new HashMap<String, Integer>();
		rankMap.put("Recruit", R.drawable.grade_0);
		rankMap.put("Private", R.drawable.grade_1);
		rankMap.put("Corporal", R.drawable.grade_2);
		rankMap.put("Corporal Grade 1", R.drawable.grade_3);
		rankMap.put("Sergeant", R.drawable.grade_4);
		rankMap.put("Sergeant Grade 1", R.drawable.grade_5);
		rankMap.put("Sergeant Grade 2", R.drawable.grade_6);
		rankMap.put("Warrant Officer", R.drawable.grade_7);
		rankMap.put("Warrant Officer Grade 1", R.drawable.grade_8);
		rankMap.put("Warrant Officer Grade 2", R.drawable.grade_9);
		rankMap.put("Warrant Officer Grade 3", R.drawable.grade_10);
		rankMap.put("Captain", R.drawable.grade_11);
		rankMap.put("Captain Grade 1", R.drawable.grade_12);
		rankMap.put("Captain Grade 2", R.drawable.grade_13);
		rankMap.put("Captain Grade 3", R.drawable.grade_14);
		rankMap.put("Major", R.drawable.grade_15);
		rankMap.put("Major Grade 1", R.drawable.grade_16);
		rankMap.put("Major Grade 2", R.drawable.grade_17);
		rankMap.put("Major Grade 3", R.drawable.grade_18);
		rankMap.put("Lt. Colonel", R.drawable.grade_19);
		rankMap.put("Lt. Colonel Grade 1", R.drawable.grade_20);
		rankMap.put("Lt. Colonel Grade 2", R.drawable.grade_21);
		rankMap.put("Lt. Colonel Grade 3", R.drawable.grade_22);
		rankMap.put("Commander", R.drawable.grade_23);
		rankMap.put("Commander Grade 1", R.drawable.grade_24);
		rankMap.put("Commander Grade 2", R.drawable.grade_25);
		rankMap.put("Commander Grade 3", R.drawable.grade_26);
		rankMap.put("Colonel", R.drawable.grade_27);
		rankMap.put("Colonel Grade 1", R.drawable.grade_28);
		rankMap.put("Colonel Grade 2", R.drawable.grade_29);
		rankMap.put("Colonel Grade 3", R.drawable.grade_30);
		rankMap.put("Brigadier", R.drawable.grade_31);
		rankMap.put("Brigadier Grade 1", R.drawable.grade_32);
		rankMap.put("Brigadier Grade 2", R.drawable.grade_33);
		rankMap.put("Brigadier Grade 3", R.drawable.grade_34);
		rankMap.put("General", R.drawable.grade_35);
		rankMap.put("General Grade 1", R.drawable.grade_36);
		rankMap.put("General Grade 2", R.drawable.grade_37);
		rankMap.put("General Grade 3", R.drawable.grade_38);
		rankMap.put("General Grade 4", R.drawable.grade_39);
		rankMap.put("Field Marshall", R.drawable.grade_40);
		rankMap.put("Hero", R.drawable.grade_41);
		rankMap.put("Legend", R.drawable.grade_42);
		rankMap.put("Mythic", R.drawable.grade_43);
		rankMap.put("Noble", R.drawable.grade_44);
		rankMap.put("Eclipse", R.drawable.grade_45);
		rankMap.put("Nova", R.drawable.grade_46);
		rankMap.put("Forerunner", R.drawable.grade_47);
		rankMap.put("Reclaimer", R.drawable.grade_48);
		rankMap.put("Inheritor", R.drawable.grade_49);
		
		ImageView rankImage = (ImageView) findViewById(R.id.rank_icon);
		// An unknown or null rank makes rankMap.get return null, and unboxing it throws
		// NullPointerException, so the catch shows the drawable found by the name rank_0 instead.
		try {
			Drawable d = getResources().getDrawable(rankMap.get(rank));
			rankImage.setBackgroundDrawable(d);
		} catch (Exception e) {
			int resId = getResources().getIdentifier("rank_0", "drawable", "com.obroro.reach");
			Drawable d = getResources().getDrawable(resId);
			rankImage.setBackgroundDrawable(d);
			e.printStackTrace();
		}
	}
}
