/*
 * Shows a player's recent games as a list. onCreate reads the gamertag extra, shows a cancelable
 * progress dialog and starts DownloadGameHistoryTask, which fetches the history on a background
 * thread. Its onPostExecute stores the result in gameHistory, binds it through GameListAdapter and
 * dismisses the dialog. A configuration change reloads the layout and rebinds the stored history
 * without fetching it again. Tapping a row opens GameDetails with that game's id.
 */
package com.obroro.reach.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obroro.reach.R;
import com.obroro.reach.api.ServiceProxy;
import com.obroro.reach.domain.GameHistoryResponse;
import com.obroro.reach.domain.GameSummary;
import com.obroro.reach.domain.GameVariantClass;

public class GameList extends BaseListActivity {
	private String gamertag = null;
	private GameHistoryResponse gameHistory = null;
	private ProgressDialog pd = null;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    // The freshly inflated views have no data or custom font yet, so the stored history and
	    // the header font are applied again below.
	    setContentView(R.layout.gamelist);
		if(gameHistory != null) {
			UpdateGameHistory();
		}
		String fontPath = "fonts/Bebas.ttf";
		SetCustomFont(R.id.gameList_welcome, fontPath);
	}
	
	
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.gamelist);		
		pd = ProgressDialog.show(this, "Working...", "Retrieving game history ", true, true);
		// Leading and trailing spaces are dropped and inner spaces become %20, the URL encoding of
		// a space, so " my tag " becomes "my%20tag".
		gamertag = getIntent().getStringExtra("gamertag").trim().replaceAll(" ", "%20");
		
		new DownloadGameHistoryTask().execute();
		
		String fontPath = "fonts/Bebas.ttf";
		SetCustomFont(R.id.gameList_welcome, fontPath);	
	}
	
	public void SetCustomFont(int res, String path){
		try{
			TextView tv = (TextView)this.findViewById(res);

			Typeface font = Typeface.createFromAsset( this.getAssets(), path); 
			tv.setTypeface(font);		
		}catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	
	/**
	 * Builds sz empty strings. The adapter uses this array only for its item count, because
	 * getView reads the real data from the response by position.
	 */
	private static String[] getStringArray(int sz) {
		String[] strings = new String[sz];
		for (int i=0; i<sz; i++) {
			strings[i] = "";
		}
		return strings;
	}
	
	
	public void UpdateGameHistory() { 
		setListAdapter(new GameListAdapter(this, gameHistory));
	}
	
	
	/**
	 * Fetches off the UI thread. A failure is printed and yields null, which onPostExecute reports
	 * with a toast instead of binding the list.
	 */
	private class DownloadGameHistoryTask extends AsyncTask<String, Void, GameHistoryResponse> {
		@Override
		protected GameHistoryResponse doInBackground(String... args) {
			ServiceProxy proxy = ServiceProxy.Instance();
			GameHistoryResponse games = null;
			try {
				games = proxy.getGameHistory(gamertag, 0, GameVariantClass.Unknown);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return games;
		}
		
		protected void onPostExecute(GameHistoryResponse games) {
			gameHistory = games;
			if(gameHistory != null) {
				UpdateGameHistory();
			} else {
				Toast.makeText(GameList.this, "Unable to retrieve game history", Toast.LENGTH_SHORT).show();
			}
			
			// dismiss throws IllegalArgumentException when the dialog's window is no longer
			// attached, for example after the activity has closed, so it is caught to keep the
			// callback from crashing.
			if(pd != null) {
				try {
					pd.dismiss();
				}
				catch(IllegalArgumentException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	
	class GameListAdapter extends ArrayAdapter<String>{ 
		private GameHistoryResponse response;

		public GameListAdapter(Activity context, GameHistoryResponse response) {          
			// The row count equals response.RecentGames.length. A null response would throw here,
			// so the adapter is built only when gameHistory is non-null.
			super(context, R.layout.gamelist_row, getStringArray(response.RecentGames.length)); 
			this.response = response;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			// A new row is inflated on every call, and convertView is not reused.
			View row = inflater.inflate(R.layout.gamelist_row, null);

			TextView gameTitle = (TextView) row.findViewById(R.id.game_title);
			TextView playList = (TextView) row.findViewById(R.id.playlist);
			TextView mapName = (TextView) row.findViewById(R.id.map_name);
			TextView gameDate = (TextView) row.findViewById(R.id.game_date);
			
			TextView placeValue = (TextView) row.findViewById(R.id.PlaceValue);
			TextView scoreValue = (TextView) row.findViewById(R.id.ScoreValue);
			TextView spreadValue = (TextView) row.findViewById(R.id.SpreadValue);
			
			ImageView map = (ImageView) row.findViewById(R.id.map);

			GameSummary game = response.RecentGames[position];
			
			gameTitle.setText(game.GameVariantName);
			playList.setText(game.PlaylistName);
			mapName.setText(game.MapName);
			gameDate.setText(game.GameTimestamp.toGMTString());
			
			// Standing is zero-based, so standing 0 shows as place 1. Spread is kills minus
			// deaths, so 12 kills and 15 deaths shows -3.
			placeValue.setText("" + (game.RequestedPlayerStanding+1));
			scoreValue.setText("" + game.RequestedPlayerScore);
			spreadValue.setText("" + (game.RequestedPlayerKills-game.RequestedPlayerDeaths));
			
			// The map name is lowercased and its spaces removed, so "Sword Base" looks up drawable
			// map_swordbase. getIdentifier returns 0 when no such drawable exists, and map_unknown
			// is used instead.
			String drawableName = "map_" + game.MapName.toLowerCase().replaceAll(" ", "");
	        int id = getResources().getIdentifier(drawableName, "drawable", "com.obroro.reach");
	        if (id == 0) {
	        	id = getResources().getIdentifier("map_unknown", "drawable", "com.obroro.reach");
	        }
	        map.setImageDrawable(getResources().getDrawable(id));
	        
	        // Copied into a final local so the click listener can capture it.
	        final int gameId = game.GameId;
	        row.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                Intent intent = new Intent(GameList.this, GameDetails.class);
	                intent.putExtra("gameId", gameId);
	                startActivity(intent);
	            }
	        });
	        
			return row;
		} 
	} 
	
}
