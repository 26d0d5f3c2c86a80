/*
 * Checks the onboarding pager and the phone and Google sign-in paths against the backend. On the
 * phone path, OpeningActivity starts VerifyPhoneNumberActivity for a result. The test reads the
 * issued code from StubBackend.otps, sends a wrong code and then the right one, and hands the
 * result back so that the opening screen opens MainActivity. The Google path gives SignInActivity
 * a signed-in account and checks that the failed link is logged and reported by a toast.
 */
package com.tornevo.core.activity;

import static com.tornevo.core.AppTestSupport.LOG;
import static com.tornevo.core.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.tornevo.achievers_academy.R;
import com.tornevo.core.AppTestSupport;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import b3.AppPreferences;
import backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws IOException {
        AppTestSupport.startBackend();
    }

    @Test
    public void onboardingNextPagesOnAndSkipGoesToTheOpeningScreen() {
        OnBoardingActivity onBoarding = Robolectric.setupActivity(OnBoardingActivity.class);
        onBoarding.binding.nextButton.performClick();
        onBoarding.binding.nextButton.performClick();
        // Two taps from the first page reach index 2 without starting any screen; the third tap,
        // on this last page, leaves for OpeningActivity and finishes onboarding.
        assertEquals(2, onBoarding.binding.viewPager.getCurrentItem());
        assertNull(shadowOf(onBoarding).getNextStartedActivity());
        onBoarding.binding.nextButton.performClick();
        assertEquals(OpeningActivity.class.getName(), shadowOf(onBoarding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onBoarding.isFinishing());

        // A fresh onboarding screen, so skip is tested from the first page.
        OnBoardingActivity skipped = Robolectric.setupActivity(OnBoardingActivity.class);
        skipped.binding.skipButton.performClick();
        assertEquals(OpeningActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void phoneSignInRejectsAWrongCodeAndStoresTheUserOnTheRightOne() {
        OpeningActivity opening = Robolectric.setupActivity(OpeningActivity.class);
        opening.findViewById(R.id.phone_sign_in_button).performClick();
        // The request's intent is used twice: once to build the verify screen with the extras
        // OpeningActivity sent, and later to route that screen's result back.
        ShadowActivity.IntentForResult request = shadowOf(opening).getNextStartedActivityForResult();
        VerifyPhoneNumberActivity verify = Robolectric.buildActivity(VerifyPhoneNumberActivity.class, request.intent).setup().get();
        String phone = "9876543210";
        verify.phoneInput.setText(phone);
        verify.findViewById(R.id.send_otp_button).performClick();
        waitFor(() -> verify.findViewById(R.id.otp_layout).isShown());
        // Read only after otp_layout appears, that is, once sending has gone through for this
        // phone.
        String code = StubBackend.otps.get(phone);

        // Picks a code that is sure to differ from the issued one: if the backend issued 000000
        // the test sends 111111, otherwise it sends 000000.
        verify.otpInput.setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.verify_button).performClick();
        waitFor(() -> verify.getString(R.string.incorrect_otp).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());

        verify.otpInput.setText(code);
        verify.findViewById(R.id.verify_button).performClick();
        waitFor(verify::isFinishing);
        // Result code 111 with a true Login extra is exactly what the opening screen is handed
        // afterwards.
        assertEquals(111, shadowOf(verify).getResultCode());
        assertTrue(shadowOf(verify).getResultIntent().getBooleanExtra("Login", false));
        // A new AppPreferences over the same context reads the session that the verify screen
        // stored, with user id 501 and the user's name.
        AppPreferences session = new AppPreferences(verify);
        assertEquals("501", session.getUserId());
        assertEquals("Asha Verma", session.getName());
        assertNotNull(shadowOf((NotificationManager) verify.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
        // PostLoginTask fetches the user's settings with the new session
        waitFor(session::isExoPlayerEnabled);

        // Delivers the stored result to OpeningActivity as if the verify screen had returned it.
        shadowOf(opening).receiveResult(request.intent, 111, shadowOf(verify).getResultIntent());
        assertEquals(MainActivity.class.getName(), shadowOf(opening).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void googleSignInToastsWhenLinkingTheAccountFails() {
        // Starts log recording before the activity exists, so lines written while signing in end
        // up in LOG.
        AppTestSupport.recordLog();
        SignInActivity signIn = Robolectric.setupActivity(SignInActivity.class);
        // SignInActivity starts Google's sign-in for a result as soon as it is created, with no
        // tap needed.
        ShadowActivity.IntentForResult google = shadowOf(signIn).getNextStartedActivityForResult();
        // The test hands back the account Google's screen would; the Firebase Auth stand-in signs no one in
        shadowOf(signIn).receiveResult(google.intent, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, new GoogleSignInAccount("id-token")));
        shadowOf(Looper.getMainLooper()).idle();
        // The failure must be the newest log line, not just any line in the log.
        assertTrue(LOG.get(LOG.size() - 1).startsWith("linkWithCredential:failure"));
        assertFalse(signIn.progressDialog.isShowing());
        assertEquals(signIn.getString(R.string.social_auth_failed), ShadowToast.getTextOfLatestToast());
    }
}
