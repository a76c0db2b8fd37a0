/*
 * Stand-in for the SQLighter library's Android implementation (not served by any registry here):
 * a small working replacement on android.database.sqlite.
 */
package com.vals.a2ios.sqlighter.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vals.a2ios.sqlighter.intf.SQLighterDb;
import com.vals.a2ios.sqlighter.intf.SQLighterRs;

import java.util.ArrayList;
import java.util.List;

public class SQLighterDbImpl implements SQLighterDb {

    private final SQLiteDatabase db;
    private final List<Object> params = new ArrayList<>();

    public SQLighterDbImpl(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public void addParam(int value) {
        params.add((long) value);
    }

    @Override
    public void addParam(long value) {
        params.add(value);
    }

    @Override
    public void addParam(String value) {
        params.add(value);
    }

    @Override
    public void executeChange(String sql) {
        Object[] args = takeParams();
        db.execSQL(sql, args);
    }

    @Override
    public SQLighterRs executeSelect(String sql) {
        Object[] args = takeParams();
        String[] selectionArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            selectionArgs[i] = String.valueOf(args[i]);
        }
        return new CursorRs(db.rawQuery(sql, selectionArgs));
    }

    /** The queue is emptied by every statement, even one that fails. */
    private Object[] takeParams() {
        Object[] args = params.toArray();
        params.clear();
        return args;
    }

    private static class CursorRs implements SQLighterRs {

        private final Cursor cursor;

        CursorRs(Cursor cursor) {
            this.cursor = cursor;
        }

        @Override
        public boolean hasNext() {
            return cursor.moveToNext();
        }

        @Override
        public Integer getInt(int index) {
            return cursor.isNull(index) ? null : cursor.getInt(index);
        }

        @Override
        public Long getLong(int index) {
            return cursor.isNull(index) ? null : cursor.getLong(index);
        }

        @Override
        public String getString(int index) {
            return cursor.getString(index);
        }

        @Override
        public void close() {
            cursor.close();
        }
    }
}
