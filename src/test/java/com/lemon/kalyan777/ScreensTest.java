/*
 * Starts each activity the app's manifest declares, under Robolectric, with a logged-in session
 * and one shared set of caller extras, and checks that every one of them gets a content view.
 */
package com.lemon.kalyan777;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /** The extras the app's callers pass, one value for each name the screens read. */
    static Intent withCallerExtras(Intent intent) {
        // Name and value pairs, all passed as String extras, so a screen that reads any of these
        // names finds a value instead of null.
        String[][] extras = {{"game_id", "1"}, {"game_name", "KALYAN"}, {"game_type", "single_digit"},
                {"game_status", "1"}, {"pana", "single_pana"}, {"screen", "1"}, {"history_bid", "home"},
                {"history_win", "home"}, {"web_url", "about:blank"}, {"message", "Back soon"},
                {"calling_activity", "login"}, {"mobile", "9876543210"}, {"password", "secret1"},
                {"user_name", "Ravi"}, {"unique_token", "token"}, {"msg", "ok"}, {"mobile_contact", "9876543210"},
                {"transfer_status", "1"}, {"withdraw_status", "1"}, {"min_transfer", "10"},
                {"max_transfer", "1000"}, {"max_withdraw", "1000"}, {"withdraw_open_time", "10:00"},
                {"withdraw_close_time", "18:00"}, {"title", "KALYAN"}, {"Heading", "KALYAN"}, {"id", "1"},
                {"web_time_duration", "60"}, {"calling", "wallet"}};
        for (String[] extra : extras) {
            intent.putExtra(extra[0], extra[1]);
        }
        return intent;
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        // A logged-in session on this device comes first, so screens that check the session or ask
        // the backend for the user have a real user to find.
        TestBackend.loggedIn("9000000001", 500);
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.lemon.kalyan777", PackageManager.GET_ACTIVITIES).activities;
        List<String> opened = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // asSubclass throws ClassCastException if a declared activity class is not an
            // Activity, which fails the test with the class named.
            Class<? extends Activity> screen = Class.forName(info.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen,
                    withCallerExtras(new Intent(RuntimeEnvironment.getApplication(), screen))).setup().get();
            // Runs whatever the screen posted during setup, so a crash in a posted task or a reply
            // handler fails on this screen.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The activity's class name is the failure message, which names the screen that broke.
            assertNotNull(info.name, activity.findViewById(android.R.id.content));
            opened.add(info.name);
        }
        // Guards against the manifest query quietly returning fewer activities, since an empty
        // array would otherwise pass the loop.
        assertTrue(opened.size() >= 34);
    }
}
