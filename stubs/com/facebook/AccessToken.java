/*
 * Plain stand-in for a Facebook access token (a sign-in service, not rebuilt here): it carries the
 * signed-in profile that GraphRequest answers with. There is none until one is handed in.
 */
package com.facebook;

import org.json.JSONObject;

public class AccessToken {

    private static AccessToken currentAccessToken;
    private final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    JSONObject getProfile() {
        return profile;
    }
}
