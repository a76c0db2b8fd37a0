/*
 * Launches the main activity against the stub server and waits until the first blog sync fills the
 * Home list with three rows. It prints the toolbar title, the bottom tabs with the selected one,
 * and the Home rows, then checks each of them. It also checks that the database file exists and
 * that the last sync time was taken from the server's answer.
 */
package com.lantarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The app starts as Android starts it and shows the Home tab; also the README's start command,
 * which prints what the main screen shows.
 */
public class AppStartTest extends AppTest {

    @Test
    public void startsAndShowsHomeTab() throws Exception {
        MainFragmentActivity activity = launch().get();
        // The sync answer arrives asynchronously on the main thread, so the rows are polled
        // instead of read at once.
        waitFor(() -> rows(activity, Constants.HOME_FRAGMENT, R.id.blog_title).size() == 3);

        AHBottomNavigation tabs = activity.findViewById(R.id.bottom_navigation);
        String[] tabTitles = new String[tabs.getItemsCount()];
        for (int i = 0; i < tabTitles.length; i++) {
            tabTitles[i] = tabs.getItem(i).getTitle(activity);
        }
        List<String> homeRows = rows(activity, Constants.HOME_FRAGMENT, R.id.blog_title);
        System.out.println("Title: " + activity.getToolbar().getTitle());
        System.out.println("Tabs: " + String.join(" | ", tabTitles) + " (selected: " + tabTitles[tabs.getCurrentItem()] + ")");
        System.out.println("Home:");
        homeRows.forEach(row -> System.out.println("  " + row));

        assertEquals("LantaRix", activity.getToolbar().getTitle().toString());
        assertEquals(Arrays.asList("Home", "Topics", "More"), Arrays.asList(tabTitles));
        assertEquals(0, tabs.getCurrentItem());
        assertEquals(Arrays.asList("Focus on the basics first", "Last minute preparation tips",
                "The toughest interview questions"), homeRows);
        assertTrue(new File(activity.getFilesDir().getParentFile(), "databases/CommonDb.sqlite").exists());
        // syncBlogData stores the server's time field here, not the device clock, so the value
        // comes from the stub data.
        assertEquals(1700000000000L, AppPreference.getLong(Constants.COMMON_DB_LAST_SYNC, activity));
    }
}
