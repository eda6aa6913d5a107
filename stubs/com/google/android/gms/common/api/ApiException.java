/*
 * Stand-in for Google Play services' ApiException (play-services-auth is not served).
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(int statusCode) {
        super("Status code " + statusCode);
    }
}
