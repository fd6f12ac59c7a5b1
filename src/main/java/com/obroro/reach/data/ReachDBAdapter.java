/*
 * Keeps a list of gamertag strings in a local SQLite table, one row per save. open() must run
 * before SaveGamertag, DeleteGamertag or GetGamerTags, since it creates the helper and the
 * writable database they use; close() releases it through the helper. Save and delete confirm with
 * a short toast on the given context and print, rather than throw, any exception.
 */
package com.obroro.reach.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class ReachDBAdapter {

    private static final String DATABASE_NAME = "data";
    private static final String DATABASE_TABLE = "gamaertags";
    private static final int DATABASE_VERSION = 2;


    /**
     * One text column plus an autoincrement id with no unique constraint, so saving the same tag
     * twice stores two rows and GetGamerTags returns it twice.
     */
    private static final String DATABASE_CREATE =
            "create table gamaertags (_id integer primary key autoincrement, "
                    + "gamertag text not null);";

    private final Context mCtx;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // A version 1 database may already hold the table and its saved gamertags: keep them.
            db.execSQL(DATABASE_CREATE.replace("create table", "create table if not exists"));
        }
    }

    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    public ReachDBAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Returns this so a caller can chain new ReachDBAdapter(ctx).open(); a failure is printed and
     * then rethrown.
     */
    public ReachDBAdapter open() throws Throwable {
        try {
            mDbHelper = new DatabaseHelper(mCtx);
            mDb = mDbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return this;

    }

    public void close() {

        mDbHelper.close();

    }

    public void SaveGamertag(String gt) {

        ContentValues initialValues = new ContentValues();
        // The key differs in case from the column, which SQLite accepts because column names are
        // case-insensitive.
        initialValues.put("Gamertag", gt);
        try {
            mDb.insert(DATABASE_TABLE, null, initialValues);
            Toast.makeText(mCtx, "GAMERTAG SAVED", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void DeleteGamertag(String gt) {


        try {
            // Removes every row whose tag equals gt exactly, so all duplicates go at once.
            mDb.delete(DATABASE_TABLE, "gamertag = ?", new String[]{gt});
            Toast.makeText(mCtx, "GAMERTAG REMOVED", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public java.util.ArrayList<String> GetGamerTags() {

        String[] keys = {"_id", "gamertag"};

        java.util.ArrayList<String> savedTags = new java.util.ArrayList<String>();

        // No selection or ordering, so every row comes back in whatever order SQLite returns it.
        android.database.Cursor cursor = mDb.query(DATABASE_TABLE, keys, null, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                savedTags.add(cursor.getString(cursor.getColumnIndex("gamertag")));
            }

        }
        cursor.close();
        //Return it. Heres your dang gamertags.
        return savedTags;
    }


}
