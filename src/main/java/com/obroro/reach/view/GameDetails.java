/*
 * Shows the full results of one game, whose id comes from the launching intent. onCreate opens a
 * busy dialog and starts DownloadGameDetailsTask; its onPostExecute stores the response, closes
 * the dialog and chooses a strategy: the team layout when the game has teams, the rumble pit
 * layout when it has none. Each strategy first sets its layout, then updateUI fills numbered views
 * found by building their resource names, and ends by calling updateUIConcrete for the variant and
 * map header. A configuration change repeats those two steps from the stored response. Player rows
 * get a context menu that opens that player's overview or saves the gamertag to the local
 * database.
 */
package com.obroro.reach.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obroro.reach.R;
import com.obroro.reach.api.ServiceProxy;
import com.obroro.reach.data.ReachDBAdapter;
import com.obroro.reach.domain.GameDetailsResponse;
import com.obroro.reach.domain.PlayerGameReach;

import java.util.List;

public class GameDetails extends BaseActivity
{
	/**
	 * Stays 0 when the intent has no "gameId" extra, because onCreate passes the current value as
	 * the default.
	 */
	private int gameId;
	private ProgressDialog pd = null;
	/**
	 * Null until the download task finishes, or after a failed download; both strategies read it
	 * through the outer instance.
	 */
	private GameDetailsResponse response = null;
	/**
	 * Kept so onConfigurationChanged can rebuild the same layout without asking the service again.
	 */
	private GameDetailsStrategy strategy = null;
	
	/**
	 * Callers must call setContentView before updateUI, because updateUI looks up views in the
	 * layout that setContentView sets; each updateUI ends by calling updateUIConcrete.
	 */
	public abstract class GameDetailsStrategy
	{
		public abstract void setContentView(GameDetails gameDetails);
		public abstract void updateUI(GameDetails gameDetails);
		public abstract void updateUIConcrete(GameDetails gameDetails);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Player Options");
		// Both items carry the long-pressed row's view id as their item id, so
		// onContextItemSelected can find that row again.
		menu.add(0, v.getId(), 0, "View Player");
		menu.add(0, v.getId(), 0, "Save Gamertag");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// The gamertag is read from the row's second child, so this depends on the order of views
		// in the player row layout.
		RelativeLayout row = (RelativeLayout)findViewById(item.getItemId());
		TextView tv = (TextView)row.getChildAt(1);
		
	    // Items are told apart by title, so these strings must match the titles added in
	    // onCreateContextMenu.
	    if (item.getTitle()=="View Player")
	    {
    		Intent intent = new Intent(this, Overview.class);
    		// gtSaved is passed as the string "false", not a boolean.
    		intent.putExtra("selectedGamertag", tv.getText());
    		intent.putExtra("gtSaved", "false");
    		startActivity(intent);	        
	    }
	    else if(item.getTitle()=="Save Gamertag")
	    {
	    	ReachDBAdapter db = new ReachDBAdapter(this);
			
	    	// Save errors are printed and shown in a toast, and the item still counts as handled.
	    	try
	    	{
		    	db.open();
		    	db.SaveGamertag(tv.getText().toString());
	    	}
	    	catch(Throwable e)
	    	{
	    		e.printStackTrace();
	    		Toast.makeText(this, "Unable to save gamertag", Toast.LENGTH_SHORT).show();
	    	}
	    	finally
	    	{
	    		// Runs whether or not open or the save failed.
	    		db.close();
	    	}
	    }
	    else
	    {
	        // Returning false lets other handlers take any item this menu did not add.
	        return false;
	    }
	    return true;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		
		// Before the download has finished there is nothing to redraw; setting the layout again
		// creates fresh views, which updateUI must fill again.
		if (response != null && this.strategy != null)
		{
			strategy.setContentView(this);
			strategy.updateUI(this);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		gameId = this.getIntent().getIntExtra("gameId", gameId); 

		// Show the busy dialog and call the service
	    pd = ProgressDialog.show(this, "Working...", "Retrieving game details", true, true);
	    
	    new DownloadGameDetailsTask().execute();
	}
	
