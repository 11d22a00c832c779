/*
 * Drives each sign-in screen as a user would, under Robolectric: activities are built and set up,
 * fields are filled, buttons are clicked, and the test then waits on TestBackend.until for a
 * started intent, a toast, a snackbar or a hidden progress bar before it asserts. Users are seeded
 * through TestBackend.user or loggedIn, and the outcome is checked in TestBackend.BACKEND's users
 * map and in the SessionManager preferences. The helpers chain screens: each takes the intent the
 * previous screen started, through next, and builds the following activity from it. Each test uses
 * its own mobile number, so its seeded user stays apart from the others in the static BACKEND.
 */
package com.lemon.kalyan777;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.core.session.SessionManager;
import com.lemon.kalyan777.Home.Home;
import com.lemon.kalyan777.Login.Login;
import com.lemon.kalyan777.Security.OtpWindow;
import com.lemon.kalyan777.Security.SecurityPin;
import com.lemon.kalyan777.Splash.Splash;
import com.lemon.kalyan777.UserProfile.ChangePassword;
import com.lemon.kalyan777.UserProfile.ForgotPassword;
import com.lemon.kalyan777.fragment.SignUp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.network.ApiConstants;
import backend.Backend;
import backend.HomeRoutes;

/** Splash, login, sign-up, PIN, OTP, passwords and logout against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {
    @Before
    public void setUp() {
        TestBackend.device();
    }

    @Test
    public void splashDecodesTheKeyAndOpensLoginOrHome() {
        // Resets appKey before Splash runs, so the later match with Backend.APP_KEY can only come
        // from this launch.
        ApiConstants.appKey = "";
        // No user has been logged in yet, so Splash's next screen is Login.
        assertEquals(Login.class.getName(), afterSplash());
        assertEquals(Backend.APP_KEY, ApiConstants.appKey);
        // Seeds a logged-in user with a zero balance, and the same Splash launch then goes to
        // Home.
        TestBackend.loggedIn("8100000001", 0);
        assertEquals(Home.class.getName(), afterSplash());
    }

    @Test
    public void loginReachesSecurityPinWithTheLoginExtras() {
        Backend.User user = TestBackend.user("8100000002", 0);
        // login returns the intent that Login starts after the click, and the assertions below
        // read the extras that SecurityPin receives.
        Intent pin = login("8100000002", "secret1");
        assertEquals(SecurityPin.class.getName(), pin.getComponent().getClassName());
        assertEquals(user.name, pin.getStringExtra("user_name"));
        assertEquals(user.token, pin.getStringExtra("unique_token"));
        assertEquals("8100000002", pin.getStringExtra("mobile"));
        assertEquals(HomeRoutes.CONTACT, pin.getStringExtra("mobile_contact"));
        assertEquals("login", pin.getStringExtra("calling_activity"));
        // A successful login also records TestBackend.DEVICE on the user's record.
        assertTrue(user.devices.contains(TestBackend.DEVICE));
    }

    @Test
    public void loginRefusesAWrongPasswordAndABadPhone() {
        TestBackend.user("8100000003", 0);
        Login login = typeLogin("8100000003", "wrong-pass");
        // A refused login starts nothing, so the wait ends when the progress bar hides rather than
        // in next(), whose assertion would fail.
        TestBackend.until(() -> login.findViewById(R.id.progressbar2).getVisibility() == View.GONE);
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());

        // Each pair is a phone entry and the snackbar text Login shows for it. An empty number and
        // five digits are both refused with the progress bar left gone and no screen started.
        for (String[] phone : new String[][]{{"", "Enter Number"}, {"81000", "Enter Valid Phone Number"}}) {
            TestBackend.snackbarTimesOut();
            Login bad = typeLogin(phone[0], "secret1");
            assertEquals(phone[1], snackbar(bad));
            assertEquals(View.GONE, bad.findViewById(R.id.progressbar2).getVisibility());
            assertNull(Shadows.shadowOf(bad).getNextStartedActivity());
        }
    }

    @Test
    public void signUpRegistersLogsInAndOpensOtpWindow() {
        // signUp types the name New User, password secret1 and PIN 4321. The password reappears in
        // the OTP extras, and the name and PIN are checked on the stored user.
        Intent otp = signUp("8100000004");
        assertEquals(OtpWindow.class.getName(), otp.getComponent().getClassName());
        assertEquals("8100000004", otp.getStringExtra("mobile"));
        assertEquals("secret1", otp.getStringExtra("password"));
        // The new record is read straight from the backend's users map, keyed by mobile number.
        Backend.User user = TestBackend.BACKEND.users.get("8100000004");
        assertEquals("New User", user.name);
        assertEquals("4321", user.pin);
        assertTrue(user.devices.contains(TestBackend.DEVICE));
    }

    @Test
    public void signUpRefusesATakenNumber() {
        TestBackend.user("8100000005", 0);
        // A taken number starts nothing, so signUp returns null, and the seeded record keeps the
        // name TestBackend.user gave it.
        assertNull(signUp("8100000005"));
        assertEquals("Mobile number already registered go to Login page", ShadowToast.getTextOfLatestToast());
        assertEquals("User 8100000005", TestBackend.BACKEND.users.get("8100000005").name);
    }

    @Test
    public void aServerErrorEndsTheWaitOnSplashSignUpAndSecurityPin() {
        // Listing an endpoint in down makes the backend fail that call; here the key fetch fails.
        TestBackend.BACKEND.down.add("api-get-app-key");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        TestBackend.until(() -> ShadowToast.shownToastCount() > 0);
        // After the error toast, the clock runs past Splash's delay, so a navigation queued behind
        // the delay would show up in the check below.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.delayMillis));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());

        // The mobile check and the registration fail one at a time. Each pass uses its own number,
        // so the registration pass is not stopped by a number taken in the first pass.
        for (String path : new String[]{"api-check-mobile", "api-user-registration"}) {
            // Clearing down first leaves only one failing endpoint for each pass.
            TestBackend.BACKEND.down.clear();
            TestBackend.BACKEND.down.add(path);
            SignUp signUp = signUpScreen(path.equals("api-check-mobile") ? "8100000014" : "8100000015");
            // The toast text here differs in case from the one Splash shows.
            assertEquals("Something Went Wrong!", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, signUp.findViewById(R.id.progressbar2).getVisibility());
            assertNull(Shadows.shadowOf(signUp).getNextStartedActivity());
        }

        TestBackend.user("8100000016", 0);
        // The PIN screen is built from a real login's intent so that it has the login extras. The
        // PIN endpoint is taken down only afterwards, so the login itself succeeds.
        SecurityPin pin = Robolectric.buildActivity(SecurityPin.class, login("8100000016", "secret1")).setup().get();
        TestBackend.BACKEND.down.add("api-check-security-pin");
        ((EditText) pin.findViewById(R.id.pass_code_view)).setText("1234");
        TestBackend.until(() -> pin.findViewById(R.id.progressbar2).getVisibility() == View.GONE);
        assertEquals(View.GONE, pin.findViewById(R.id.progressbar2).getVisibility());
        assertEquals("Something Went Wrong!", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(pin).getNextStartedActivity());
    }

    @Test
    public void securityPinFromLoginOpensHomeWithTheSession() {
        Backend.User user = TestBackend.user("8100000006", 0);
        SecurityPin pin = Robolectric.buildActivity(SecurityPin.class, login("8100000006", "secret1")).setup().get();
        ((EditText) pin.findViewById(R.id.pass_code_view)).setText("1234");
        // Four digits are typed and no button is clicked, so Home is expected to start from the
        // text alone. The seeded PIN is 1234, since 9999 is refused in the next test.
        assertEquals(Home.class.getName(), next(pin).getComponent().getClassName());
        // A SessionManager made from the activity reads back what SecurityPin stored: the login
        // flag and the user's token.
        SessionManager session = new SessionManager(pin);
        assertTrue(session.preferences.getBoolean("KEY_LOGIN", false));
        assertEquals(user.token, session.getUniqueToken());
    }

    @Test
    public void securityPinRefusesAWrongPinWithTheAttemptsLeft() {
        TestBackend.user("8100000007", 0);
        SecurityPin pin = Robolectric.buildActivity(SecurityPin.class, login("8100000007", "secret1")).setup().get();
        ((EditText) pin.findViewById(R.id.pass_code_view)).setText("9999");
        // One wrong PIN leaves 2 attempts in the message, and the session is not marked logged in.
        assertEquals("Invalid security pin ! \nYou have 2 attempt left", snackbar(pin));
        assertNull(Shadows.shadowOf(pin).getNextStartedActivity());
        assertFalse(new SessionManager(pin).preferences.getBoolean("KEY_LOGIN", false));
    }

    @Test
    public void securityPinReturnsSuccessToAWalletCaller() {
        TestBackend.loggedIn("8100000008", 0);
        // With calling_activity set to UserWalletPaisa, the PIN screen finishes with a result
        // instead of starting Home.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecurityPin.class)
                .putExtra("calling_activity", "UserWalletPaisa");
        SecurityPin pin = Robolectric.buildActivity(SecurityPin.class, intent).setup().get();
        ((EditText) pin.findViewById(R.id.pass_code_view)).setText("1234");
        // This path starts no activity, so the wait is on the screen finishing.
        TestBackend.until(pin::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pin).getResultCode());
        assertEquals("Success", Shadows.shadowOf(pin).getResultIntent().getStringExtra("Result"));
    }

    @Test
    public void otpWindowRefusesAWrongCodeAndLogsInWithTheReceivedOne() {
        Backend.User user = TestBackend.user("8100000009", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtpWindow.class)
                .putExtra("mobile", "8100000009").putExtra("password", "secret1");
        OtpWindow window = Robolectric.buildActivity(OtpWindow.class, intent).setup().get();
        // otp is filled once the window's request returns. The wrong code is derived from it: 1111
        // if the real code is 0000, and 0000 otherwise, so it always differs.
        TestBackend.until(() -> window.otp != null);
        EditText code = window.findViewById(R.id.otpET);
        code.setText(window.otp.equals("0000") ? "1111" : "0000");
        window.findViewById(R.id.otpVerifyBT).performClick();
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(window).getNextStartedActivity());

        // Retyping the same field with the received code now logs in and saves the session.
        code.setText(window.otp);
        window.findViewById(R.id.otpVerifyBT).performClick();
        assertEquals(Home.class.getName(), next(window).getComponent().getClassName());
        SessionManager session = new SessionManager(window);
        assertTrue(session.preferences.getBoolean("KEY_LOGIN", false));
        assertEquals(user.token, session.getUniqueToken());
    }

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsIn() {
        TestBackend.user("8100000010", 0);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.loginForgotPassword).performClick();
        // ForgotPassword is built from the intent that Login's forgot link started.
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class, next(login)).setup().get();
        ((EditText) forgot.findViewById(R.id.forgotMobileET)).setText("8100000010");
        forgot.findViewById(R.id.forgotSubmitBT).performClick();
        EditText otp = forgot.findViewById(R.id.forgotOtpET);
        // The OTP field becomes visible only after the first submit's reply, so the second click
        // on the same button sends the code and the new password.
        TestBackend.until(() -> otp.getVisibility() == View.VISIBLE);
        // getOtp gives the code the screen got back, typed in place of one entered by hand.
        otp.setText(forgot.getOtp());
        ((EditText) forgot.findViewById(R.id.forgotNewPasswordET)).setText("newpass1");
        forgot.findViewById(R.id.forgotSubmitBT).performClick();
        assertEquals(Login.class.getName(), next(forgot).getComponent().getClassName());

        // The old password is refused after the reset, and the new one reaches SecurityPin.
        Login old = typeLogin("8100000010", "secret1");
        TestBackend.until(() -> old.findViewById(R.id.progressbar2).getVisibility() == View.GONE);
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertEquals(SecurityPin.class.getName(), login("8100000010", "newpass1").getComponent().getClassName());
    }

    @Test
    public void changePasswordFromTheDrawerSetsANewPasswordThatLogsIn() {
        TestBackend.loggedIn("8100000011", 0);
        // changePassword reaches ChangePassword through Home's drawer, so it needs the logged-in
        // user seeded above.
        ChangePassword change = changePassword("secret1", "newpass2", "newpass2");
        TestBackend.until(() -> change.findViewById(R.id.progressbar2).getVisibility() == View.GONE);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // A successful change also empties the old-password field.
        assertEquals("", ((EditText) change.findViewById(R.id.oldPasswordET)).getText().toString());
        assertEquals(SecurityPin.class.getName(), login("8100000011", "newpass2").getComponent().getClassName());
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordADifferentConfirmationOrAShortPassword() {
        Backend.User user = TestBackend.loggedIn("8100000012", 0);
        ChangePassword wrongOld = changePassword("wrong-pass", "newpass2", "newpass2");
        TestBackend.until(() -> wrongOld.findViewById(R.id.progressbar2).getVisibility() == View.GONE);
        assertEquals("Old password is incorrect", ShadowToast.getTextOfLatestToast());
        // The refused change leaves the stored password as it was.
        assertEquals("secret1", user.password);
        ChangePassword differs = changePassword("secret1", "newpass2", "newpass3");
        // A confirmation that does not match and a three-letter password are both refused right on
        // the click, with no wait, and the progress bar stays gone.
        assertEquals("Password does not match", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, differs.findViewById(R.id.progressbar2).getVisibility());
        ChangePassword tooShort = changePassword("secret1", "abc", "abc");
        assertEquals("Password must be 6 Characters!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, tooShort.findViewById(R.id.progressbar2).getVisibility());
        // After all three refusals the original password still logs in.
        assertEquals(SecurityPin.class.getName(), login("8100000012", "secret1").getComponent().getClassName());
    }

    @Test
    public void logoutFromTheDrawerOpensLoginAndSplashThenSendsToLogin() {
        TestBackend.loggedIn("8100000013", 0);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.menuItemLogout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = next(home);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // Login is started with FLAG_ACTIVITY_CLEAR_TASK and Home finishes, so the task no longer
        // holds Home.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());
        // The default here is true, so a false result shows that KEY_LOGIN was written as false
        // and is not just absent.
        assertFalse(new SessionManager(home).preferences.getBoolean("KEY_LOGIN", true));
        // A fresh Splash now sends the user to Login.
        assertEquals(Login.class.getName(), afterSplash());
    }

    /** Starts the launcher's Splash, lets the key come and the 2 s pass; the screen it opens. */
    private static String afterSplash() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // ready is awaited first; the main looper is then advanced by delayMillis so that Splash's
        // delayed navigation runs.
        TestBackend.until(() -> splash.ready);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.delayMillis));
        return next(splash).getComponent().getClassName();
    }

    private static Login typeLogin(String mobile, String password) {
        // Fills phone and password and clicks login without waiting, so each caller chooses what
        // to wait for.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.loginUserPassword)).setText(password);
        login.findViewById(R.id.loginLoginBT).performClick();
        return login;
    }

    /** Logs in on Login's screen; the intent it starts (SecurityPin's). */
    private static Intent login(String mobile, String password) {
        return next(typeLogin(mobile, password));
    }

    /** Signs up "New User" from Login's link; the intent it starts then, or null if it is refused. */
    private static Intent signUp(String mobile) {
        // getNextStartedActivity gives null when the sign-up was refused with a toast.
        return Shadows.shadowOf(signUpScreen(mobile)).getNextStartedActivity();
    }

    /** SignUp, once its sign-up of "New User" has started a screen or shown a toast. */
    private static SignUp signUpScreen(String mobile) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.loginSignUpTV).performClick();
        // SignUp is built from the intent that Login's sign-up link started.
        SignUp signUp = Robolectric.buildActivity(SignUp.class, next(login)).setup().get();
        ((EditText) signUp.findViewById(R.id.SignUpUserName)).setText("New User");
        ((EditText) signUp.findViewById(R.id.SignUpPhone)).setText(mobile);
        ((EditText) signUp.findViewById(R.id.SignUpPassword)).setText("secret1");
        ((EditText) signUp.findViewById(R.id.SignUpmPin)).setText("4321");
        // Counting the toasts before the click lets the wait stop on a new toast, not on one left
        // from an earlier step.
        int toasts = ShadowToast.shownToastCount();
        signUp.findViewById(R.id.SignUpBT).performClick();
        TestBackend.until(() -> Shadows.shadowOf(signUp).peekNextStartedActivity() != null
                || ShadowToast.shownToastCount() > toasts);
        return signUp;
    }

    /** Opens ChangePassword from Home's drawer and submits the three fields. */
    private static ChangePassword changePassword(String old, String password, String confirmation) {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.menuItemChangePassword).performClick();
        ChangePassword change = Robolectric.buildActivity(ChangePassword.class, next(home)).setup().get();
        ((EditText) change.findViewById(R.id.oldPasswordET)).setText(old);
        ((EditText) change.findViewById(R.id.newPasswordET)).setText(password);
        ((EditText) change.findViewById(R.id.confNewPasswordET)).setText(confirmation);
        change.findViewById(R.id.changePasswordBT).performClick();
        return change;
    }

    /** Waits for the activity to start another one; that intent. */
    private static Intent next(Activity activity) {
        // Peeking first leaves the intent in the queue during the wait. The get then removes it,
        // so a later next() sees only newer starts.
        TestBackend.until(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started from " + activity.getClass().getSimpleName(), next);
        return next;
    }

    /** The text of the snackbar the activity shows, once it is shown. */
    private static String snackbar(Activity activity) {
        // The id of the snackbar's text view in the material library; it is found only while a
        // snackbar is shown.
        int id = com.google.android.material.R.id.snackbar_text;
        TestBackend.until(() -> activity.findViewById(id) != null);
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
