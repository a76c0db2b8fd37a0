/*
 * Plain stand-in for Play services' result codes (a device service, not rebuilt here).
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
