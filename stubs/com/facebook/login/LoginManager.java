/*
 * Stand-in for the Facebook SDK's LoginManager (a sign-in service, not rebuilt). Sign-in starts the
 * stand-in's sign-in screen (ACTION_LOGIN) for a result with REQUEST_CODE. Its answer: RESULT_OK
 * with the account in the extras ("id", "first_name", "last_name") signs that account in for
 * TOKEN_LIFETIME_MS; RESULT_OK without an "id" is an error; any other result is a cancel.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final int REQUEST_CODE = 2000;
    public static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager,
                                 final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    callback.onCancel();
                    return;
                }
                Bundle account = data == null ? null : data.getExtras();
                if (account == null || account.getString("id") == null) {
                    callback.onError(new FacebookException("The sign-in result holds no account."));
                    return;
                }
                AccessToken accessToken = new AccessToken(account,
                        new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS));
                AccessToken.setCurrentAccessToken(accessToken);
                callback.onSuccess(new LoginResult(accessToken));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
