package com.lantarix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.AppServer;

/**
 * Runs each test against the app server from stubs/ on 127.0.0.1, with its own copy of the data
 * file, and points the app's server_uri preference at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AppServer server;
    protected Path data;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempFile("blogs", ".tsv");
        Files.copy(Paths.get("stubs/server/blogs.tsv"), data, StandardCopyOption.REPLACE_EXISTING);
        server = new AppServer(0, data);
        AppPreference.putString(Constants.KEY_SERVER_URI, server.uri(), LantaRixApp.appContext);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        Files.deleteIfExists(data);
    }

    /** Starts MainFragmentActivity as the launcher does and lets its first frame run. */
    protected ActivityController<MainFragmentActivity> launch() {
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        idle();
        return controller;
    }

    /** Runs the main thread's due tasks and frames. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main thread until the condition holds (server answers arrive on it), or fails. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** The texts of the rows of the list that the fragment with this tag shows. */
    protected static List<String> rows(MainFragmentActivity activity, String tag, int textId) {
        List<String> rows = new ArrayList<>();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null && fragment.getView() instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) fragment.getView();
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
            }
        }
        return rows;
    }

    /** Taps the row of that list whose text is the given one. */
    protected static void tap(MainFragmentActivity activity, String tag, int textId, String text) {
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
                row.performClick();
                idle();
                return;
            }
        }
        fail("no row " + text);
    }
}
