/*
 * Drives the Facebook backend through a Robolectric MainActivity and checks what reaches Unity,
 * the account name and the login state. Each test starts a sign-in, and then answer replays the
 * sign-in screen's reply into the activity. Unity's messages are read back from the log, so the
 * tests depend on their order and count.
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

import com.facebook.login.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {
    private static final Intent ACCOUNT = new Intent()
            .putExtra("id", "1001").putExtra("first_name", "Ann").putExtra("last_name", "Lee");

    private MainActivity activity;
    private CLoginMgr facebook;

    @Before
    public void start() {
        // The current access token is static, process-wide state, so it is cleared first; a token
        // left over from another test would let AutoLogin skip the screen.
        LoginManager.getInstance().logOut();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        facebook = activity.GetLoginMgr(1);
    }

    /** Answers the sign-in screen that the backend started, then lets the "me" request answer. */
    private void answer(int resultCode, Intent result) {
        ShadowActivity screen = shadowOf(activity);
        // getNextStartedActivityForResult gives null when nothing was started, so calling answer
        // without a pending sign-in fails with a NullPointerException.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, resultCode, result);
        // The profile callback is posted to the main looper; without idling it, the login message
        // and the account name would not be set yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginSendsTheUserIdAndName() {
        facebook.RequestLogin();
        answer(Activity.RESULT_OK, ACCOUNT);
        // The payload is ACCOUNT's id, 1001, and the name checked next is first_name and last_name
        // joined by a space: "Ann" and "Lee" give "Ann Lee".
        assertEquals(Collections.singletonList("CSendMessageHelper.OnSDKLoginCallback: 1001"), Unity.messages());
        assertEquals("Ann Lee", facebook.GetAccountName());
        assertTrue(facebook.IsLogined());
    }

    @Test
    public void cancelledLoginTellsUnityNothing() {
        facebook.RequestLogin();
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(Collections.emptyList(), Unity.messages());
        assertFalse(facebook.IsLogined());
    }

    @Test
    public void bindAnswersTheCallbackNotUnity() {
        Unity.BindCallback cancelled = new Unity.BindCallback();
        facebook.RequestBindAccount(cancelled);
        answer(Activity.RESULT_CANCELED, null);
        // A cancelled bind calls OnFailCallback with an empty info string, so the answer is "fail
        // " with a trailing space.
        assertEquals("fail ", cancelled.answer);

        Unity.BindCallback bound = new Unity.BindCallback();
        facebook.RequestBindAccount(bound);
        answer(Activity.RESULT_OK, ACCOUNT);
        // A Facebook bind reports success code 1 and the id, so "1 1001", and it sends Unity
        // nothing.
        assertEquals("1 1001", bound.answer);
        assertEquals(Collections.emptyList(), Unity.messages());
    }

    @Test
    public void autoLoginUsesALiveTokenWithoutTheScreen() {
        facebook.AutoLogin();
        answer(Activity.RESULT_OK, ACCOUNT);

        // The new activity builds new backends, but the token from the first sign-in is still
        // current because nothing logged out.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        facebook = activity.GetLoginMgr(1);
        shadowOf(Looper.getMainLooper()).idle();
        facebook.AutoLogin();
        // No screen is started because the unexpired token is used directly, yet the login message
        // is still sent a second time.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("Ann Lee", facebook.GetAccountName());
        assertEquals(Arrays.asList("CSendMessageHelper.OnSDKLoginCallback: 1001",
                "CSendMessageHelper.OnSDKLoginCallback: 1001"), Unity.messages());
    }

    @Test
    public void logoutTellsUnityAndEndsTheLogin() {
        facebook.RequestLogin();
        answer(Activity.RESULT_OK, ACCOUNT);
        facebook.RequestLogout();
        // The logout message is entry 1 because the login message is entry 0; its payload is
        // empty.
        assertEquals("CSendMessageHelper.OnSDKLogoutCallback: ", Unity.messages().get(1));
        assertFalse(facebook.IsLogined());
    }
}
