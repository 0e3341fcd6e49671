package com.pelvania.app.matador_sales;

import android.app.Application;

import com.pelvania.app.matador_sales.common.util.ErrorUtil;
import com.pelvania.app.matador_sales.common.util.SharedPrefManager;

/**
 * Gives ErrorUtil and SharedPrefManager the application context, whichever screen opens first.
 */
public class SalesApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ErrorUtil.getInstance(this);
        SharedPrefManager.init(this);
    }
}
