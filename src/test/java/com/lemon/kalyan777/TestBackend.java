package com.lemon.kalyan777;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.core.session.SessionManager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.network.ApiConstants;
import backend.Backend;

/** One stand-in backend for the whole test run, and the states the tests start from. */
public final class TestBackend {
    public static final Backend BACKEND = start();
    public static final String DEVICE = "device-1";

    private TestBackend() {
    }

    private static Backend start() {
        try {
            Backend backend = new Backend().start();
            System.setProperty("backend.url", backend.url());
            return backend;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** This device's id, and the app key that Splash would have decoded. */
    public static void device() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        ApiConstants.appKey = Backend.APP_KEY;
        BACKEND.down.clear();
        try {
            // A snackbar left by an earlier test lost its timeout with that test's looper; the next
            // one would queue behind it, held only weakly, and could be collected before its turn.
            Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A registered user, as sign-up leaves one, with the given balance. */
    public static Backend.User user(String mobile, int balance) {
        synchronized (BACKEND) {
            Backend.User user = new Backend.User();
            user.name = "User " + mobile;
            user.mobile = mobile;
            user.password = "secret1";
            user.pin = "1234";
            user.token = "token-" + mobile;
            user.balance = balance;
            BACKEND.users.put(mobile, user);
            return user;
        }
    }

    /** A registered user logged in on this device, as SecurityPin leaves the session. */
    public static Backend.User loggedIn(String mobile, int balance) {
        device();
        Backend.User user = user(mobile, balance);
        user.devices.add(DEVICE);
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setLoggedIn(true);
        session.setUniqueToken(user.token);
        session.setUserName(user.name);
        session.setMobile(mobile);
        session.setWhatsappMobileNumber(mobile);
        return user;
    }

    /** A pull on the list, as the user's finger gives it: the layout's own refresh listener runs. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for a second, long enough for replies already asked for to be handled. */
    public static void awaitReplies() {
        long replied = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > replied);
    }

    /**
     * Lets a snackbar on screen time out, so that the next one isn't queued behind it: the queue
     * holds it only weakly, and a collection could drop it before its turn.
     */
    public static void snackbarTimesOut() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
    }

    /** Runs the main looper, as the device would, until the condition holds (at most 10 s). */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /**
     * Whether the screen shows the text (a snackbar's, for one), once the main looper has run: a
     * snackbar waits for the one before it to be hidden.
     */
    public static boolean shows(Activity screen, String text) {
        until(() -> shows(screen.getWindow().getDecorView(), text));
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
