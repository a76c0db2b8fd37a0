/*
 * Stand-in for the SQLighter library's result set interface (not served by any registry here):
 * only the members the app calls. Columns are read by index; a NULL column reads as null.
 */
package com.vals.a2ios.sqlighter.intf;

public interface SQLighterRs {

    /** Moves to the next row; false when there is none. */
    boolean hasNext();

    Integer getInt(int index);

    Long getLong(int index);

    String getString(int index);

    void close();
}
