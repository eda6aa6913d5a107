/*
 * Stand-in for Google Play services' GoogleSignInClient (play-services-auth is not served). The
 * sign-in intent is for the stand-in's sign-in screen (ACTION_SIGN_IN); sign-out and revoking
 * access complete later, on the main thread.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        return completeLater(true);
    }

    public Task<Void> revokeAccess() {
        return completeLater(false);
    }

    private Task<Void> completeLater(final boolean signOut) {
        final Task<Void> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signOut) {
                    GoogleSignIn.lastSignedInAccount = null;
                }
                task.setResult(null);
            }
        });
        return task;
    }
}
