/*
 * Checks for an active network connection and hands out one Volley request queue for the whole
 * app, created on first use.
 */
package com.pelvania.app.matador_sales.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class NetworkUtil {

    private static RequestQueue requestQueue;

    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // When there is no active network, getActiveNetworkInfo gives null, which counts as not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The app's one request queue: every request joins it, so no call starts worker threads of its own.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // Built from the application context, so the static queue never keeps the caller's
            // Activity alive.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }
}
