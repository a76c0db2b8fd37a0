/*
 * Plain stand-in for Fabric, the crash-reporting host (a remote service, not rebuilt here): starting
 * it does nothing, so that the app's code runs.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kitsToStart) {
    }
}
