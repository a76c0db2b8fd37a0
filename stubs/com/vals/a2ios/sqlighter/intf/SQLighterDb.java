/*
 * Stand-in for the SQLighter library's database interface (not served by any registry here):
 * only the members the app calls. Implemented on android.database.sqlite by SQLighterDbImpl.
 */
package com.vals.a2ios.sqlighter.intf;

public interface SQLighterDb {

    /** Queues a value; queued values bind, in order, to the ? of the next statement. */
    void addParam(int value);

    void addParam(long value);

    void addParam(String value);

    /** Runs a statement that returns no rows, with the queued values. */
    void executeChange(String sql) throws Exception;

    /** Runs a query with the queued values. */
    SQLighterRs executeSelect(String sql) throws Exception;
}
