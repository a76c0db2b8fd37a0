/*
 * Runs the Facebook login button flow and, on success, fetches the user's profile through a Graph
 * API me request. Each profile field present in the response is stored in the "profile_info"
 * preferences and copied into a parameter map passed to Util.sendFBLoginInfo before the activity
 * closes. Tapping the button while online with an existing access token instead logs out and
 * clears those preferences. Login results reach the callback only because onActivityResult
 * forwards them to the CallbackManager.
 */
package com.lantarix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ClientLogin extends FragmentActivity {
    private Context context;
    private LoginButton loginButton;
    private CallbackManager callbackManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before setContentView inflates the layout holding the
        // LoginButton.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.client_login);
        context=this;
        callbackManager = CallbackManager.Factory.create();
        loginButton = findViewById(R.id.login_button);
        // The email permission is needed for the email field requested below.
        loginButton.setReadPermissions("public_profile", "email");
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(final JSONObject object, GraphResponse response) {
                                if (response != null) {
                                    try {
                                        // Util.loginLogoutFlag is set on both the login and the
                                        // logout path, before any profile field is read.
                                        Util.loginLogoutFlag = true;
                                        JSONObject data = response.getJSONObject();
                                        Map<String,String> params = new HashMap<String,String>();
                                        SharedPreferences preferences = getSharedPreferences("profile_info", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("facebook_login_success", "login_success");
                                        // Fields missing from the response are skipped, so
                                        // preferences and params hold only what came back; name is
                                        // stored as profile_name but sent as firstName.
                                        if (data.has("email")){
                                            String email = data.getString("email");
                                            editor.putString("profile_email",email);
                                            params.put("email", email);
                                        }
                                        if(data.has("name")){
                                            String name = data.getString("name");
                                            editor.putString("profile_name",name);
                                            params.put("firstName", name);
                                        }

                                        if(data.has("picture")){
                                            // The picture value is nested and read from
                                            // picture.data.url; its large size comes from the
                                            // fields parameter below.
                                            String profilePicUrl = data.getJSONObject("picture").getJSONObject("data").getString("url");
                                            editor.putString("profile_picture",profilePicUrl);
                                            params.put("fbPictureUri", profilePicUrl);
                                        }

                                        if(data.has("id")){
                                            String fbId = data.getString("id");
                                            editor.putString("fb_id",fbId);
                                            params.put("fbId", fbId);
                                        }
                                        if(data.has("link")){
                                            String fbLink = data.getString("link");
                                            editor.putString("fb_link",fbLink);
                                            params.put("fbLink", fbLink);
                                        }
                                        if(data.has("gender")){
                                            String gender = data.getString("gender");
                                            editor.putString("gender", gender);
                                            params.put("gender", gender);
                                        }
                                        // commit writes synchronously, so the stored profile is in
                                        // place before the login info is sent and the activity
                                        // finishes.
                                        editor.commit();
                                        Util.sendFBLoginInfo(params,context);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });

                Bundle parameters = new Bundle();
                // Only the fields listed here can appear in the response read above.
                parameters.putString("fields", "id,name,link,email,gender,cover,picture.type(large)");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three cases: online with a token logs out, clears the stored profile and closes;
                // online without a token does nothing here; offline shows a toast and closes.
                if(Util.isInternetConnected()){
                    if(AccessToken.getCurrentAccessToken()!=null){
                        LoginManager.getInstance().logOut();
                        Util.loginLogoutFlag = true;
                        clearProfilePreference();
                        finish();
                    }
                }else{
                    Toast.makeText(context,getResources().getString(R.string.connect_to_internet),Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the CallbackManager deliver the login result to the callback registered
        // in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // activateApp records an app activation event for Facebook app event logging on each
        // resume.
        AppEventsLogger.activateApp(getApplication());
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Clears every key in profile_info, including all those written after login.
     */
    private void clearProfilePreference(){
        SharedPreferences.Editor editor=context.getSharedPreferences("profile_info", Context.MODE_PRIVATE).edit();
        editor.clear().commit();
    }

}
