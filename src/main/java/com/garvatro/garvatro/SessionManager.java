package com.garvatro.garvatro;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Keeps the login session (login token, the e-mail it belongs to) in the same preferences file that
 * YardFonks uses, so a value put here under "email" is the e-mail the rest of the app reads.
 */
public class SessionManager {
    public static String BASE_URL = "https://www.fortune.example";
    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void saveToken(String token) {
        put("token", token);
    }

    public String newToken() {
        return UUID.randomUUID().toString();
    }
}
