/*
 * Drives the app along the paths a push message, the notifications screen and Facebook sign-in
 * take, and checks what each leaves behind. It reads rows saved by Notification, notifications
 * posted to the shadowed NotificationManager, the profile preferences, the selected
 * bottom-navigation tab, and requests the test server received. push builds the intent a message
 * arrives in and runs it through FirebaseService. The sign-in tests hand ClientLogin the result
 * that CallbackManager reads. All of it goes through the one application context held in the
 * context field.
 */
package com.lantarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.AppServer;

/** Push messages, the notification list, and Facebook login. */
public class PushLoginTest extends AppTest {

    /**
     * The notification service and the profile preferences are both looked up through this
     * context, so the helpers read back what the app wrote under it.
     */
    private final Context context = LantaRixApp.appContext;

    /** Delivers a push message as the messaging service hands it to FirebaseService. */
    private void push(String... keysAndValues) {
        // Arguments alternate key then value, and every extra is put as a String, so the date
        // below reaches the service as text; an odd count makes keysAndValues[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        Intent message = new Intent(context, FirebaseService.class);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The service is created and then started with this intent; the assertions after push run
        // without waiting, so the message must be fully handled within startCommand.
        Robolectric.buildService(FirebaseService.class, message).create().startCommand(0, 1);
    }

    private List<android.app.Notification> posted() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private SharedPreferences profile() {
        return context.getSharedPreferences(Constants.PROFILE_INFO_PREFERENCE_KEY, Context.MODE_PRIVATE);
    }

    private static AHBottomNavigation tabs(MainFragmentActivity activity) {
        return activity.findViewById(R.id.bottom_navigation);
    }

