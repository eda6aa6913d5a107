/*
 * Implements the login manager for guest play, with CGuestUtil holding the device UUID and the
 * login state. Login and auto-login send that UUID to the Unity object CSendMessageHelper, and
 * logout clears the state.
 */
package com.jalvevel.aresvirus;

import android.content.Intent;

import com.unity3d.player.UnityPlayer;

public class CLoginMgr_Guest extends CLoginMgr {
    @Override
    public void onCreate() {
    }

    @Override
    public void RequestLogin() {
        m_szUserName = "guest";
        UnityPlayer.UnitySendMessage("CSendMessageHelper", "OnSDKLoginCallback",
                CGuestUtil.GetUUID(m_pActivity));
        // onLogin records the login after Unity is notified; AutoLogin sends the UUID without
        // calling it.
        CGuestUtil.onLogin(m_pActivity);
    }

    @Override
    public void RequestLogout() {
        CGuestUtil.onLogout(m_pActivity);
        UnityPlayer.UnitySendMessage("CSendMessageHelper", "OnSDKLogoutCallback", "");
    }

    @Override
    public void RequestLogoutWithOutSendMessage() {
        CGuestUtil.onLogout(m_pActivity);
    }

    /**
     * Guests cannot bind, so the callback is never called.
     */
    @Override
    public void RequestBindAccount(IOnBindAccountCallback callback) {

    }

    @Override
    public boolean IsLogined() {
        return CGuestUtil.isLogined(m_pActivity);
    }

    @Override
    public void AutoLogin(){
        m_szUserName = "guest";
        UnityPlayer.UnitySendMessage("CSendMessageHelper", "OnSDKLoginCallback",
                CGuestUtil.GetUUID(m_pActivity));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean IsBindedAccount() {
        return false;
    }
}
