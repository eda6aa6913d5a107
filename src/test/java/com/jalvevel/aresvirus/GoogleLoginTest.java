/*
 * Drives the Google backend through a Robolectric MainActivity and checks the request code of its
 * sign-in screen, the messages Unity receives, the account name and the login state. start begins
 * each test signed out: it calls the quiet logout and idles the main looper so that posted
 * sign-out work finishes and the static last-signed-in account does not leak between tests. stop
 * resets the static Play services status after the test that marks the services missing.
 */
package com.jalvevel.aresvirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest {
    private static final Intent ACCOUNT = new Intent().putExtra("id", "g-7").putExtra("display_name", "Gail");

    private MainActivity activity;
    private CLoginMgr google;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        google = activity.GetLoginMgr(0);
        google.RequestLogoutWithOutSendMessage();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        // The status is static and shared by every test, so it must be reset here or later tests
        // would run without Play services.
        GoogleApiAvailability.status = ConnectionResult.SUCCESS;
    }

    /** Answers the sign-in screen that the backend started with request code 1000. */
    private void answer(int resultCode, Intent result) {
        ShadowActivity screen = shadowOf(activity);
        ShadowActivity.IntentForResult started = screen.getNextStartedActivityForResult();
        // A request code other than 1000 fails the test before any result is delivered.
        assertEquals(1000, started.requestCode);
        // No looper idle follows, so the checks after answer rely on the sign-in result being
        // handled inside receiveResult.
        screen.receiveResult(started.intent, resultCode, result);
    }

    @Test
    public void loginSendsTheAccountIdAndName() {
        google.RequestLogin();
        answer(Activity.RESULT_OK, ACCOUNT);
        assertEquals(Collections.singletonList("CSendMessageHelper.OnSDKLoginCallback: g-7"), Unity.messages());
        // display_name is used unchanged as the account name.
        assertEquals("Gail", google.GetAccountName());
        assertTrue(google.IsLogined());
    }

    @Test
    public void failedLoginTellsOnlyABindCallback() {
        google.RequestLogin();
        // A cancel with no data is a failed sign-in, but a plain login reports nothing to Unity
        // for it.
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(Collections.emptyList(), Unity.messages());
        assertFalse(google.IsLogined());

        Unity.BindCallback failed = new Unity.BindCallback();
        google.RequestBindAccount(failed);
        answer(Activity.RESULT_CANCELED, null);
        // The same failure, reached through a bind, calls OnFailCallback with empty info, giving
        // "fail ".
        assertEquals("fail ", failed.answer);
    }

    @Test
    public void bindAnswersTheCallbackNotUnity() {
        Unity.BindCallback bound = new Unity.BindCallback();
        google.RequestBindAccount(bound);
        answer(Activity.RESULT_OK, ACCOUNT);
        // A Google bind reports success code 0 and the id, so "0 g-7", and it sends Unity nothing.
        assertEquals("0 g-7", bound.answer);
        assertEquals(Collections.emptyList(), Unity.messages());
    }

    @Test
    public void autoLoginUsesTheLastAccountWithoutTheScreen() {
        google.AutoLogin();
        answer(Activity.RESULT_OK, ACCOUNT);

        // The last signed-in account is static and outlives the old activity, so AutoLogin on the
        // new backend finds it and starts no screen.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        google = activity.GetLoginMgr(0);
        google.AutoLogin();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("Gail", google.GetAccountName());
        assertEquals(Arrays.asList("CSendMessageHelper.OnSDKLoginCallback: g-7",
                "CSendMessageHelper.OnSDKLoginCallback: g-7"), Unity.messages());
    }

    @Test
    public void logoutTellsUnityOnceSignOutAndRevokeComplete() {
        google.RequestLogin();
        answer(Activity.RESULT_OK, ACCOUNT);
        google.RequestLogout();
        // Only the login message is there so far, because the logout message waits for the posted
        // sign-out and revoke to complete.
        assertEquals(1, Unity.messages().size());
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle, the logout message with its empty payload follows the login message.
        assertEquals("CSendMessageHelper.OnSDKLogoutCallback: ", Unity.messages().get(1));
        assertFalse(google.IsLogined());
    }

    @Test
    public void withoutPlayServicesSignInFailsAndLogoutStillAnswers() {
        // The status is set before the activity is built, so the new backend is created while Play
        // services are reported missing.
        GoogleApiAvailability.status = ConnectionResult.SERVICE_MISSING;
        google = Robolectric.buildActivity(MainActivity.class).setup().get().GetLoginMgr(0);
        google.AutoLogin();
        Unity.BindCallback failed = new Unity.BindCallback();
        google.RequestBindAccount(failed);
        // The bind fails at once without any screen, since no answer call comes before the check.
        assertEquals("fail ", failed.answer);
        google.RequestLogoutWithOutSendMessage();
        google.RequestLogout();
        // Only the loud logout reaches Unity; AutoLogin and the quiet logout send nothing when
        // Play services are missing.
        assertEquals(Collections.singletonList("CSendMessageHelper.OnSDKLogoutCallback: "), Unity.messages());
    }
}
