package com.jalvevel.aresvirus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example that starts the plug-in: does Unity's part with the guest backend and prints what
 * Unity receives. Run it with mvn -q test -Dtest=GuestExample.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestExample {
    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLog.stream = System.out;
        CLoginMgr guest = activity.GetLoginMgr(2);
        guest.RequestLogin();
        System.out.println("signed in as " + guest.GetAccountName() + ": " + guest.IsLogined());
        guest.RequestLogout();
        System.out.println("signed in: " + guest.IsLogined());
    }
}
