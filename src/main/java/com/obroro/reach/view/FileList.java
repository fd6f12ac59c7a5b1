/*
 * Shows the files a player has shared, fetched for the gamertag passed in the launching intent.
 * onCreate opens a cancelable busy dialog, encodes the gamertag and starts DownloadFileShareTask.
 * That task's onPostExecute runs on the UI thread, stores the result in the response field and
 * builds the list through UpdateFileList, or shows a toast, then closes the dialog. Each list row
 * shows one file, starts a thumbnail download for images and opens the file's web page or
 * screenshot when tapped.
 */
package com.obroro.reach.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obroro.reach.R;
import com.obroro.reach.api.ServiceProxy;
import com.obroro.reach.domain.FileResponse;
import com.obroro.reach.domain.KeyValuePair;
import com.obroro.reach.domain.ReachFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileList extends BaseListActivity
{
	/**
	 * Holds the trimmed, space-encoded gamertag; the background task reads it, so it must be set
	 * before the task starts.
	 */
	private String gamertag = null;
	/**
	 * Set only in onPostExecute; UpdateFileList reads it and so must only run once it is non-null.
	 */
	private FileResponse response = null;
    private ProgressDialog pd = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	this.setContentView(R.layout.filelist);
    	
 	    // Show the busy dialog and call the service
	    pd = ProgressDialog.show(this, "Working...", "Retrieving file list ", true, true);

    	gamertag = this.getIntent().getStringExtra("gamertag");
    	// Only spaces are encoded, so " Some Tag " becomes "Some%20Tag"; other characters pass
    	// through unchanged.
    	gamertag = gamertag.trim().replaceAll(" ", "%20");

    	new DownloadFileShareTask().execute();
    	
	    setCustomFont(R.id.fileList_welcome, "fonts/Bebas.ttf");
    }   
    
    /**
     * The base adapter takes its row count from this array's length, while getView draws from
     * reachFiles by position, so only the size matters: 3 gives {"", "", ""}.
     */
    private static String[] getStringArray(int size)
    {
    	String[] strings = new String[size];
    	for (int i = 0; i < size; i++)
    	{
    		strings[i] = "";
    	}
    	return strings;
    }
    
    public void UpdateFileList()
    {
    	// The list keeps the order of the Files array, so row position i shows Files[i].
    	ArrayList<ReachFile> reachFiles = new ArrayList<ReachFile>(Arrays.asList(response.Files));
    	setListAdapter(new FileListAdapter(FileList.this, reachFiles));
    }
    
    class FileListAdapter extends ArrayAdapter<String>
    {
        private List<ReachFile> reachFiles;

        public FileListAdapter(Activity context, List<ReachFile> reachFiles)
        {
            // A null list gives a zero-length array and so an empty list view.
            super(context, R.layout.gamelist_row, getStringArray(reachFiles != null ? reachFiles.size() : 0));

            this.reachFiles = reachFiles;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A new row is inflated on every call, so each time a row is drawn it starts a new
            // thumbnail download.
            View row = getLayoutInflater().inflate(R.layout.filelist_row, null);

            TextView fileTitle = (TextView) row.findViewById(R.id.file_title); 
            TextView fileDate = (TextView) row.findViewById(R.id.file_date);
            ImageView thumbnail = (ImageView) row.findViewById(R.id.thumbnail);
            ReachFile reachFile = reachFiles.get(position);
            
            fileTitle.setText(reachFile.Description);
            // The date is shown in GMT, not in the device's time zone.
            fileDate.setText(reachFile.CreateDate.toGMTString());

            
            // Only the "Image" category, in any letter case, gets a downloaded thumbnail; other
            // rows keep the layout's own image.
            if (reachFile.FileCategory.equalsIgnoreCase("Image") && !reachFile.FileCategory.equalsIgnoreCase("GameClip"))
            {
	            String url = ServiceProxy.HOST + "/" + reachFile.ScreenshotThumbnailUrl;
	            
	            new DownloadThumbnailTask().execute(url, thumbnail);
            }
            
            Uri uri;
            
            // Game clips open their details page and every other category opens the medium
            // screenshot; both are relative paths joined to HOST with "/".
            if (reachFile.FileCategory.equalsIgnoreCase("GameClip"))
            {
            	uri = Uri.parse(ServiceProxy.HOST + "/" + reachFile.FileDetailsUrl);
            }
            else
            {
            	uri = Uri.parse(ServiceProxy.HOST + "/" + reachFile.ScreenshotMediumUrl);
            }
            
            // The listener is an anonymous class, so it needs a final copy of the URI.
            final Uri clickUri = uri; 

            row.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg)
				{
		    		// ACTION_VIEW lets the system choose an app for the web address.
		    		Intent intent = new Intent(Intent.ACTION_VIEW, clickUri);
		    		startActivity(intent);					
				}
            	
            });
            
            return row;
        }
    }

    private class DownloadFileShareTask extends AsyncTask<String, Void, FileResponse>
    {
		@Override
		protected FileResponse doInBackground(String... args)
		{
        	ServiceProxy proxy = ServiceProxy.Instance();
        	FileResponse files = null;
        	
        	try{
        		// Any failure is printed and leaves files null, so onPostExecute says so in a toast
        		// and closes the dialog.
        		files = proxy.getFileShare(gamertag);
        	}
        	catch(Exception e)
        	{
        		e.printStackTrace();
        	}
        	
        	return files;
		}
    	
		@Override
        protected void onPostExecute(FileResponse files)
        {
        	// Stored before the null check because UpdateFileList reads the field, not the
        	// argument.
        	response = files;
        	if (files != null)
        	{
        		UpdateFileList();
        	}
        	else
        	{
        		Toast.makeText(FileList.this, "Unable to retrieve file list", Toast.LENGTH_SHORT).show();
        	}
            
            //Close busy dialog
            if (pd != null)
            {
            	pd.dismiss();
            }
        }

    }
    
    /** Loads an image off the UI thread and shows it in a view; the other screens' images use it too. */
    static class DownloadThumbnailTask extends AsyncTask<Object, Void, KeyValuePair<ImageView, Drawable>>
    {
		@Override
		protected KeyValuePair<ImageView, Drawable> doInBackground(Object... args)
		{
            // Callers must pass the URL first and the ImageView second, or the casts fail.
            String url = (String)args[0];
            ImageView view = (ImageView)args[1];
            Drawable drawable = Util.LoadImageFromWeb(url);
            KeyValuePair<ImageView, Drawable> pair = new KeyValuePair<ImageView, Drawable>();
            
            pair.Key = view;
            pair.Value = drawable;
            
            return pair;
		}
    	
		@Override
        protected void onPostExecute(KeyValuePair<ImageView, Drawable> pair)
        {
			// Runs on the UI thread, the only thread allowed to change the view.
			pair.Key.setImageDrawable(pair.Value);
        }

    }
    
	/**
	 * Any failure, such as no view with that id or no such font asset, is printed and leaves the
	 * view with its current font.
	 */
	public void setCustomFont(int res, String path)
    {
        try
        {                       
            TextView tv = (TextView)findViewById(res);
            Typeface font = Typeface.createFromAsset(getAssets(), path);
            tv.setTypeface(font);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }	
}