	public GameDetailsStrategy getGameDetailsStrategy()
	{
		// Needs a non-null response. A non-null Teams array picks the team layout; otherwise the
		// rumble pit layout is used.
		return this.response.GameDetails.Teams != null ? new TeamSlayerGameDetailsStrategy() : new RumblePitGameDetailsStrategy();
	}
	
    private class DownloadGameDetailsTask extends AsyncTask<String, Void, GameDetailsResponse>
    {
		@Override
		protected GameDetailsResponse doInBackground(String... args)
		{
        	ServiceProxy proxy = ServiceProxy.Instance();
        	GameDetailsResponse gameDetailsResponse = null;
        	
        	try
        	{
        		gameDetailsResponse = proxy.getGameDetails(gameId);
        	}
        	catch(Exception e)
        	{
        		e.printStackTrace();
        	}
        	
        	return gameDetailsResponse;
		}
    	
		@Override
        protected void onPostExecute(GameDetailsResponse gameDetailsResponse)
        {
			response = gameDetailsResponse;
            
            //Close busy dialog
            if (pd != null)
            {
            	// An IllegalArgumentException from dismiss is printed and ignored, so the layout
            	// is still set up below.
            	try{
            		pd.dismiss();
            	}
            	catch(IllegalArgumentException ex)
            	{
            		ex.printStackTrace();
            	}
            }
            
            // A failed download leaves the screen with no layout set and no message.
            if (response == null)
            {
            	return;
            }
            
            // The strategy is kept in the field before use so a later configuration change can
            // reuse it.
            strategy = getGameDetailsStrategy();
            strategy.setContentView(GameDetails.this);
            strategy.updateUI(GameDetails.this);
        }

    }
	
	public class RumblePitGameDetailsStrategy extends GameDetailsStrategy
	{
		@Override
		public void setContentView(GameDetails gameDetails)
		{
	        gameDetails.setContentView(R.layout.rumble_pit);			
		}
		
