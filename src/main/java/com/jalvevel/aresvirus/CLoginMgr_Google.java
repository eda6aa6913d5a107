/*
 * Implements the login manager with Google Sign-In. onCreate builds a sign-in client, and
 * RequestLogin and RequestBindAccount start the sign-in activity under request code 1000.
 * onActivityResult then passes the returned intent to handleSignInResult. The shared flag
 * m_bIsBindingAccount decides where a successful account ID goes: to the Unity object
 * CSendMessageHelper as a login callback, or to the stored bind callback, after which bind state
 * is cleared. Logout signs out and then revokes access in sequence. AutoLogin reuses the last
 * signed-in account before falling back to an interactive login.
 */
package com.jalvevel.aresvirus;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

public class CLoginMgr_Google extends CLoginMgr{

    /**
     * Stays null until onCreate succeeds; the request, logout and bind methods check it before
     * use.
     */
    GoogleSignInClient mGoogleSignInClient = null;

    /**
     * True only when GoogleApiAvailability reports ConnectionResult.SUCCESS; any other status
     * counts as unavailable.
     */
    private boolean checkPlayServices() {
        return GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(m_pActivity) == ConnectionResult.SUCCESS;
    }

    @Override
    public void onCreate(){
        // When Play Services are unavailable, no client is built and mGoogleSignInClient stays
        // null: sign-in then fails as a cancelled one does, and sign-out has nothing to do.
        if(!checkPlayServices()){
            return;
        }
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(m_pActivity, gso);
    }

    @Override
    public void RequestLogin() {
        // Clears bind mode so handleSignInResult reports the result to Unity as a login; this also
        // happens when AutoLogin falls back here, ending any pending bind.
        m_bIsBindingAccount = false;
        if(mGoogleSignInClient == null) {
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(null));
            return;
        }
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // Request code 1000 must match the check in onActivityResult, or the result is ignored.
        m_pActivity.startActivityForResult(signInIntent, 1000);
    }

    @Override
    public void RequestLogout() {
        if(mGoogleSignInClient == null) {
            UnityPlayer.UnitySendMessage("CSendMessageHelper", "OnSDKLogoutCallback", "");
            return;
        }
        // Revoke starts only after sign-out completes, and Unity is notified only after revoke
        // completes; task results are not inspected, so the callback fires whether or not either
        // step succeeded.
        mGoogleSignInClient.signOut().addOnCompleteListener(m_pActivity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        mGoogleSignInClient.revokeAccess().addOnCompleteListener(m_pActivity,
                                new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                        UnityPlayer.UnitySendMessage("CSendMessageHelper", "OnSDKLogoutCallback", "");
                                    }
                                });
                    }
                });
    }

    @Override
    public void RequestLogoutWithOutSendMessage() {
        if(mGoogleSignInClient == null) {
            return;
        }
        // Same sign-out then revoke chain as RequestLogout, but nothing is sent to Unity when it
        // finishes.
        mGoogleSignInClient.signOut().addOnCompleteListener(m_pActivity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        mGoogleSignInClient.revokeAccess().addOnCompleteListener(m_pActivity,
                                new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                    }
                                });
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored here.
        if (requestCode == 1000) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    @Override
    public void RequestBindAccount(IOnBindAccountCallback callback) {
        // Flag and callback are stored before sign-in starts because the result arrives later
        // through onActivityResult, and handleSignInResult reads them there.
        m_bIsBindingAccount = true;
        m_pOnBindAccountCallback = callback;
        if(mGoogleSignInClient == null) {
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(null));
            return;
        }

        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        m_pActivity.startActivityForResult(signInIntent, 1000);
    }

    @Override
    public boolean IsLogined() {
        // Reads only the locally cached account; the client is not checked.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(m_pActivity);
        return account != null;
    }

    @Override
    public void AutoLogin(){
        // A cached account is reported the same way handleSignInResult does, with no UI shown;
        // with none, RequestLogin starts the interactive flow, which resets bind mode to false.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(m_pActivity);
        if(account != null) {
            m_szUserName = account.getDisplayName();
            if(!m_bIsBindingAccount) {
                UnityPlayer.UnitySendMessage("CSendMessageHelper", "OnSDKLoginCallback",
                        account.getId());
            }
            else
            {
                if(m_pOnBindAccountCallback != null){
                    m_pOnBindAccountCallback.OnSuccCallback(0,account.getId());
                }
                // Bind state is cleared after each outcome so a later plain login is not routed to
                // a stale callback.
                m_pOnBindAccountCallback = null;
                m_bIsBindingAccount = false;
            }
        }else {
            RequestLogin();
        }
    }

    /**
     * getResult throws ApiException when sign-in did not produce an account; on that path a bind
     * callback gets OnFailCallback with an empty string, while a plain login sends no Unity
     * message.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            m_szUserName = account.getDisplayName();
            if(!m_bIsBindingAccount) {
                UnityPlayer.UnitySendMessage("CSendMessageHelper", "OnSDKLoginCallback",
                        account.getId());
            }else
            {
                if(m_pOnBindAccountCallback != null){
                    m_pOnBindAccountCallback.OnSuccCallback(0,account.getId());
                }
                m_pOnBindAccountCallback = null;
                m_bIsBindingAccount = false;
            }
        } catch (ApiException e) {
            e.printStackTrace();
            if(m_pOnBindAccountCallback != null){
                m_pOnBindAccountCallback.OnFailCallback("");
            }
            m_pOnBindAccountCallback = null;
            m_bIsBindingAccount = false;
        }
    }

    @Override
    public boolean IsBindedAccount() {
        // Google accounts are always reported as bound, unlike the guest manager.
        return true;
    }
}
