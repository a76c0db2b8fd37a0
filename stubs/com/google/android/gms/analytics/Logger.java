/*
 * Plain stand-in for Google Analytics' logger (a remote service, not rebuilt here).
 */
package com.google.android.gms.analytics;

public class Logger {

    public interface LogLevel {
        int VERBOSE = 0;
    }

    public void setLogLevel(int level) {
    }
}