		@Override
		public void updateUI(GameDetails gameDetails)
		{
		    // Player i fills the views named with prefix "_i_", such as "_2_kills" for i = 2, so
		    // the layout needs a full set of views for every player index or findViewById returns
		    // null.
		    for(int i =0;i<response.GameDetails.Players.length;i++)
		    {
		    	String prefix = "_" + i + "_";
		    	
		    	// The emblem URL is built from the player's four color values, foreground and
		    	// background indexes; fl is fixed at 1 here, while the team layout sends flags +
		    	// 1.
		    	String url = ServiceProxy.HOST + "/Stats/emblem.ashx?s=70&" + 
		    			"0=" + response.GameDetails.Players[i].PlayerDetail.ReachEmblem.change_colors[0] + 
		    			"&1=" + response.GameDetails.Players[i].PlayerDetail.ReachEmblem.change_colors[1] + 
		    			"&2=" + response.GameDetails.Players[i].PlayerDetail.ReachEmblem.change_colors[2] + 
		    			"&3=" + response.GameDetails.Players[i].PlayerDetail.ReachEmblem.change_colors[3] + 
		    			"&fi=" + response.GameDetails.Players[i].PlayerDetail.ReachEmblem.foreground_index + 
		    			"&bi=" + response.GameDetails.Players[i].PlayerDetail.ReachEmblem.background_index + 
		    			"&fl=1&m=3";
		    	
		    	String temp = "com.obroro.reach:id/" + prefix + "emblem";
		    	// The name is fully qualified as package:type/name, so no default type or package
		    	// is passed; an unknown name gives 0.
		    	int id = getResources().getIdentifier(temp, null, null);
		    	ImageView emblem = (ImageView)findViewById(id);
		    	// The emblem loads off the UI thread.
		    	new FileList.DownloadThumbnailTask().execute(url, emblem);
		        
		        temp = "com.obroro.reach:id/" + prefix + "gamertag";
		        id = getResources().getIdentifier(temp, null, null);
		        TextView gamertagTextView = (TextView)findViewById(id);
		        gamertagTextView.setText(response.GameDetails.Players[i].PlayerDetail.gamertag);
		        
		        temp = "com.obroro.reach:id/" + prefix + "kills";
		        id = getResources().getIdentifier(temp, null, null);
		        TextView killsTextView = (TextView)findViewById(id);
		        killsTextView.setText(Integer.toString(response.GameDetails.Players[i].Kills));
		
		        temp = "com.obroro.reach:id/" + prefix + "deaths";
		        id = getResources().getIdentifier(temp, null, null);
		        TextView deathsTextView = (TextView)findViewById(id);
		        deathsTextView.setText(Integer.toString(response.GameDetails.Players[i].Deaths));
		
		        temp = "com.obroro.reach:id/" + prefix + "assists";
		        id = getResources().getIdentifier(temp, null, null);
		        TextView assistsTextView = (TextView)findViewById(id);
		        assistsTextView.setText(Integer.toString(response.GameDetails.Players[i].Assists));
		
		        temp = "com.obroro.reach:id/" + prefix + "spread";
		        id = getResources().getIdentifier(temp, null, null);
		        TextView spreadTextView = (TextView)findViewById(id);
		        // Spread is kills minus deaths, so 12 kills and 15 deaths show "-3".
		        spreadTextView.setText(Integer.toString(response.GameDetails.Players[i].Kills - response.GameDetails.Players[i].Deaths));
		
		        temp = "com.obroro.reach:id/" + prefix + "penalties";
		        id = getResources().getIdentifier(temp, null, null);
		        TextView penaltiesTextView = (TextView)findViewById(id);
		        // The penalties column shows the player's betrayals.
		        penaltiesTextView.setText(Integer.toString(response.GameDetails.Players[i].Betrayals));
		        
		        temp = "com.obroro.reach:id/" + prefix + "headshots";
		        id = getResources().getIdentifier(temp, null, null);
		        TextView headshotsTextView = (TextView)findViewById(id);
		        headshotsTextView.setText(Integer.toString(response.GameDetails.Players[i].Headshots));
		
		        temp = "com.obroro.reach:id/" + prefix + "score";
		        id = getResources().getIdentifier(temp, null, null);
		        TextView scoreTextView = (TextView)findViewById(id);
		        scoreTextView.setText(Integer.toString(response.GameDetails.Players[i].Score));
		        
		        temp = "com.obroro.reach:id/" + prefix + "row";
		        id = getResources().getIdentifier(temp, null, null);
		        RelativeLayout playerRow = (RelativeLayout)findViewById(id);
		        
		        // Only rows for players in the response are made visible here; rows for higher
		        // indexes are left as the layout defines them.
		        playerRow.setVisibility(View.VISIBLE);
		        
		        // Makes a long press on the row open the "Player Options" menu built in
		        // onCreateContextMenu.
		        registerForContextMenu(playerRow);
		    }

		    updateUIConcrete(gameDetails);
		}
		
