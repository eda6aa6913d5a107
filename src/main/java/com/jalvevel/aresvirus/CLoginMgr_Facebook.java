/*
 * Facebook login for the Unity game. onCreate registers one callback with the SDK's LoginManager,
 * and onActivityResult must pass activity results on for that callback to run. On success the user
 * ID becomes the login token; once a Graph request for the first and last name completes, the
 * token goes to Unity as OnSDKLoginCallback or, when a bind was requested, to the bind callback,
 * which then clears the bind state. Cancel and error reach only a pending bind. AutoLogin reuses a
 * valid cached token and otherwise starts an interactive login.
 */
package com.jalvevel.aresvirus;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.json.JSONObject;

public class CLoginMgr_Facebook extends CLoginMgr
{
    /**
     * Created in onCreate; onActivityResult dereferences it, so Create must run before activity
     * results arrive.
     */
    CallbackManager callbackManager		= null;

    public void onCreate()
    {
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback( callbackManager,
                new FacebookCallback<LoginResult>()
                {
                    @Override
                    public void onSuccess(LoginResult loginResult)
                    {
                        // The Facebook user ID, not the access token string, is what gets
                        // reported.
                        final String loginToken = loginResult.getAccessToken().getUserId();

                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback()
                                {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response)
                                    {
                                        try
                                        {
                                            String first_name = response.getJSONObject().getString("first_name");
                                            String last_name = response.getJSONObject().getString("last_name");

                                            m_szUserName = first_name + " " + last_name;
                                        }
                                        catch ( Exception e )
                                        {
                                            e.printStackTrace();
                                        }

                                        // Reporting waits for the name request to finish, and
                                        // still happens if reading the name failed, because the
                                        // catch above does not return.
                                        if( m_bIsBindingAccount == false )
                                        {
                                            UnityPlayer.UnitySendMessage("CSendMessageHelper", "OnSDKLoginCallback", loginToken);
                                        }
                                        else
                                        {
                                            if( m_pOnBindAccountCallback != null )
                                            {
                                                m_pOnBindAccountCallback.OnSuccCallback( 1, loginToken );
                                            }

                                            // Clearing both fields makes each bind request report
                                            // once; a later login goes to Unity again.
                                            m_pOnBindAccountCallback	= null;
                                            m_bIsBindingAccount			= false;
                                        }
                                    }
                                });
                        // Asks only for the two fields read in the callback.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "first_name,last_name");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel()
                    {
                        // A cancelled plain login sends nothing to Unity; only a pending bind is
                        // told, with an empty message, and then reset.
                        if( m_bIsBindingAccount == true )
                        {
                            if( m_pOnBindAccountCallback != null )
                            {
                                m_pOnBindAccountCallback.OnFailCallback("");
                            }

                            m_pOnBindAccountCallback		= null;
                            m_bIsBindingAccount				= false;
                        }
                    }

                    @Override
                    public void onError(FacebookException error)
                    {
                        // Errors are handled the same way as cancel.
                        if( m_bIsBindingAccount == true )
                        {
                            if( m_pOnBindAccountCallback != null )
                            {
                                m_pOnBindAccountCallback.OnFailCallback("");
                            }

                            m_pOnBindAccountCallback		= null;
                            m_bIsBindingAccount				= false;
                        }
                    }
                });

        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        // With a valid cached token the name is fetched quietly; no login message is sent here,
        // and a failed read leaves the name unchanged.
        if( accessToken != null && accessToken.isExpired() == false )
        {
            GraphRequest request = GraphRequest.newMeRequest(
                    accessToken,
                    new GraphRequest.GraphJSONObjectCallback()
                    {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response)
                        {
                            try
                            {
                                String first_name = response.getJSONObject().getString("first_name");
                                String last_name = response.getJSONObject().getString("last_name");

                                m_szUserName = first_name + " " + last_name;
                            }
                            catch (Exception e)
                            {
                            }
                        }
                    });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "first_name,last_name");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    public void RequestLogin()
    {
        // Clears any pending bind so the result goes to Unity rather than to a bind callback.
        m_bIsBindingAccount = false;

        LoginManager.getInstance().logInWithReadPermissions(
            m_pActivity,
            Arrays.asList("public_profile"));
    }

    public void RequestLogout()
    {
        LoginManager.getInstance().logOut();
        // Unity is told of the logout at once, with an empty argument.
        UnityPlayer.UnitySendMessage("CSendMessageHelper", "OnSDKLogoutCallback", "" );
    }

    /**
     * Same logout without notifying Unity.
     */
    public void RequestLogoutWithOutSendMessage()
    {
        LoginManager.getInstance().logOut();
    }

    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Without this call the registered login callback never fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void RequestBindAccount( IOnBindAccountCallback callback )
    {
        // Set before starting the login so the shared callback routes the result to this callback.
        m_bIsBindingAccount			= true;
        m_pOnBindAccountCallback	= callback;

        LoginManager.getInstance().logInWithReadPermissions(
            m_pActivity,
            Arrays.asList("public_profile"));
    }

    /**
     * Always true for this back end.
     */
    public boolean IsBindedAccount()
    {
        return true;
    }


    public boolean IsLogined()
    {
        boolean isLogined = false;

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Logged in means a cached, unexpired access token; no network check is made.
        if( accessToken != null && accessToken.isExpired() == false )
        {
            isLogined = true;
        }

        return isLogined;
    }

    public void AutoLogin()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if( accessToken != null && accessToken.isExpired() == false )
        {
            String loginToken = accessToken.getUserId();

            // Same routing as the login callback, but immediate: no name request is made first.
            if( m_bIsBindingAccount == false )
            {
                UnityPlayer.UnitySendMessage("CSendMessageHelper", "OnSDKLoginCallback", loginToken );
            }
            else
            {
                if( m_pOnBindAccountCallback != null )
                {
                    m_pOnBindAccountCallback.OnSuccCallback( 1, loginToken );
                }

                m_pOnBindAccountCallback	= null;
                m_bIsBindingAccount			= false;
            }
        }
        else
        {
            // With no usable token this falls back to an interactive login, whose result arrives
            // later through the registered callback.
            RequestLogin();
        }
    }
}
