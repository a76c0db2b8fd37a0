package com.lantarix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;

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
        Util.loginLogoutFlag = false;
        AccessToken.setCurrentAccessToken(null);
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

    /** Runs the main thread for half a second, so that answers to calls already made arrive. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(25);
        }
    }

    /** The bodies of what the app posted to this path of the server. */
    protected List<String> posted(String path) {
        List<String> bodies = new ArrayList<>();
        for (String line : server.posted()) {
            if (line.startsWith(path + "\t")) {
                bodies.add(line.substring(path.length() + 1));
            }
        }
        return bodies;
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

    /** The rows of the list that the fragment with this tag shows, each bound as the list binds it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static List<View> rowViews(MainFragmentActivity activity, String tag) {
        List<View> rows = new ArrayList<>();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null && fragment.getView() instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) fragment.getView();
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                rows.add(holder.itemView);
            }
        }
        return rows;
    }

    /** The texts of the rows of that list. */
    protected static List<String> rows(MainFragmentActivity activity, String tag, int textId) {
        List<String> rows = new ArrayList<>();
        for (View row : rowViews(activity, tag)) {
            rows.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return rows;
    }

    /** Taps the row of that list whose text is the given one. */
    protected static void tap(MainFragmentActivity activity, String tag, int textId, String text) {
        for (View row : rowViews(activity, tag)) {
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
                row.performClick();
                idle();
                return;
            }
        }
        fail("no row " + text);
    }
}
