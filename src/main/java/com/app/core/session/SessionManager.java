/*
 * Wrapper over a private SharedPreferences file named session. It stores the login flag, the
 * token, the user name, the mobile number and a WhatsApp number. Each setter ends in an
 * asynchronous apply, each getter returns an empty string when its key is absent, and several
 * methods are aliases for the same key.
 */
package com.app.core.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's session, kept in shared preferences.
 */
public class SessionManager {
    private static final String KEY_LOGIN = "KEY_LOGIN";
    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String KEY_USER_NAME = "KEY_USER_NAME";
    private static final String KEY_MOBILE = "KEY_MOBILE";
    private static final String KEY_WHATSAPP = "KEY_WHATSAPP";

    /**
     * Public, so callers can read or edit the same file directly, outside these keys.
     */
    public final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences.edit().putBoolean(KEY_LOGIN, loggedIn).apply();
    }

    public void setUniqueToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).apply();
    }

    /** The user is known to the server by the token, so this stores it under the same key. */
    public void setUserId(String token) {
        setUniqueToken(token);
    }

    public String getUniqueToken() {
        return preferences.getString(KEY_TOKEN, "");
    }

    /**
     * getToken and uniqueToken both read KEY_TOKEN, the same value that getUniqueToken returns.
     */
    public String getToken() {
        return getUniqueToken();
    }

    public String uniqueToken() {
        return getUniqueToken();
    }

    public void setUserName(String userName) {
        preferences.edit().putString(KEY_USER_NAME, userName).apply();
    }

    public String getUserName() {
        return preferences.getString(KEY_USER_NAME, "");
    }

    public void setMobile(String mobile) {
        preferences.edit().putString(KEY_MOBILE, mobile).apply();
    }

    public String getUserMobile() {
        return preferences.getString(KEY_MOBILE, "");
    }

    /**
     * setMobileNo writes the WhatsApp key, not KEY_MOBILE; setMobile is the setter whose value
     * getUserMobile reads.
     */
    public void setMobileNo(String mobileNo) {
        setWhatsappMobileNumber(mobileNo);
    }

    public void setWhatsappMobileNumber(String number) {
        preferences.edit().putString(KEY_WHATSAPP, number).apply();
    }

    public String getWhatsappNumber() {
        return preferences.getString(KEY_WHATSAPP, "");
    }
}
