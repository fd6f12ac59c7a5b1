/*
 * Gives every activity that extends it one shared options menu, inflated from options_menu, whose
 * two items open Main or Challenges; any other item falls through to Activity's default handling.
 */
package com.obroro.reach.view;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.obroro.reach.R;

public abstract class BaseActivity extends Activity {
	private Intent intent = null;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.options_menu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
	    // Returning true marks the item as handled, so the framework stops processing it.
	    switch (item.getItemId()) {
	        case R.id.menu_main:
	            intent = new Intent(this, Main.class);
	            startActivity(intent);
	            return true;
	        case R.id.menu_challenges:
	            intent = new Intent(this, Challenges.class);
				startActivity(intent);
	            return true;
	        default:
	    		return super.onOptionsItemSelected(item);
	    }
	}

}
