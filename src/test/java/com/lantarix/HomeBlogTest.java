/*
 * Tests the Home list, opening a blog, the blog sync, and the URL and HTML checks, using the stub
 * server and BlogData rows saved directly. Most tests first overwrite the server data file with
 * just a version line, so the start-up sync brings no blogs and only the test's own rows appear.
 * The image test runs a second local HTTP server so that images must be fetched over the network.
 */
package com.lantarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** The Home blog list, opening a blog, and the blog sync. */
public class HomeBlogTest extends AppTest {

    /**
     * Every blog saved this way gets an empty image address and published status, so only criteria
     * and order differ between rows.
     */
    private static void blog(int id, String topic, String content, String criteria, int qOrder) {
        new BlogData(id, topic, content, "", criteria, "published", qOrder).save();
    }

    @Test
    public void homeListsVisibleBlogsHighestOrderFirstAndSaveUpdatesById() throws Exception {
        Files.write(data, Arrays.asList("version\t1"));
        blog(1, "Low", "a", "visible", 2);
        blog(2, "High", "b", "visible", 5);
        blog(3, "Hidden", "c", "draft", 9);
        // Saving id 1 a second time replaces its row, so Low changed appears once and Low not at
        // all.
        blog(1, "Low changed", "a", "visible", 2);

        MainFragmentActivity activity = launch().get();
        // High (order 5) comes before Low changed (order 2). Hidden has criteria draft, so it is
        // kept off the list even though its order 9 is the highest, yet findById still returns it.
        assertEquals(Arrays.asList("High", "Low changed"), rows(activity, Constants.HOME_FRAGMENT, R.id.blog_title));
        assertEquals("Hidden", BlogData.findById(3L).getTopic());
        assertNull(BlogData.findById(4L));
        BlogData.deleteAll();
        assertTrue(BlogData.listAllDescOrder().isEmpty());
    }

    @Test
    public void urlBlogOpensBlogActivityAndOtherContentOpensBlogFragment() throws Exception {
        Files.write(data, Arrays.asList("version\t1"));
        // This content is a whole https address, which isValidUrl accepts, so a tap opens
        // BlogActivity. The other blog's content is not an address, so a tap opens the in-app blog
        // fragment.
        blog(1, "Web", "https://example.com/post", "visible", 2);
        blog(2, "Html", "<b>Hi</b>", "visible", 1);
        MainFragmentActivity activity = launch().get();

        tap(activity, Constants.HOME_FRAGMENT, R.id.blog_title, "Web");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.com/post", started.getStringExtra("blog_url"));

        tap(activity, Constants.HOME_FRAGMENT, R.id.blog_title, "Html");
        Fragment blog = activity.getSupportFragmentManager().findFragmentByTag(Constants.BLOG_FRAGMENT);
        assertEquals("Html", ((TextView) blog.getView().findViewById(R.id.blog_data_title)).getText().toString());
        // The content is rendered as HTML, so the b tags disappear and only Hi remains.
        assertEquals("Hi", ((TextView) blog.getView().findViewById(R.id.blog_data_content)).getText().toString());
        // Back pops the blog fragment, and the Home list shows both rows again.
        activity.onBackPressed();
        idle();
        assertEquals(2, rows(activity, Constants.HOME_FRAGMENT, R.id.blog_title).size());
    }

