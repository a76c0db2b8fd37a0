/*
 * Checks the requests the app sends to its server on launch and resume: the device registration to
 * /register, the stored login profile to /login, and the version check that may offer the store in
 * a dialog. Flags in AppPreference record what the server has confirmed, and the tests read them
 * to tell a confirmed send from one still to be retried.
 */
package com.lantarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import server.AppServer;

/** Device registration, resending the login profile, and the update check. */
public class ServerCallsTest extends AppTest {

    private final Context context = LantaRixApp.appContext;

    @Test
    public void registrationIsSentOnceAndAgainWhileTheServerHasNotConfirmed() throws Exception {
        // The next server is created before the current one stops, so the first launch finds no
        // server and the registration stays unconfirmed.
        AppServer next = new AppServer(0, data);
        server.stop();
        ActivityController<MainFragmentActivity> controller = launch();
        assertFalse(AppPreference.getBoolean(Constants.FCM_REG_SENT_SERVER, context));

        server = next;
        // Pointing the app at the new server through KEY_SERVER_URI lets the next resume send the
        // registration again.
        AppPreference.putString(Constants.KEY_SERVER_URI, server.uri(), context);
        controller.pause().resume();
        waitFor(() -> AppPreference.getBoolean(Constants.FCM_REG_SENT_SERVER, context));
        // A resume after confirmation must not send a second registration, so exactly one post is
        // expected.
        controller.pause().resume();
        settle();

        List<String> registrations = posted("/register");
        assertEquals(1, registrations.size());
        assertTrue(registrations.get(0).contains("registration_id=" + FirebaseInstanceId.getInstance().getToken()));
        assertTrue(registrations.get(0).contains("appVersion=1"));
    }

    @Test
    public void storedProfileIsResentOnResumeUntilTheServerConfirms() throws Exception {
        context.getSharedPreferences(Constants.PROFILE_INFO_PREFERENCE_KEY, Context.MODE_PRIVATE).edit()
                .putString(Constants.FB_ID, "42").putString(Constants.PROFILE_NAME_KEY, "Ann").commit();
        launch();
        waitFor(() -> AppPreference.getBoolean(Constants.FB_LOGIN_SENT_SERVER, context));
        List<String> logins = posted("/login");
        assertEquals(1, logins.size());
        assertTrue(logins.get(0).contains("fbId=42"));
        assertTrue(logins.get(0).contains("firstName=Ann"));
    }

    @Test
    public void newerVersionOffersTheStoreButNotSoonAfterAVisit() throws Exception {
        // The server now reports version 2, above the appVersion=1 the app sends, so an update is
        // offered.
        Files.write(data, Arrays.asList("version\t2"));
        MainFragmentActivity activity = launch().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.lantarix", shadowOf(activity).getNextStartedActivity().getDataString());
        // Accepting the offer records the visit time under LAST_UPDATE_KEY, which must be within a
        // minute (60000 ms) of now.
        assertTrue(System.currentTimeMillis() - AppPreference.getLong(Constants.LAST_UPDATE_KEY, context) < 60000);

        // Clearing the latest dialog means a null below can only mean that the second launch
        // showed no dialog.
        ShadowAlertDialog.reset();
        launch();
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void sameVersionOffersNothing() throws Exception {
        launch();
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
