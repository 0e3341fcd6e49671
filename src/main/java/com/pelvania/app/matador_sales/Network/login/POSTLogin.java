/*
 * Sends a user id and password as a JSON POST to the log-in address on the app's shared Volley
 * queue, and reports to one LoginResponseReceiver. With no connection it shows a toast and answers
 * null at once, with no request and no dialog. Otherwise an indeterminate progress dialog stays up
 * until Volley answers. A success is then parsed with Gson into a LoginResponse, and a failure
 * goes to ErrorUtil and is reported as null. Each path ends in a single receiver call.
 */
package com.pelvania.app.matador_sales.Network.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.pelvania.app.matador_sales.common.constants.NetworkConstants;
import com.pelvania.app.matador_sales.common.util.ErrorUtil;
import com.pelvania.app.matador_sales.common.util.NetworkUtil;
import com.pelvania.in_sales.R;

import org.json.JSONException;
import org.json.JSONObject;

public class POSTLogin {
    Context context;
    LoginResponseReceiver listener;

    public POSTLogin(Context context, LoginResponseReceiver listener) {
        this.context = context;
        this.listener = listener;
    }

    public void requestLogin(String userId, String password) {
        if (!NetworkUtil.isConnectionAvailable(context)) {
            Toast.makeText(context, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
            // The null answer comes before the return, so the caller hears back even on this path,
            // where nothing is sent.
            listener.onLoginResponseReceived(null);
            return;
        }
        RequestQueue requestQueue = NetworkUtil.getRequestQueue(context);
        JSONObject loginJsonObject = null;
        try {
            loginJsonObject = new JSONObject();
            loginJsonObject.put("userId", userId);
            loginJsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The context has to be able to show a dialog, such as an Activity; an application context
        // cannot.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.show();

        requestQueue.add(new JsonObjectRequest(Request.Method.POST, NetworkConstants.LOGIN_URL, loginJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissing before the receiver runs means a receiver that finishes the Activity
                // leaves no dialog attached to it.
                progressDialog.dismiss();
                listener.onLoginResponseReceived(new Gson().fromJson(response.toString(), LoginResponse.class));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ErrorUtil.handle(error);
                listener.onLoginResponseReceived(null);
            }
        }));
    }
}
