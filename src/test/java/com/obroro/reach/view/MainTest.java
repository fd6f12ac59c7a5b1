/*
 * Checks Main's two ways into Overview, a tag picked from the saved list or one typed in, and the
 * shared options menu on another screen. gtSaved is "true" only on the list path and "false" for
 * typed tags.
 */
package com.obroro.reach.view;

import static com.obroro.reach.view.Screens.next;
import static com.obroro.reach.view.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.obroro.reach.R;
import com.obroro.reach.data.ReachDBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void savedTagOpensOverviewAsSaved() throws Throwable {
        // Tags are saved before Main starts, so its list holds both when it loads.
        ReachDBAdapter db = new ReachDBAdapter(RuntimeEnvironment.getApplication()).open();
        db.SaveGamertag("SamplePlayer");
        db.SaveGamertag("DemoPlayer");
        db.close();
        Main main = start(Main.class).get();
        ListView list = main.findViewById(R.id.GamerTagListView);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second tag saved.
        shadowOf(list).performItemClick(1);
        Intent overview = next(main);
        assertEquals(Overview.class.getName(), overview.getComponent().getClassName());
        assertEquals("DemoPlayer", overview.getStringExtra("selectedGamertag"));
        assertEquals("true", overview.getStringExtra("gtSaved"));
    }

    @Test
    public void typedTagOpensOverviewOnSubmitOrEnter() {
        Main main = start(Main.class).get();
        // Each Robolectric test gets fresh app data, so nothing saved in another test shows here.
        assertEquals(0, ((ListView) main.findViewById(R.id.GamerTagListView)).getAdapter().getCount());
        EditText field = main.findViewById(R.id.gamertag_input);
        field.setText("SamplePlayer");
        main.findViewById(R.id.submit).performClick();
        Intent overview = next(main);
        assertEquals(Overview.class.getName(), overview.getComponent().getClassName());
        assertEquals("SamplePlayer", overview.getStringExtra("selectedGamertag"));
        assertEquals("false", overview.getStringExtra("gtSaved"));

        field.setText("DemoPlayer");
        // The Enter key on the field submits just like the button.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        overview = next(main);
        assertEquals("DemoPlayer", overview.getStringExtra("selectedGamertag"));
        assertEquals("false", overview.getStringExtra("gtSaved"));

        // A click on the field clears it for the next tag.
        field.performClick();
        assertEquals("", field.getText().toString());
    }

    @Test
    public void optionsMenuOpensMainAndChallenges() {
        // Challenges takes its menu from BaseActivity, and each item starts its screen even when
        // that screen is the one already showing.
        Challenges challenges = start(Challenges.class).get();
        shadowOf(challenges).clickMenuItem(R.id.menu_main);
        assertEquals(Main.class.getName(), next(challenges).getComponent().getClassName());
        shadowOf(challenges).clickMenuItem(R.id.menu_challenges);
        assertEquals(Challenges.class.getName(), next(challenges).getComponent().getClassName());
    }
}
