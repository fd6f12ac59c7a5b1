package com.obroro.reach.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.view.View;
import android.widget.TextView;

import com.obroro.reach.data.ReachDBAdapter;

import org.junit.function.ThrowingRunnable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/** Starts the app's screens as Android would, with their AsyncTasks run in turn, and reads them. */
public final class Screens {
    private Screens() {
    }

    /**
     * Extras are name and value in turn, the values strings, string arrays or ints. Each AsyncTask's
     * background work runs at once on a thread of its own, and, as on Android, a connection opened
     * on the main thread fails.
     */
    static <T extends Activity> ActivityController<T> start(Class<T> screen, Object... extras) {
        Thread main = Thread.currentThread();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (Thread.currentThread() == main) throw new NetworkOnMainThreadException();
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return start(task -> {
            Thread background = new Thread(task);
            background.start();
            try {
                background.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }, screen, extras);
    }

    /** As above, with the AsyncTasks' background work left in the list for the test to run. */
    static <T extends Activity> ActivityController<T> startHeld(List<Runnable> background, Class<T> screen, Object... extras) {
        return start(background::add, screen, extras);
    }

    /** Runs the one background task held, then what it hands to the main thread. */
    static void runHeld(List<Runnable> background) {
        assertEquals(1, background.size());
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> ActivityController<T> start(Executor background, Class<T> screen, Object... extras) {
        ShadowPausedAsyncTask.overrideExecutor(background);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof String[]) {
                intent.putExtra((String) extras[i], (String[]) extras[i + 1]);
            } else if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (int) (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The drawable resource a shown drawable was made from. */
    static int resource(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The gamertags saved on the device, as Main lists them. */
    static ArrayList<String> saved() throws Throwable {
        ReachDBAdapter db = new ReachDBAdapter(RuntimeEnvironment.getApplication()).open();
        ArrayList<String> tags = db.GetGamerTags();
        db.close();
        return tags;
    }

    /** What the stand-ins print (chart data, debug log) while the action runs. */
    public static String printed(ThrowingRunnable action) throws Throwable {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return captured.toString();
    }
}
