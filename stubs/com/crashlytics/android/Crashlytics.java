/*
 * Plain stand-in for the Crashlytics kit (crash reporting, a remote service, not rebuilt here):
 * the app only hands an instance to Fabric.with.
 */
package com.crashlytics.android;

public class Crashlytics {
}
