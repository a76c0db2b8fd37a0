/*
 * Plain stand-in for the Facebook SDK (a sign-in service, not rebuilt here): it signs nobody in by
 * itself; see CallbackManager for how a sign-in result is handed in.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
