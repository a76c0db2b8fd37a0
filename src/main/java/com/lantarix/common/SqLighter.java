package com.lantarix.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vals.a2ios.sqlighter.impl.SQLighterDbImpl;
import com.vals.a2ios.sqlighter.intf.SQLighterDb;

import java.io.File;

public class SqLighter {

    /**
     * Opens (or creates) the database file path + name and hands it to Bootstrap; creates the
     * BLOGDATA table when createTables is set. Returns true when the database is open and ready,
     * false when it could not be opened or the table not created.
     */
    public static boolean sqlLighterInitilization(Context context, String path, String name, boolean createTables) {
        try {
            new File(path).mkdirs();
            SQLighterDb sqLighterDb = new SQLighterDbImpl(SQLiteDatabase.openOrCreateDatabase(path + name, null));
            Bootstrap.getInstance().setSqLighterDb(sqLighterDb);
            if (createTables) {
                sqLighterDb.executeChange("CREATE TABLE IF NOT EXISTS BLOGDATA(BLOGID INTEGER, TOPIC TEXT, CONTENT TEXT, IMAGEURL TEXT, CRITERIA TEXT, STATUS TEXT, QORDER INTEGER)");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
