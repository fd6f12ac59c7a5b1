/*
 * Shows a player's heatmap for the map chosen in a spinner. The spinner lists map_labels. Picking
 * a different map takes the map_values entry at the same position, shows a progress dialog and
 * runs DownloadHeatmapScrapeTask. That task asks ServiceProxy for the image path, loads the image
 * and hands it to updateHeatmapImage on the UI thread.
 */
package com.obroro.reach.view;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obroro.reach.R;
import com.obroro.reach.api.ServiceProxy;

public class Heatmaps extends BaseActivity {
	String gamertag;
	Spinner mapsSpinner;
	private ProgressDialog pd = null;
	/**
	 * Replaced from map_values whenever a different map is picked.
	 */
	String mapId = "2001";
	/**
	 * Starts empty, so the selection the spinner reports when it is first laid out loads an
	 * initial heatmap.
	 */
	String lastMapSelected = "";
	Drawable heatmapImage = null;
	String imageUrl;
	String fontPath = "fonts/Bebas.ttf";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heatmaps);
        gamertag = getIntent().getStringExtra("gamertag").trim();
        setCustomFont(R.id.heatmap_welcome, fontPath);
        
        mapsSpinner = (Spinner) findViewById(R.id.maps);
        ArrayAdapter<CharSequence> mapAdapter = ArrayAdapter.createFromResource(this,R.array.map_labels, android.R.layout.simple_spinner_item);
        mapAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mapsSpinner.setAdapter(mapAdapter);
        
        mapsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
            	// Only reload when a different map is picked
            	if(!lastMapSelected.equals(mapsSpinner.getSelectedItem().toString())) {
            		// map_labels and map_values are parallel arrays: the label at position i pairs
            		// with the value at position i, so the two must stay the same length and
            		// order.
            		mapId = getResources().getStringArray(R.array.map_values)[position];
            		pd = ProgressDialog.show(Heatmaps.this, "Working...", "Retrieving heatmap", true, true);
            		new DownloadHeatmapScrapeTask().execute();
            		lastMapSelected = mapsSpinner.getSelectedItem().toString();
            	}
            }

			public void onNothingSelected(AdapterView<?> arg0) {}
        });
	}
	
	// Fetches the heatmap image URL for the selected map, and the image, in the background
	private class DownloadHeatmapScrapeTask extends AsyncTask<String, Void, Drawable> {
		@Override
		protected Drawable doInBackground(String... args) {
			try {
				imageUrl = ServiceProxy.Instance().getHeatmapUrl(gamertag, mapId);
				// The service returns a path, and it is appended to the stats service's host.
				return Util.LoadImageFromWeb(ServiceProxy.HOST+imageUrl);
			} catch (Exception e) {e.printStackTrace();}
			// If the call throws, this map has no heatmap to show.
			return null;
		}
		
		protected void onPostExecute(Drawable image) {
			// A null image from a failed fetch clears the ImageView rather than leaving the
			// previous map's heatmap on screen.
			updateHeatmapImage(image);
			if(pd != null) {
				pd.dismiss();
			}
		}
	} 
	
    private void updateHeatmapImage(Drawable image) {
		heatmapImage = image;

		ImageView heatmap = (ImageView) findViewById(R.id.heatmap);
		heatmap.setImageDrawable(heatmapImage);
	}
    
	/**
	 * A failure, such as a missing view or font asset, is printed and the default typeface stays.
	 */
	private void setCustomFont(int res, String path){
		try{
			TextView tv = (TextView)this.findViewById(res);
			Typeface font = Typeface.createFromAsset( this.getAssets(), path); 
			tv.setTypeface(font);		
		}catch (Exception e) {
		    e.printStackTrace();
		}
	}
}
