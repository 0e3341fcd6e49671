/*
 * Writes a debug line to Android's log under the given tag.
 */
package com.pelvania.app.matador_sales.common.util;

import android.util.Log;

public class LoggerUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
