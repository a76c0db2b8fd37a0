/*
 * Runs once per process start. It publishes the application context in a static field, initializes
 * the common SQLite database, records the sync timestamp and makes sure the NOTIFICATION table
 * exists, in that order. Analytics trackers are created lazily, one per TrackerName, and cached.
 */
package com.lantarix;

import android.app.Application;
import android.content.Context;

import com.lantarix.common.Bootstrap;
import com.lantarix.common.SqLighter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class LantaRixApp extends Application {
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	/**
	 * Set in onCreate; null until the application has been created.
	 */
	public static Context appContext;
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Creates a global variable in the Application for getting the context.
        appContext = getApplicationContext();

        // The databases directory beside the app's files directory, where CommonDb.sqlite is kept.
        String path = appContext.getFilesDir().getParentFile().getPath() + "/databases/";
        boolean createTables = false;
        long timestamp = Constants.COMMON_DB_LOCAL_JSON_TIMESTAMP;
        Long dbTimeStamp = AppPreference.getLong(Constants.COMMON_DB_LAST_SYNC, appContext);
        // Table creation is requested only when the built-in timestamp is newer than the stored
        // sync time.
        if(timestamp > dbTimeStamp){
            createTables = true;
        }
        createTables = SqLighter.sqlLighterInitilization(appContext, path, "CommonDb.sqlite", createTables);
        // The stored time is kept when it was already at least the built-in one and the
        // initializer returned true; otherwise the built-in timestamp is written, even if the
        // stored one was larger.
        if(timestamp <= dbTimeStamp && createTables){
            timestamp = dbTimeStamp;
        }
        AppPreference.putLong(Constants.COMMON_DB_LAST_SYNC, timestamp, appContext);

        createNotificationTableIfNotExist();
    }

    /**
     * Returns the cached tracker for the id and creates it on first request; synchronized so that
     * concurrent callers share one instance per id.
     */
    synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
            Tracker t;
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(PROPERTY_ID);

            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);

            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            t.enableAdvertisingIdCollection(true);
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }

    /**
     * IF NOT EXISTS keeps the rows of earlier launches; a failure is printed and startup goes on.
     */
    private void createNotificationTableIfNotExist() {

        try {
            Bootstrap.getInstance().getSqLighterDb()
                    .executeChange("CREATE TABLE IF NOT EXISTS NOTIFICATION(ACTION TEXT, TITLE TEXT, MSG TEXT, DATE INTEGER, IS_SEEN INTEGER)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