    @Test
    public void blogImageNotYetCachedLoadsFromTheNetworkInTheListAndTheBlog() throws Exception {
        // A real PNG from the app's resources, so that the image the server returns can be
        // decoded.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/focus.png"));
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            // As an HTTP cache that holds nothing: a cache-only request gets 504.
            if (String.valueOf(exchange.getRequestHeaders().getFirst("Cache-Control")).contains("only-if-cached")) {
                exchange.sendResponseHeaders(504, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        images.start();
        // Port 0 let the system choose a free port, which is read back here to build the image
        // address.
        String url = "http://127.0.0.1:" + images.getAddress().getPort() + "/news.png";
        Files.write(data, Arrays.asList("version\t1"));
        new BlogData(1, "News", "<b>Hi</b>", url, "visible", "published", 1).save();
        MainFragmentActivity activity = launch().get();
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag(Constants.HOME_FRAGMENT).getView();
        ImageView rowImage = list.getChildAt(0).findViewById(R.id.blog_image_view);
        // Picasso loads asynchronously, so the drawable is set only after the bytes arrive and
        // decode.
        waitFor(() -> rowImage.getDrawable() != null);

        // Out of Picasso's memory again, so that the blog finds the image uncached too.
        Picasso.with(activity).invalidate(url);
        // Tapping the row opens the blog fragment, whose image view must now fetch the same
        // address over the network.
        list.getChildAt(0).performClick();
        idle();
        ImageView blogImage = activity.getSupportFragmentManager().findFragmentByTag(Constants.BLOG_FRAGMENT).getView().findViewById(R.id.blog_data_image_view);
        waitFor(() -> blogImage.getDrawable() != null);
        images.stop(0);
    }

    @Test
    public void blogActivityLoadsThePageAndAnyMenuItemCloses() {
        Intent intent = new Intent(LantaRixApp.appContext, BlogActivity.class).putExtra("blog_url", "https://example.com/post");
        ActivityController<BlogActivity> controller = Robolectric.buildActivity(BlogActivity.class, intent).setup();
        BlogActivity activity = controller.get();
        // Opening the activity shows a dialog at once, and the web view is given the passed
        // address to load.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("https://example.com/post", shadowOf((android.webkit.WebView) activity.findViewById(R.id.blog_web_view)).getLastLoadedUrl());
        // android.R.id.home is the id of the toolbar's up item; selecting it must finish the
        // activity.
        MenuItem up = new RoboMenuItem(android.R.id.home);
        activity.onOptionsItemSelected(up);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void syncChangesABlogInPlaceOnTheNextStart() throws Exception {
        MainFragmentActivity first = launch().get();
        // The first launch syncs all three blogs from the server's file.
        waitFor(() -> rows(first, Constants.HOME_FRAGMENT, R.id.blog_title).size() == 3);
        // The edit changes blog 1's topic and raises its time from 1700000000000, the value stored
        // as last sync, to 1700000000500. The next sync asks only for changes after the stored
        // time, so it brings back just this blog.
        String changed = new String(Files.readAllBytes(data)).replace(
                "blog\t1700000000000\t1\tFocus on the basics first", "blog\t1700000000500\t1\tFocus on the new basics");
        Files.write(data, changed.getBytes());

        MainFragmentActivity second = launch().get();
        waitFor(() -> rows(second, Constants.HOME_FRAGMENT, R.id.blog_title).contains("Focus on the new basics"));
        // There are still three rows, because saving by id replaced the old blog 1 instead of
        // adding a fourth.
        assertEquals(3, rows(second, Constants.HOME_FRAGMENT, R.id.blog_title).size());
        // The stored last sync moves forward to the server's newest change time.
        assertEquals(1700000000500L, AppPreference.getLong(Constants.COMMON_DB_LAST_SYNC, second));
    }

    @Test
    public void urlAndHtmlRules() {
        // isValidUrl needs both a network scheme and a full match of the web address pattern. A
        // bare host or plain text fails the scheme check, and a sentence that contains an address
        // fails the full match.
        assertTrue(Util.isValidUrl("https://example.com/a?b=c"));
        assertFalse(Util.isValidUrl("example.com"));
        assertFalse(Util.isValidUrl("Read https://example.com today"));
        assertFalse(Util.isValidUrl("Hello CrackIt"));
        assertTrue(Util.isValidHtmlTag("<b>Hi</b>"));
        assertTrue(Util.isValidHtmlTag("line<br/>break"));
        // Here the < is followed by a space, not a letter, so the tag pattern finds no match. A
        // null text returns false before any matching.
        assertFalse(Util.isValidHtmlTag("if a < b and c > d"));
        assertFalse(Util.isValidHtmlTag(null));
    }
}