		@Override
		public void updateUIConcrete(GameDetails gameDetails)
		{
			String customFontPath = "fonts/Bebas.ttf";

			// Unlike the team layout, the rumble pit layout has a single header row that is shown
			// here.
			String temp = "com.obroro.reach:id/" + "header";
			int id = getResources().getIdentifier(temp, null, null);
	        RelativeLayout headerRow = (RelativeLayout)findViewById(id);
	        headerRow.setVisibility(View.VISIBLE);
	        
	        temp = "com.obroro.reach:id/" + "gameVariant";
	        id = getResources().getIdentifier(temp, null, null);
	        TextView gameVariantTextView = (TextView)findViewById(id);
	        gameVariantTextView.setText(response.GameDetails.GameVariantName);
			
	        // Only the game variant name gets the custom font.
	        Typeface font = Typeface.createFromAsset(getAssets(), customFontPath);
	        gameVariantTextView.setTypeface(font);
	        
	        temp = "com.obroro.reach:id/" + "map";
	        id = getResources().getIdentifier(temp, null, null);
	        TextView mapTextView = (TextView)findViewById(id);
	        mapTextView.setText(response.GameDetails.MapName);
	        
            // The container is shown only after every player row and the header have been filled.
            LinearLayout container = (LinearLayout) gameDetails.findViewById(R.id.container); 
            container.setVisibility(View.VISIBLE); 

		}

	}

	public class TeamSlayerGameDetailsStrategy extends GameDetailsStrategy
	{
		@Override
		public void setContentView(GameDetails gameDetails)
		{
	        gameDetails.setContentView(R.layout.team_slayer);
		}
		
