package com.obroro.reach.view;

import android.app.ListActivity;

/**
 * Base for the list screens (GameList, FileList).
 */
public abstract class BaseListActivity extends ListActivity {
}
