/*
 * Stand-in for the Facebook SDK's AccessToken (a sign-in service, not rebuilt): the account that the
 * stand-in's sign-in screen returned, and the date that the token expires.
 */
package com.facebook;

import android.os.Bundle;

import java.util.Date;

public class AccessToken {
    private static AccessToken currentAccessToken = null;

    private final Bundle account;
    private final Date expires;

    public AccessToken(Bundle account, Date expires) {
        this.account = account;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getUserId() {
        return account.getString("id");
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    Bundle getAccount() {
        return account;
    }
}
