/*
 * Start screen for choosing a gamertag. Each onResume reads the saved tags through ReachDBAdapter
 * into a list. Tapping a saved tag opens Overview with gtSaved "true"; typing a tag and pressing
 * Enter or the submit button opens Overview with gtSaved "false". Because the tags are read again
 * on every resume, the list picks up changes made while other screens were showing.
 */
package com.obroro.reach.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obroro.reach.R;
import com.obroro.reach.data.ReachDBAdapter;

import java.util.ArrayList;

public class Main extends BaseActivity {
	 /** Called when the activity is first created. */
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        setContentView(R.layout.main);
        // Keeps the soft keyboard from opening automatically when the screen appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    	UpdateFonts();   
    }
    
    @Override
    public void onResume() {
        super.onResume();

        // Starts empty; GetGamerTags replaces it, and if the read throws, the empty list is what
        // gets shown.
        ArrayList<String> gamerTags = new ArrayList<String>();
        ReachDBAdapter db = null;
        try {
            db = new ReachDBAdapter(this);
        	db.open();
        	gamerTags = db.GetGamerTags();
        } catch (Throwable t) {
        	t.printStackTrace();
        } finally {
        	// Closing in finally releases the database whether or not the read threw.
        	db.close();
        }
        
    	if(gamerTags != null) {
    		ListView gamertagList = (ListView)findViewById(R.id.GamerTagListView);
    		gamertagList.setAdapter(new ArrayAdapter<String>(this, R.layout.main_row, R.id.gamer_tag, gamerTags));
        
    		gamertagList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    				String selectedGT = parent.getItemAtPosition(position).toString();
    				Intent intent = new Intent(Main.this, Overview.class); 
    				intent.putExtra("selectedGamertag", selectedGT);
    				// gtSaved is a string extra, and it is "true" here because the tag came from
    				// the saved list.
    				intent.putExtra("gtSaved", "true");
    				startActivity(intent);     
    			}  
    		});
    	}
        
        // GamerTag EditText input 
        final EditText gamerTag = (EditText) findViewById(R.id.gamertag_input);
           
        gamerTag.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Tapping the field clears it, so a new tag can be typed without deleting the old
				// one.
				gamerTag.setText(""); 
			} 
		});
        
        gamerTag.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) { 
				// If the event is a key-down event on the "enter" button 
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
					Intent intent = new Intent(Main.this, Overview.class); 
					intent.putExtra("selectedGamertag", gamerTag.getText().toString());
					intent.putExtra("gtSaved", "false");
					startActivity(intent);
					return true;
				} 
				// Returning false lets all other keys reach the field, so typing works normally.
				return false;
			}
		});
        
        // Submit Button
        Button button = (Button) findViewById(R.id.submit);

		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Main.this, Overview.class); 
				// The text is sent as typed, with no trimming and no check for an empty field.
				intent.putExtra("selectedGamertag", gamerTag.getText().toString());
				intent.putExtra("gtSaved", "false");
				startActivity(intent);
			}
		});
    }
    private void UpdateFonts() {
		String fontPath = "fonts/Bebas.ttf";
		setCustomFont(R.id.main_welcome, fontPath);
		setCustomFont(R.id.gamertag_input, fontPath);
		
	}
	/**
	 * Looks up the view by id and applies a typeface loaded from the asset path; a failure, such
	 * as a missing asset, is printed and the default font stays.
	 */
	public void setCustomFont(int res, String path){
		try{
			TextView tv = (TextView)this.findViewById(res);

			Typeface font = Typeface.createFromAsset( this.getAssets(), path); 
			tv.setTypeface(font);		
		}catch (Exception e) {
		    e.printStackTrace();
		}
	}  
	
	  
	
}
