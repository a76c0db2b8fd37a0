/*
 * Stores received push messages in the NOTIFICATION table. save inserts one row through the
 * database that Bootstrap holds, and listAllDescOrder reads all rows back as immutable objects.
 * Bootstrap's database must be set before either call, or getSqLighterDb returns null.
 */
package com.lantarix;

import com.lantarix.common.Bootstrap;
import com.vals.a2ios.sqlighter.intf.SQLighterDb;
import com.vals.a2ios.sqlighter.intf.SQLighterRs;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the NOTIFICATION table, kept for each push message received.
 */
public class Notification {

    private final String action;
    private final String title;
    private final String msg;
    private final long date;

    public Notification(String action, String title, String msg, long date) {
        this.action = action;
        this.title = title;
        this.msg = msg;
        this.date = date;
    }

    public void save() throws Exception {
        SQLighterDb sqLighterDb = Bootstrap.getInstance().getSqLighterDb();
        // The four addParam calls fill the four placeholders in this order: ACTION, TITLE, MSG,
        // DATE. IS_SEEN is always written as 0.
        sqLighterDb.addParam(action);
        sqLighterDb.addParam(title);
        sqLighterDb.addParam(msg);
        sqLighterDb.addParam(date);
        sqLighterDb.executeChange("INSERT INTO NOTIFICATION (ACTION, TITLE, MSG, DATE, IS_SEEN) VALUES (?,?,?,?,0)");
    }

    /**
     * Every saved notification, newest first; on an error, the rows read so far.
     */
    public static List<Notification> listAllDescOrder() {
        List<Notification> resultList = new ArrayList<>();
        try {
            SQLighterRs rs = Bootstrap.getInstance().getSqLighterDb()
                    .executeSelect("SELECT ACTION, TITLE, MSG, DATE FROM NOTIFICATION ORDER BY DATE DESC");
            while (rs.hasNext()) {
                // The column indexes follow the SELECT list: 0 is ACTION, 1 TITLE, 2 MSG and 3
                // DATE.
                resultList.add(new Notification(rs.getString(0), rs.getString(1), rs.getString(2), rs.getLong(3)));
            }
            rs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public long getDate() {
        return date;
    }
}
