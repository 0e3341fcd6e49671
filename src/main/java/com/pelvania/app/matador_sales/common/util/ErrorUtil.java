/*
 * Turns a Volley error into an error toast chosen by the error's class, and on an authentication
 * failure also opens LoginActivity. The handlers use a static context set only by the constructor,
 * so getInstance must have run before handle is called. handle first tries to read a server
 * message from the response body. That message is shown for ServerError and for any unlisted error
 * type, with a generic string when it is missing.
 */
package com.pelvania.app.matador_sales.common.util;

import android.content.Context;
import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pelvania.app.matador_sales.LoginActivity;
import com.pelvania.app.matador_sales.Network.GenericResponse;
import com.pelvania.in_sales.R;

import org.json.JSONObject;

public class ErrorUtil {

    private static ErrorUtil errorUtil = null;
    private static Context context;

    private ErrorUtil(Context context) {
        ErrorUtil.context = context;
    }

    /**
     * The first caller's context is kept; later calls return the same instance and ignore their
     * argument. synchronized keeps concurrent first calls from building two.
     */
    public static synchronized ErrorUtil getInstance(Context context) {
        if (null == errorUtil) {
            errorUtil = new ErrorUtil(context);
        }
        return errorUtil;
    }

    public static void handle(VolleyError error) {

        String responseBody = null;
        String message = null;

        // A body that is not JSON throws and is caught, and a JSON body with no message field
        // yields null through Gson. Either way message stays null and the generic server-error
        // text is shown.
        try {

            if (error != null && error.networkResponse != null) {
                responseBody = new String(error.networkResponse.data, "UTF-8");

                JSONObject jsonObject = new JSONObject(responseBody);
                GenericResponse response = new Gson().fromJson(jsonObject.toString(), GenericResponse.class);
                message = response.message;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null error matches no branch and ends in handleServerError(null), the generic
        // server-error toast.
        if (error instanceof AuthFailureError) {
            handleAuthError();

        } else if (error instanceof TimeoutError) {
            handleTimeOutError();

        } else if (error instanceof ServerError) {
            handleServerError(message);

        } else if (error instanceof NetworkError) {
            handleNetworError();

        } else if (error instanceof ParseError) {
            handleParseError();

        } else {
            handleServerError(message);
        }
    }

    private static void handleAuthError() {
        ToastUtil.showErrorToast(context, context.getResources().getString(R.string.please_login_again));
        // FLAG_ACTIVITY_NEW_TASK is needed because the stored context need not be an Activity.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

    }

    private static void handleTimeOutError() {
        ToastUtil.showErrorToast(context, context.getResources().getString(R.string.timeout_error));
    }

    private static void handleServerError(String message) {
        if (message == null) {
            ToastUtil.showErrorToast(context, context.getResources().getString(R.string.server_error));
        } else {
            ToastUtil.showErrorToast(context, message);
        }
    }

    private static void handleNetworError() {
        ToastUtil.showErrorToast(context, context.getResources().getString(R.string.no_internet));
    }

    private static void handleParseError() {
        ToastUtil.showErrorToast(context, context.getResources().getString(R.string.parse_error));
    }
}
