/*
 * Checks the guest backend, which starts no screen. Login sends Unity a 36-character id, and
 * AutoLogin in a new activity sends the same id again. The last test checks where the id lives:
 * with storage mounted and write permission granted, the id survives clearing the "guest" shared
 * preferences; with the permission denied, a cleared store still yields an id of the same length.
 */
package com.jalvevel.aresvirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {
    private static CLoginMgr startGuest() {
        return Robolectric.buildActivity(MainActivity.class).setup().get().GetLoginMgr(2);
    }

    @Test
    public void loginSendsTheDeviceIdAndAutoLoginSendsItAgain() {
        CLoginMgr guest = startGuest();
        assertFalse(guest.IsLogined());
        guest.RequestLogin();
        // The id is the first message with the fixed login prefix cut off.
        String id = Unity.messages().get(0).substring("CSendMessageHelper.OnSDKLoginCallback: ".length());
        assertEquals(36, id.length());
        assertEquals("guest", guest.GetAccountName());
        assertTrue(guest.IsLogined());

        // A new activity means new backends, so the id it resends must come from storage, not from
        // memory.
        startGuest().AutoLogin();
        assertEquals(Arrays.asList("CSendMessageHelper.OnSDKLoginCallback: " + id,
                "CSendMessageHelper.OnSDKLoginCallback: " + id), Unity.messages());
    }

    @Test
    public void logoutTellsUnityAndEndsTheLogin() {
        CLoginMgr guest = startGuest();
        guest.RequestLogin();
        guest.RequestLogout();
        assertEquals("CSendMessageHelper.OnSDKLogoutCallback: ", Unity.messages().get(1));
        assertFalse(guest.IsLogined());

        guest.RequestLogin();
        guest.RequestLogoutWithOutSendMessage();
        // Three messages in all (login, logout, login), because the quiet logout adds none.
        assertEquals(3, Unity.messages().size());
        assertFalse(guest.IsLogined());
    }

    @Test
    public void theIdInTheFileOutlivesTheAppDataWhileItCanBeRead() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startGuest().RequestLogin();

        // Clearing the preferences removes the app-data copy, so the next login can only recover
        // the id from the external file.
        application.getSharedPreferences("guest", Context.MODE_PRIVATE).edit().clear().commit();
        startGuest().RequestLogin();
        // Two identical login messages show that the id came back unchanged.
        assertEquals(Collections.nCopies(2, Unity.messages().get(0)), Unity.messages());

        shadowOf(application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        application.getSharedPreferences("guest", Context.MODE_PRIVATE).edit().clear().commit();
        startGuest().RequestLogin();
        // Without write permission nothing links this id to the earlier ones, so only its length
        // is checked.
        assertEquals(36, Unity.messages().get(2).length() - "CSendMessageHelper.OnSDKLoginCallback: ".length());
    }
}
