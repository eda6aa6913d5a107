/*
 * Stand-in for Google Play services' GoogleSignIn (play-services-auth is not served). The sign-in
 * screen's result succeeds when its extras hold an "id" (and "display_name"); that account is then
 * the last signed-in one. A result without one (cancelled: no data) fails with an ApiException.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static final int NO_ACCOUNT = 1;

    static GoogleSignInAccount lastSignedInAccount = null;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        Task<GoogleSignInAccount> task = new Task<>();
        Bundle extras = data == null ? null : data.getExtras();
        if (extras == null || extras.getString("id") == null) {
            task.setException(new ApiException(NO_ACCOUNT));
        } else {
            lastSignedInAccount = new GoogleSignInAccount(extras.getString("id"),
                    extras.getString("display_name"));
            task.setResult(lastSignedInAccount);
        }
        return task;
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedInAccount;
    }
}
