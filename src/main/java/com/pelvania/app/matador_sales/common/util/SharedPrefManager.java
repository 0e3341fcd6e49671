/*
 * Stores the log-in token in private preferences under one key and builds the Authorization header
 * from it. init must run before any other call, because each call reads the stored context;
 * SalesApplication calls it at start-up. Saving again overwrites the earlier token.
 */
package com.pelvania.app.matador_sales.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the log-in token in the app's SharedPreferences and gives the headers that carry it.
 */
public class SharedPrefManager {

    private static final String PREFS = "in_sales";
    private static final String TOKEN = "TOKEN";

    private static Context context;

    public static void init(Context context) {
        SharedPrefManager.context = context;
    }

    public static void saveToken(String token) {
        getPreferences().edit().putString(TOKEN, token).apply();
    }

    public static Map<String, String> getAuth() {
        Map<String, String> headers = new HashMap<>();
        // The token is read afresh on every call, so a token saved after sign-in is used by the
        // next request that asks for headers.
        headers.put("Authorization", "Bearer " + getPreferences().getString(TOKEN, ""));
        return headers;
    }

    private static SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
