/*
 * Runs ReachDBAdapter against Robolectric's SQLite: saving, listing and deleting gamertags, and
 * opening a database written at version 1. It also checks Util.containsAnyIgnoringCase.
 */
package com.obroro.reach.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.obroro.reach.view.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReachDBAdapterTest {
    @Test
    public void savesListsAndDeletesGamertags() throws Throwable {
        ReachDBAdapter db = new ReachDBAdapter(RuntimeEnvironment.getApplication()).open();
        // A fresh database yields an empty list, not null.
        assertEquals(new ArrayList<String>(), db.GetGamerTags());
        db.SaveGamertag("Rookie Player");
        db.SaveGamertag("DemoPlayer");
        // Tags come back in the order they were saved, with spaces kept.
        assertEquals(Arrays.asList("Rookie Player", "DemoPlayer"), db.GetGamerTags());
        db.DeleteGamertag("Rookie Player");
        // Deleting a tag that was never saved changes nothing and does not throw.
        db.DeleteGamertag("NoSuchPlayer01");
        assertEquals(Arrays.asList("DemoPlayer"), db.GetGamerTags());
        db.close();
    }

    @Test
    public void upgradeFromVersion1KeepsSavedGamertags() throws Throwable {
        // Writes by hand the file the adapter opens, named data, holding a gamaertags table with
        // one row and version 1.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("data"), null);
        old.execSQL("create table gamaertags (_id integer primary key autoincrement, gamertag text not null);");
        old.execSQL("insert into gamaertags (gamertag) values ('DemoPlayer')");
        old.setVersion(1);
        old.close();
        // Opening it through the adapter must carry the old row over, so the tag is still listed.
        ReachDBAdapter db = new ReachDBAdapter(RuntimeEnvironment.getApplication()).open();
        assertEquals(Arrays.asList("DemoPlayer"), db.GetGamerTags());
        db.close();
    }

    @Test
    public void containsAnyIgnoringCase() {
        assertTrue(Util.containsAnyIgnoringCase("Complete ONI: Sword Base", Arrays.asList("nightfall", "oni")));
        assertFalse(Util.containsAnyIgnoringCase("Win 5 games", Arrays.asList("campaign")));
        assertFalse(Util.containsAnyIgnoringCase("", Arrays.asList("")));
        assertFalse(Util.containsAnyIgnoringCase("text", new ArrayList<String>()));
        assertTrue(Util.containsAnyIgnoringCase("text", ""));
        // Null text gives false instead of an exception.
        assertFalse(Util.containsAnyIgnoringCase(null, "x"));
    }
}
