/*
 * Plain stand-in for Fabric, the crash-reporting host (a remote service, not rebuilt here): it
 * only keeps the kits it is started with, so that the app's code runs.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static List<Object> kits;

    public static void with(Context context, Object... kitsToStart) {
        kits = Arrays.asList(kitsToStart);
    }
}
