/*
 * Walks the main screen's navigation: the topic list on tab 1 and the tabbed pages each topic
 * opens, the More list on tab 2 and its actions, the side drawer, Back, and the options menu. The
 * helpers reach the bottom navigation, the ViewPager inside the fragment tagged CONTENT_FRAGMENT,
 * and single pages of that pager. The tests tap rows by their titles and read what was started
 * through the shadow activity. Each test begins from its own launch.
 */
package com.lantarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Topics, More, the drawer, Back and the options menu. */
public class TopicsMoreTest extends AppTest {

    private static AHBottomNavigation tabs(MainFragmentActivity activity) {
        return activity.findViewById(R.id.bottom_navigation);
    }

    private static ViewPager pager(MainFragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(Constants.CONTENT_FRAGMENT).getView().findViewById(R.id.pager);
    }

    /** The page of that tab of the content screen: instantiated as the pager does. */
    private static View page(MainFragmentActivity activity, int position) {
        // The cast relies on the pager's adapter returning each page as a View, not as a fragment.
        ViewPager pager = pager(activity);
        return (View) pager.getAdapter().instantiateItem(pager, position);
    }

    @Test
    public void everyTopicOpensItsTabsOnPagesTheAppHolds() throws Exception {
        MainFragmentActivity activity = launch().get();
        tabs(activity).setCurrentItem(1);
        idle();
        List<String> topics = rows(activity, Constants.Q_AND_A_FRAGMENT, R.id.title);
        // The topic list must hold ten rows, and tabCounts below is checked against them in list
        // order.
        assertEquals(10, topics.size());
        List<Integer> tabCounts = new ArrayList<>();
        List<String> firstPages = new ArrayList<>();
        for (String topic : topics) {
            tap(activity, Constants.Q_AND_A_FRAGMENT, R.id.title, topic);
            TabLayout strip = activity.getTabLayout();
            assertEquals(View.VISIBLE, strip.getVisibility());
            assertEquals(topic, activity.getToolbar().getTitle().toString());
            tabCounts.add(strip.getTabCount());
            for (int i = 0; i < strip.getTabCount(); i++) {
                // Each tab's WebView must have loaded a page bundled under the app's assets.
                String url = shadowOf((WebView) page(activity, i).findViewById(R.id.web_view_qa)).getLastLoadedUrl();
                assertTrue(url, url.startsWith("file:///android_asset/"));
                // Opening the asset throws IOException if no such file is packaged, which fails
                // the test.
                activity.getAssets().open(url.substring("file:///android_asset/".length())).close();
                if (i == 0) {
                    firstPages.add(url);
                }
            }
            // Back from a topic must hide the tab strip again and return to the list before the
            // next topic is tapped.
            activity.onBackPressed();
            idle();
            assertEquals(View.GONE, strip.getVisibility());
        }
        // Tab counts per topic in list order: for example, the first topic has two tabs and the
        // last six have one each.
        assertEquals(Arrays.asList(2, 3, 3, 2, 1, 1, 1, 1, 1, 1), tabCounts);
        assertEquals("file:///android_asset/JavaQA.html", firstPages.get(topics.indexOf("Core Java")));
    }

    @Test
    public void moreItemsAboutRateAndShare() throws Exception {
        MainFragmentActivity activity = launch().get();
        tabs(activity).setCurrentItem(2);
        idle();
        assertEquals(Arrays.asList("About us", "Rate us", "Share", "Notifications", "Login"),
                rows(activity, Constants.MORE_ITEM_FRAGMENT, R.id.title));

        tap(activity, Constants.MORE_ITEM_FRAGMENT, R.id.title, "About us");
        assertEquals(View.GONE, activity.getTabLayout().getVisibility());
        // The About page has no tabs, so its only page is the pager's first child.
        Button feedback = pager(activity).getChildAt(0).findViewById(R.id.sendFeedbackButton);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        feedback.performClick();
        // The feedback click starts an intent that wraps the mail intent in EXTRA_INTENT, as a
        // chooser does, and the inner intent addresses FEEDBACK_MAIL.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + Constants.FEEDBACK_MAIL, mail.getDataString());
        activity.onBackPressed();
        idle();

        tap(activity, Constants.MORE_ITEM_FRAGMENT, R.id.title, "Rate us");
        assertEquals("market://details?id=com.lantarix", shadowOf(activity).getNextStartedActivity().getDataString());
        // Rate us also stores LAST_UPDATE_KEY, the time the update check looks at before it offers
        // the store again.
        assertNotEquals(0, AppPreference.getLong(Constants.LAST_UPDATE_KEY, activity));

        tap(activity, Constants.MORE_ITEM_FRAGMENT, R.id.title, "Share");
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.lantarix"));

        tap(activity, Constants.MORE_ITEM_FRAGMENT, R.id.title, "Login");
        assertEquals(ClientLogin.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerSelectsTabsAndBackClosesDrawerThenGoesHomeThenFinishes() throws Exception {
        MainFragmentActivity activity = launch().get();
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

        // Choosing the drawer's q_and_a item selects bottom tab 1 and shows the topic list.
        navigation.getMenu().performIdentifierAction(R.id.q_and_a, 0);
        idle();
        assertEquals(1, tabs(activity).getCurrentItem());
        assertEquals(10, rows(activity, Constants.Q_AND_A_FRAGMENT, R.id.title).size());
        Fragment topics = activity.getSupportFragmentManager().findFragmentByTag(Constants.Q_AND_A_FRAGMENT);
        // Choosing the same item again must keep the same fragment instance rather than replace
        // it.
        navigation.getMenu().performIdentifierAction(R.id.q_and_a, 0);
        idle();
        assertSame(topics, activity.getSupportFragmentManager().findFragmentByTag(Constants.Q_AND_A_FRAGMENT));

        // Opening without animation leaves the drawer fully open at once, so Back should only
        // close it.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // Closing is animated, so looping idle and computeScroll lets the drawer finish moving
        // before isDrawerOpen is checked.
        for (int i = 0; i < 10; i++) {
            idle();
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(1, tabs(activity).getCurrentItem());

        // With the drawer shut, Back on tab 1 first returns to tab 0, and only Back on tab 0
        // finishes the activity.
        activity.onBackPressed();
        idle();
        assertEquals(0, tabs(activity).getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsMenuLabelFollowsTheStoredLoginStatus() throws Exception {
        MainFragmentActivity activity = launch().get();
        RoboMenu menu = new RoboMenu(activity);
        // The menu is built anew each time, so its label reflects the login status stored when it
        // is created.
        activity.onCreateOptionsMenu(menu);
        assertEquals("Login", menu.findItem(R.id.action_login).getTitle().toString());

        // Storing the success marker in the profile file is enough to turn the label into
        // "Logout".
        activity.getSharedPreferences(Constants.PROFILE_INFO_PREFERENCE_KEY, Context.MODE_PRIVATE).edit()
                .putString(Constants.PROFILE_FACEBOOK_LOGIN_SUCCESS_KEY, Constants.PROFILE_LOGIN_SUCCESS).commit();
        activity.onCreateOptionsMenu(menu = new RoboMenu(activity));
        assertEquals("Logout", menu.findItem(R.id.action_login).getTitle().toString());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_rate_us));
        assertEquals("market://details?id=com.lantarix", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
