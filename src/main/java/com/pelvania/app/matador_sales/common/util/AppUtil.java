/*
 * Keeps the last Activity and Context passed to setActivityContext in static fields for later
 * lookup, and opens the app's Play Store page.
 */
package com.pelvania.app.matador_sales.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppUtil {

    /**
     * Null until setActivityContext runs; each call overwrites both fields.
     */
    private static Context context;
    private static Activity activity;
    public static  int TOTAL_DAYS ;

    public static void setActivityContext(Activity activity, Context context) {
        AppUtil.activity = activity;
        AppUtil.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static Activity getActivity() {
        return activity;
    }

    /**
     * The context must be an Activity, since it is cast before startActivity. Only a missing
     * handler for the VIEW intent is caught, and it becomes an error toast.
     */
    public static void openPlayStore(Context context) {
        try {
            Intent i = new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=com.pelvania.in_sales"));
            ((Activity) context).startActivity(i);

        } catch (ActivityNotFoundException e) {

            ToastUtil.showErrorToast(context, "No application can handle this request. Please install a web browser");
            e.printStackTrace();

        }
    }

}
