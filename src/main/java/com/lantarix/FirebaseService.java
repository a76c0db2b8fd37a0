/*
 * Receives Firebase push messages and turns their data payloads into stored and displayed
 * notifications. onMessageReceived passes a non-empty data map to sendNotification. That method
 * fills in a default action and title, diverts DEBUG messages to debugQueryAndPref, and otherwise
 * saves a Notification row, posts a system notification that opens MainFragmentActivity and
 * updates the open activity's count. debugQueryAndPref dumps shared preferences into a text
 * report, may change one entry through setSharedPref, and posts the report with submitDebugResult.
 * Exceptions at each stage are printed and swallowed.
 */
package com.lantarix;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Map;

/**
 * This service is responsible for receiving notifications.
 */
@SuppressWarnings("unused")
public class FirebaseService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // There are two types of messages data messages and notification messages. Data messages are handled
            // here in onMessageReceived whether the app is in the foreground or background. Data messages are the type
            // traditionally used with GCM. Notification messages are only received here in onMessageReceived when the app
            // is in the foreground. When the app is in the background an automatically generated notification is displayed.
            Log.d(TAG, "From: " + remoteMessage.getFrom());
            Log.d(TAG, "Type: " + remoteMessage.getMessageType());
            // Only the data payload is used; a message without one shows nothing and stores
            // nothing.
            Map data = remoteMessage.getData();
            if( data != null && !data.isEmpty()) {
                sendNotification(data);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the action, title, message and date from the map, each defaulting to an empty string
     * when its key is absent.
     */
    private void sendNotification(Map message) {
        String action = "";
        String title = "";
        String msg = "";
        String date = "";
        if(message.containsKey("action")) {
            action = message.get("action").toString();
        }
        // An absent or empty action becomes "HOME", which is also set as the intent action below.
        if(action == null || action.isEmpty()) {
            action = FCMAction.HOME.toString();
        }
        if(message.containsKey("title")) {
            title = message.get("title").toString();
        }
        if(title == null  || title.isEmpty()) {
            title = "Crack The Interview";
        }
        if(message.containsKey("message")) {
            msg = message.get("message").toString();
        }
        if(message.containsKey("date")) {
            Object obj = message.get("date");
            if(obj != null) {
                date = obj.toString();
            }
        }

        try {
            // The action is uppercased before comparing, so "debug" or "Debug" also match; a debug
            // message returns here, needs no message text and shows no notification.
            if(action.toUpperCase().equals(FCMAction.DEBUG.toString())) {
                debugQueryAndPref(message);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any other message without text is dropped: nothing is stored or shown.
        if(msg == null || msg.isEmpty()) {
            return;
        }
        // Set up the main intent to send the user to the selection list
        Intent mainIntent = new Intent(this, MainFragmentActivity.class);
        // CLEAR_TOP closes the activities above an existing MainFragmentActivity instead of
        // stacking a new one on top of them, and the action string travels with the intent.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.setAction(action);
        if(!msg.isEmpty()) {
            try {
                // The row is saved before the system notification is built; if saving fails, the
                // notification is still shown.
                new Notification(action, title, msg, getLongDate(date)).save();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Creates an explicit intent for an Activity in your app
        PendingIntent androidPIntent =
                PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(androidPIntent)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
        // The notification is posted with id 0 every time, so each new message replaces the
        // previous one rather than adding another.
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // mId allows you to update the notification later on.
        mNotificationManager.notify(0, mBuilder.build());
        // Static reference to the running activity; its count method is called only while the
        // activity exists and is not destroyed.
        MainFragmentActivity mainActivity = MainFragmentActivity.MAIN_FRAGMENT_ACTIVITY;
        if(mainActivity != null && !mainActivity.isDestroyed()) {
            mainActivity.OnNotificationReceivedCount();
        }
    }

    /**
     * Turns the payload's date text into a long: "12345" gives 12345, while an empty, null or
     * unparsable value such as "abc" falls back to the current time in milliseconds.
     */
    private long getLongDate(String dateStr) {
        long date;
        try {
            if (dateStr != null && !dateStr.isEmpty()) {
                date = Long.parseLong(dateStr);
            } else {
                date = new Date().getTime();
            }
        } catch (Exception e) {
            date = new Date().getTime();
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Posts the report body asynchronously with a JSON content type; the outcome is only logged,
     * and the caller does not wait for it.
     */
    public void submitDebugResult(String url, String dataToSend) {
        try {
            StringEntity entity = null;
            try {
                entity = new StringEntity(dataToSend);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(null, url, entity, "application/json", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
                    Log.d("onFailure submitDebug", "" + responseString);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.d("onSuccess submitDebug", "" + responseString);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a text report: a header, every entry of the preferences file named by
     * preference_query, then every entry of the default preferences. Each file is read before its
     * optional update, so the report shows the values as they were before this message changed
     * them.
     */
    private void debugQueryAndPref(Map message) {
        try {
            // Read before the updates below, so that this message cannot move the report's address.
            String serverUri = Util.serverUri();
            StringBuilder debug = new StringBuilder();
            String str = "";
            str += "\n\n Shared Preference Data \n";
            if(message.containsKey("preference_query")) {
                String preference = message.get("preference_query").toString();
                if(preference != null && !preference.isEmpty()) {
                    debug.append(preference+" preferences\n");
                    SharedPreferences preferences = getSharedPreferences(preference, Context.MODE_PRIVATE);
                    if(preferences != null) {
                        Map<String, ?> prefMap = preferences.getAll();
                        if (prefMap != null && prefMap.size() > 0) {
                            for (Map.Entry<String, ?> entry : prefMap.entrySet()) {
                                debug.append(entry.getKey() + ": " + entry.getValue().toString());
                                debug.append("\n");
                            }
                        }
                    }
                    if(message.containsKey("update_preference")) {
                        // update_preference and update_default_preference act only as switches;
                        // both use the same key, value and type entries, so a message carrying
                        // both writes the same entry into both files.
                        setSharedPref(preferences.edit(), message);
                    }
                }
            }
            debug.append("default preferences\n");
            SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(this);
            if(defaultPref != null) {
                Map<String, ?> prefMap = defaultPref.getAll();
                if (prefMap != null && prefMap.size() > 0) {
                    for (Map.Entry<String, ?> entry : prefMap.entrySet()) {
                        debug.append(entry.getKey() + ": " + entry.getValue().toString());
                        debug.append("\n");
                    }
                }
            }

            str += debug.toString();
            if(message.containsKey("update_default_preference")) {
                setSharedPref(defaultPref.edit(), message);
            }
            if(message.containsKey("url")) {
                String url = message.get("url").toString();
                // The report holds the stored profile, so it goes to the app's own server only.
                if(url != null && url.startsWith(serverUri + "/")) {
                    submitDebugResult(url, str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one typed entry; key, value and type must all be present and non-empty, and type
     * chooses the put method. For type "int" and value "12" the entry becomes 12; for value "1.5"
     * parseInt throws, the catch skips commit and nothing is written. A boolean value other than
     * "true", in any case, is stored as false, and an unknown type commits with nothing changed.
     */
    private void setSharedPref(SharedPreferences.Editor editor, Map message) {

        try {
            String key = "";
            String value = "";
            String type = "";
            if(message.containsKey("key")) {
                key = message.get("key").toString();
            }
            if(message.containsKey("value")) {
                value = message.get("value").toString();
            }
            if(message.containsKey("type")) {
                type = message.get("type").toString();
            }
            if(key == null || value == null || type == null || key.isEmpty() || value.isEmpty() || type.isEmpty()) {
                return;
            }
            switch (type) {
                case "string":
                    editor.putString(key, value);
                    break;
                case "boolean":
                    editor.putBoolean(key, Boolean.parseBoolean(value));
                    break;
                case "float":
                    editor.putFloat(key, Float.parseFloat(value));
                    break;
                case "int":
                    editor.putInt(key, Integer.parseInt(value));
                    break;
                case "long":
                    editor.putLong(key, Long.parseLong(value));
                    break;
            }

            // commit writes to disk before returning.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