    @Test
    public void messageIsSavedAndNotifiedWithItsActionAndOneWithoutTextIsDropped() {
        // The date goes in as the text "1700000000000" and must come back from the saved row as
        // the long 1700000000000L.
        push("action", "TOPIC", "title", "T", "message", "M", "date", "1700000000000");
        // This message has no "message" extra; it must be neither saved nor shown, so both counts
        // stay at one.
        push("action", "HOME", "title", "No text");

        List<Notification> saved = Notification.listAllDescOrder();
        assertEquals(1, saved.size());
        assertEquals("TOPIC", saved.get(0).getAction());
        assertEquals(1700000000000L, saved.get(0).getDate());
        assertEquals(1, posted().size());
        android.app.Notification shown = posted().get(0);
        assertEquals("T", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        // The tap intent carries the message's action, which
        // openingTheAppFromANotificationSelectsItsTab shows is what picks the tab when the app
        // opens.
        assertEquals("TOPIC", shadowOf(shown.contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void debugMessageReportsPreferencesToTheAppServerOnlyAndUpdatesOne() throws Exception {
        profile().edit().putString(Constants.PROFILE_NAME_KEY, "Ann").commit();
        // A second server: the first debug push names its URL, while the second names the app's
        // own server and also asks to set GENDER to the string "female".
        AppServer other = new AppServer(0, data);
        push("action", "debug", "preference_query", Constants.PROFILE_INFO_PREFERENCE_KEY, "url", other.uri() + "/debug");
        push("action", "debug", "preference_query", Constants.PROFILE_INFO_PREFERENCE_KEY, "url", server.uri() + "/debug",
                "update_preference", "yes", "key", Constants.GENDER, "value", "female", "type", "string");
        // Only one report is expected at /debug, from the second push, because the first points at
        // the other server.
        waitFor(() -> posted("/debug").size() == 1);

        String report = posted("/debug").get(0);
        // The report has a header line per preferences file followed by "key: value" lines, and
        // the default file includes the server URI the app uses.
        assertTrue(report, report.contains("profile_info preferences\nprofile_name: Ann\n"));
        assertTrue(report, report.contains("default preferences\n"));
        assertTrue(report, report.contains("server_uri: " + server.uri()));
        assertEquals("female", profile().getString(Constants.GENDER, null));
        // Debug messages are handled silently: nothing is added to the notification list and
        // nothing is posted.
        assertTrue(Notification.listAllDescOrder().isEmpty());
        assertTrue(posted().isEmpty());
        // Waiting before the check lets a late request to the other server show up, if one was
        // sent.
        settle();
        assertTrue(other.posted().isEmpty());
        other.stop();
    }

    @Test
    public void notificationsListNewestFirstAndATapActsOnItsAction() throws Exception {
        // The dates 1000 and 2000 decide the order, so the 2000 row, "Newer", must be listed
        // first.
        new Notification("TOPIC", "Older", "m1", 1000L).save();
        new Notification("PLAY_STORE", "Newer", "m2", 2000L).save();
        MainFragmentActivity activity = launch().get();
        // Tab 2 is the More screen, which holds the Notifications row.
        tabs(activity).setCurrentItem(2);
        idle();
        tap(activity, Constants.MORE_ITEM_FRAGMENT, R.id.title, "Notifications");
        assertEquals(Arrays.asList("Newer", "Older"), rows(activity, Constants.NOTIFICATION, R.id.title));

        tap(activity, Constants.NOTIFICATION, R.id.title, "Newer");
        // A PLAY_STORE row opens the store page, while a TOPIC row switches to tab 1 instead.
        assertEquals("market://details?id=com.lantarix", shadowOf(activity).getNextStartedActivity().getDataString());
        tap(activity, Constants.NOTIFICATION, R.id.title, "Older");
        assertEquals(1, tabs(activity).getCurrentItem());
    }

    @Test
    public void openingTheAppFromANotificationSelectsItsTab() {
        Intent open = new Intent(context, MainFragmentActivity.class).setAction("MORE");
        // setup() runs the activity through create to resume with the MORE action in the launching
        // intent, which must land on tab 2.
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class, open).setup();
        idle();
        assertEquals(2, tabs(controller.get()).getCurrentItem());

        // pause, newIntent and resume deliver a second notification intent to the running
        // activity, and its TOPIC action must move the selection to tab 1.
        controller.pause().newIntent(new Intent(context, MainFragmentActivity.class).setAction("TOPIC")).resume();
        idle();
        assertEquals(1, tabs(controller.get()).getCurrentItem());
    }

    @Test
    public void loginOfflineSaysSoAndCloses() {
        // With no active network the login click must give up at once, showing a toast and
        // finishing the activity.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ClientLogin login = Robolectric.buildActivity(ClientLogin.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        assertEquals(context.getString(R.string.connect_to_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void clickWithACurrentTokenLogsOutAndClearsTheProfile() {
        // Any non-null token counts as signed in; while one is current, LoginButton reads "Log
        // out" and the click logs out instead of signing in.
        AccessToken.setCurrentAccessToken(new AccessToken(new JSONObject()));
        profile().edit().putString(Constants.FB_ID, "42").commit();
        ClientLogin login = Robolectric.buildActivity(ClientLogin.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        assertNull(AccessToken.getCurrentAccessToken());
        // The whole profile file, FB_ID included, must be emptied.
        assertTrue(profile().getAll().isEmpty());
        assertTrue(login.isFinishing());
    }

    @Test
    public void signedInProfileIsStoredSentAndShown() throws Exception {
        ClientLogin login = Robolectric.buildActivity(ClientLogin.class).setup().get();
        Intent result = new Intent().putExtra(CallbackManager.EXTRA_PROFILE,
                "{\"id\":\"42\",\"name\":\"Ann\",\"email\":\"ann@example.com\",\"gender\":\"female\"}");
        // CallbackManager.onActivityResult reads only the result code and EXTRA_PROFILE; RESULT_OK
        // with parsable JSON makes that JSON the current token's profile and calls onSuccess.
        login.onActivityResult(64206, Activity.RESULT_OK, result);
        // The Graph "me" request answers through a post to the main looper, so the profile is
        // stored only once that looper runs.
        idle();
        assertEquals(Constants.PROFILE_LOGIN_SUCCESS, profile().getString(Constants.PROFILE_FACEBOOK_LOGIN_SUCCESS_KEY, null));
        assertEquals("42", profile().getString(Constants.FB_ID, null));
        assertTrue(login.isFinishing());
        waitFor(() -> AppPreference.getBoolean(Constants.FB_LOGIN_SENT_SERVER, context));
        // The email is form-encoded, so "@" is sent as "%40".
        assertTrue(posted("/login").get(0).contains("email=ann%40example.com"));

        MainFragmentActivity activity = launch().get();
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        assertEquals("Ann", ((TextView) drawer.getHeaderView(0).findViewById(R.id.name)).getText().toString());
        assertEquals("ann@example.com", ((TextView) drawer.getHeaderView(0).findViewById(R.id.email)).getText().toString());
        tabs(activity).setCurrentItem(2);
        idle();
        // After sign-in, the fifth More row (index 4), which reads "Login" before sign-in, must
        // read "Logout".
        assertEquals("Logout", rows(activity, Constants.MORE_ITEM_FRAGMENT, R.id.title).get(4));
    }
}
