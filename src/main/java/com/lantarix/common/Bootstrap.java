package com.lantarix.common;

import com.vals.a2ios.sqlighter.intf.SQLighterDb;

/**
 * Holds the app's open database, set once by SqLighter at start.
 */
public class Bootstrap {

    private static final Bootstrap INSTANCE = new Bootstrap();
    private SQLighterDb sqLighterDb;

    public static Bootstrap getInstance() {
        return INSTANCE;
    }

    public SQLighterDb getSqLighterDb() {
        return sqLighterDb;
    }

    public void setSqLighterDb(SQLighterDb sqLighterDb) {
        this.sqLighterDb = sqLighterDb;
    }
}
