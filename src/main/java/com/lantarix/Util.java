package com.lantarix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.regex.Pattern;

public class Util {

    private static final String TAG = "Util";
    /** After the store was opened, an update is not offered again for this long. */
    private static final long UPDATE_OFFER_INTERVAL = 24 * 60 * 60 * 1000L;
    private static final Pattern HTML_TAG = Pattern.compile("<[a-zA-Z][a-zA-Z0-9]*(\\s[^>]*)?/?>");

    /**
     * Set by a login or logout; the next MainFragmentActivity.onStart resets it, opens the drawer
     * and refreshes the More list.
     */
    public static boolean loginLogoutFlag = false;

    /**
     * Sets the toolbar title and hides the tab strip that ContentFragment fills.
     */
    public static void setToolBarAndHideSubtitle(Activity activity, String title) {
        if (activity instanceof MainFragmentActivity) {
            MainFragmentActivity mainActivity = (MainFragmentActivity) activity;
            if (mainActivity.getToolbar() != null) {
                mainActivity.getToolbar().setTitle(title);
            }
            if (mainActivity.getTabLayout() != null) {
                mainActivity.getTabLayout().setVisibility(View.GONE);
            }
        }
    }

    /** True when the text holds at least one opening HTML tag, such as <b> or <br/>. */
    public static boolean isValidHtmlTag(String text) {
        return text != null && HTML_TAG.matcher(text).find();
    }

    /** True for a whole http or https address and nothing else. */
    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isInternetConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) LantaRixApp.appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static boolean checkPlayServices(Activity activity) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    /**
     * Asks the server for the newest app version; when it is newer than this one and the store was
     * not opened within UPDATE_OFFER_INTERVAL, offers to open the store.
     */
    public static void checkUpdateAvailable(final MainFragmentActivity activity) {
        client().get(serverUri() + "/version", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                long lastUpdate = AppPreference.getLong(Constants.LAST_UPDATE_KEY, activity);
                if (response.optInt("version") > getAppVersion(activity) && !activity.isFinishing()
                        && System.currentTimeMillis() - lastUpdate > UPDATE_OFFER_INTERVAL) {
                    new AlertDialog.Builder(activity)
                            .setTitle("Update available")
                            .setMessage("A new version of the app is available.")
                            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.moveToPlayStore();
                                }
                            })
                            .setNegativeButton("Later", null)
                            .show();
                }
            }
        });
    }

    /**
     * Saves the blogs that the server changed after lastSync, stores the server's newest change
     * time as the last sync and refreshes the Home list.
     */
    public static void syncBlogData(long lastSync, final Context context) {
        client().get(serverUri() + "/blogs", new RequestParams("since", String.valueOf(lastSync)), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    JSONArray blogs = response.getJSONArray("blogs");
                    for (int index = 0; index < blogs.length(); index++) {
                        JSONObject blog = blogs.getJSONObject(index);
                        new BlogData(blog.getInt("blogId"), blog.optString("topic"), blog.optString("content"),
                                blog.optString("imageUrl"), blog.optString("criteria"), blog.optString("status"),
                                blog.getInt("qOrder")).save();
                    }
                    AppPreference.putLong(Constants.COMMON_DB_LAST_SYNC, response.getLong("time"), context);
                    if (blogs.length() > 0 && context instanceof FragmentActivity) {
                        refreshFragment((FragmentActivity) context, Constants.HOME_FRAGMENT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Rebuilds the view of the fragment with this tag, if it is added. */
    public static void refreshFragment(FragmentActivity activity, String tag) {
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                fragmentManager.beginTransaction().detach(fragment).commitNowAllowingStateLoss();
                fragmentManager.beginTransaction().attach(fragment).commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the push token with the device id and app version. gcmRedIdStatus holds flag until the
     * server confirms, then true.
     */
    public static void sendRegistrationIdToBackend(String regId, final Context context, boolean flag) {
        AppPreference.putBoolean(Constants.FCM_REG_SENT_SERVER, flag, context);
        RequestParams params = new RequestParams();
        params.put(Constants.PROPERTY_REG_ID, regId);
        params.put(Constants.DEVICE_ID, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        params.put(Constants.PROPERTY_APP_VERSION, String.valueOf(getAppVersion(context)));
        params.put("deviceType", Constants.ANDROID);
        client().post(serverUri() + "/register", params, new SentHandler(Constants.FCM_REG_SENT_SERVER, context));
    }

    /** Posts the login profile; fbLoginStatus is false until the server confirms. */
    public static void sendFBLoginInfo(Map<String, String> params, Context context) {
        AppPreference.putBoolean(Constants.FB_LOGIN_SENT_SERVER, false, context);
        client().post(serverUri() + "/login", new RequestParams(params), new SentHandler(Constants.FB_LOGIN_SENT_SERVER, context));
    }

    /** Records now as the time the store was last opened. */
    public static void setLastTimeUpdate() {
        AppPreference.putLong(Constants.LAST_UPDATE_KEY, System.currentTimeMillis(), LantaRixApp.appContext);
    }

    public static void sendFeedbackMail() {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Constants.FEEDBACK_MAIL));
        mail.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        MainFragmentActivity.MAIN_FRAGMENT_ACTIVITY.startActivity(Intent.createChooser(mail, "Send feedback"));
    }

    /** The server address: the server_uri preference, else Constants.SERVER_URI. */
    static String serverUri() {
        String uri = AppPreference.getString(Constants.KEY_SERVER_URI, LantaRixApp.appContext);
        return uri == null || uri.isEmpty() ? Constants.SERVER_URI : uri;
    }

    private static AsyncHttpClient client() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(Constants.SERVER_TIMEOUT);
        return client;
    }

    /** Sets the given preference to true when the server answers with success. */
    private static class SentHandler extends TextHttpResponseHandler {

        private final String statusKey;
        private final Context context;

        SentHandler(String statusKey, Context context) {
            this.statusKey = statusKey;
            this.context = context;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            AppPreference.putBoolean(statusKey, true, context);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            Log.d(TAG, statusKey + " not sent: " + statusCode);
        }
    }
}
