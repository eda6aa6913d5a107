/*
 * Stand-in for Google Play services' GoogleApiAvailability (play-services-auth is not served). The
 * stand-ins are the device's Play services, so they are available unless a test sets status.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    /** What isGooglePlayServicesAvailable answers: a ConnectionResult code. */
    public static int status = ConnectionResult.SUCCESS;

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return status;
    }
}