		@Override
		public void updateUI(GameDetails gameDetails)
		{
			// Team i fills views named "_i_place" and "_i_header"; place is Standing + 1, so a
			// standing of 0 shows "1".
			for (int i = 0; i < response.GameDetails.Teams.length; i++)
			{
		        String temp = "com.obroro.reach:id/" + "_" + i + "_place";
		        int id = getResources().getIdentifier(temp, null, null);
		        TextView placeTextView = (TextView)findViewById(id);
		        placeTextView.setText(Integer.toString(response.GameDetails.Teams[i].Standing + 1));
		        
		        temp = "com.obroro.reach:id/_" + i + "_header";
		        id = getResources().getIdentifier(temp, null, null);
		        // Each team's header row is shown only for teams present in the response.
		        RelativeLayout headerRow = (RelativeLayout)GameDetails.this.findViewById(id);
		        headerRow.setVisibility(View.VISIBLE);
		        
		        // Players are asked for by the loop index i, so team numbers in the response must
		        // match array positions for the rows to line up.
		        List<PlayerGameReach> players = response.GameDetails.getPlayersOfTeam(i);
		        
            	for (int j = 0; j  < players.size(); j++)
            	{
		    		// For example, team 1, player 3 gives "_1_3_".
		    		String prefix = "_" + i + "_" + j + "_";
            		
		        	String url = ServiceProxy.HOST + "/Stats/emblem.ashx?s=70&" + 
		        			"0=" + players.get(j).PlayerDetail.ReachEmblem.change_colors[0] + 
		        			"&1=" + players.get(j).PlayerDetail.ReachEmblem.change_colors[1] + 
		        			"&2=" + players.get(j).PlayerDetail.ReachEmblem.change_colors[2] + 
		        			"&3=" + players.get(j).PlayerDetail.ReachEmblem.change_colors[3] + 
		        			"&fi=" + players.get(j).PlayerDetail.ReachEmblem.foreground_index + 
		        			"&bi=" + players.get(j).PlayerDetail.ReachEmblem.background_index + 
		        			"&fl=" +   (players.get(j).PlayerDetail.ReachEmblem.flags + 1) + 
		        			"&m=3";
		        	
		        	temp = "com.obroro.reach:id/" + prefix + "emblem";
		        	id = getResources().getIdentifier(temp, null, null);
		        	ImageView emblem = (ImageView)GameDetails.this.findViewById(id);
		        	new FileList.DownloadThumbnailTask().execute(url, emblem);
		
		        	temp = "com.obroro.reach:id/" + prefix + "gamertag";
		        	id = getResources().getIdentifier(temp, null, null);
		        	TextView gamertagTextView = (TextView)GameDetails.this.findViewById(id);
		        	gamertagTextView.setText(players.get(j).PlayerDetail.gamertag);
		
		        	temp = "com.obroro.reach:id/" + prefix + "kills";
		        	id = getResources().getIdentifier(temp, null, null);
		        	TextView killsTextView = (TextView)GameDetails.this.findViewById(id);
		        	killsTextView.setText(Integer.toString(players.get(j).Kills));
		
		        	temp = "com.obroro.reach:id/" + prefix + "deaths";
		        	id = getResources().getIdentifier(temp, null, null);
		        	TextView deathsTextView = (TextView)GameDetails.this.findViewById(id);
		        	deathsTextView.setText(Integer.toString(players.get(j).Deaths));
		
		        	temp = "com.obroro.reach:id/" + prefix + "assists";
		        	id = getResources().getIdentifier(temp, null, null);
		        	TextView assistsTextView = (TextView)GameDetails.this.findViewById(id);
		        	assistsTextView.setText(Integer.toString(players.get(j).Assists));
		
		        	temp = "com.obroro.reach:id/" + prefix + "spread";
		        	id = getResources().getIdentifier(temp, null, null);
		        	TextView spreadTextView = (TextView)GameDetails.this.findViewById(id);
		        	// Same kills minus deaths spread as the rumble pit layout: 10 kills and 4
		        	// deaths show "6".
		        	spreadTextView.setText(Integer.toString(players.get(j).Kills - players.get(j).Deaths));
		
		        	temp = "com.obroro.reach:id/" + prefix + "penalties";
		        	id = getResources().getIdentifier(temp, null, null);
		        	TextView penaltiesTextView = (TextView)GameDetails.this.findViewById(id);
		        	penaltiesTextView.setText(Integer.toString(players.get(j).Betrayals));
		        	
		        	temp = "com.obroro.reach:id/" + prefix + "headshots";
		        	id = getResources().getIdentifier(temp, null, null);
		        	TextView headshotsTextView = (TextView)GameDetails.this.findViewById(id);
		        	headshotsTextView.setText(Integer.toString(players.get(j).Headshots));
		
		        	temp = "com.obroro.reach:id/" + prefix + "score";
		        	id = getResources().getIdentifier(temp, null, null);
		        	TextView scoreTextView = (TextView)GameDetails.this.findViewById(id);
		        	scoreTextView.setText(Integer.toString(players.get(j).Score));
		        	
		        	temp = "com.obroro.reach:id/" + prefix + "row";
		        	id = getResources().getIdentifier(temp, null, null);
		        	RelativeLayout playerRow = (RelativeLayout)GameDetails.this.findViewById(id);
		        	
		        	// Only player rows filled in this loop are made visible, so empty player slots
		        	// in a team block are not shown by this code.
		        	playerRow.setVisibility(View.VISIBLE);
		        	
		        	// Registers the row so a long press opens the "Player Options" menu.
		        	registerForContextMenu(playerRow);
            	}
			}
		    
		    updateUIConcrete(gameDetails);
		}
		
		@Override
		public void updateUIConcrete(GameDetails gameDetails)
		{
			// Unlike the rumble pit layout, no single header row is shown here; each team's header
			// was made visible in updateUI.
			String customFontPath = "fonts/Bebas.ttf";

			String temp = "com.obroro.reach:id/" + "gameVariant";
			int id = getResources().getIdentifier(temp, null, null);
	        TextView gameVariantTextView = (TextView)GameDetails.this.findViewById(id);
	        gameVariantTextView.setText(response.GameDetails.GameVariantName);
			
	        Typeface font = Typeface.createFromAsset(getAssets(), customFontPath);
	        gameVariantTextView.setTypeface(font);
	        
	        temp = "com.obroro.reach:id/" + "map";
	        id = getResources().getIdentifier(temp, null, null);
	        TextView mapTextView = (TextView)GameDetails.this.findViewById(id);
	        mapTextView.setText(response.GameDetails.MapName);
	        
            // Shown last, after all teams and the header fields are filled.
            LinearLayout container = (LinearLayout) gameDetails.findViewById(R.id.container); 
            container.setVisibility(View.VISIBLE); 

		}
	}
}
