/*
 * Plain stand-in for Facebook's callback manager (a sign-in service, not rebuilt here). A sign-in
 * result reaches it only through the activity's onActivityResult: RESULT_OK with the profile as
 * JSON in EXTRA_PROFILE signs that profile in; anything else is a cancel.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackManager {

    public static final String EXTRA_PROFILE = "com.facebook.profile";
    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginCallback == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra(EXTRA_PROFILE)) {
            loginCallback.onCancel();
            return true;
        }
        try {
            AccessToken accessToken = new AccessToken(new JSONObject(data.getStringExtra(EXTRA_PROFILE)));
            AccessToken.setCurrentAccessToken(accessToken);
            loginCallback.onSuccess(new LoginResult(accessToken));
        } catch (JSONException e) {
            loginCallback.onError(new FacebookException(e.getMessage()));
        }
        return true;
    }
}
