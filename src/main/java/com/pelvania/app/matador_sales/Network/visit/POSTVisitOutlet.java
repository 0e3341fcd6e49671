/*
 * Sends two kinds of authenticated POST request through Volley: marking an outlet as visited on a
 * route, and saving new coordinates for an outlet. Both methods follow the same path. With no
 * connection they toast and report false at once. Otherwise they build a JSON body, show a
 * blocking progress dialog, queue the request and return. When Volley answers, the callback
 * dismisses the dialog and then tells the listener true or false; on failure ErrorUtil.handle
 * first shows its own toast.
 */
package com.pelvania.app.matador_sales.Network.visit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvania.app.matador_sales.LoginActivity;
import com.pelvania.app.matador_sales.Network.outlet.Outlet;
import com.pelvania.app.matador_sales.common.constants.NetworkConstants;
import com.pelvania.app.matador_sales.common.util.ErrorUtil;
import com.pelvania.app.matador_sales.common.util.NetworkUtil;
import com.pelvania.app.matador_sales.common.util.SharedPrefManager;
import com.pelvania.in_sales.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class POSTVisitOutlet {

    public Context context;
    /**
     * Gets one onResponseReceived call per request: false when offline or on any Volley error,
     * true on any successful reply, whose body is never read.
     */
    public VisitResponseReceiver listener;

    public POSTVisitOutlet(Context context, VisitResponseReceiver listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Example: routeId 12 and outletId 345 post {"outletId":345} to VISIT_OUTLET + "12", so the
     * URL ends in "/outlet/sr/visit/12".
     */
    public void requestVisit(int routeId, int outletId) {

        // Checked before the dialog is created, so an offline call never leaves a dialog on
        // screen.
        if (!NetworkUtil.isConnectionAvailable(context)) {
            Toast.makeText(context, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
            listener.onResponseReceived(false);
            return;
        }

        RequestQueue requestQueue = NetworkUtil.getRequestQueue(context);
        JSONObject visitOutletJsonObject = null;
        // The object is created before put, so even if put threw, the request would still go out
        // with an empty body.
        try {
            visitOutletJsonObject = new JSONObject();
            visitOutletJsonObject.put("outletId", outletId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Final so both anonymous callbacks can dismiss it once the request completes either way.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.show();

        String url = NetworkConstants.VISIT_OUTLET + Integer.toString(routeId);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, visitOutletJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed before notifying, so the listener can open new UI without the dialog
                // still showing.
                progressDialog.dismiss();
                listener.onResponseReceived(true);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Shows the error toast, and on an AuthFailureError also starts LoginActivity,
                // before the listener hears false.
                ErrorUtil.handle(error);
                listener.onResponseReceived(false);
            }
        }) {

            // Volley asks for headers when it sends the request, so the auth headers from
            // SharedPrefManager are read per request rather than at construction.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return SharedPrefManager.getAuth();
            }
        };

        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Plain start of LoginActivity from the stored context, without the new-task flag that
     * ErrorUtil adds; neither request method calls it.
     */
    public void launchLoginActivity() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }



    /**
     * Only outlet.id is read; for example, id 345 posts {"geoLat":…,"geoLong":…} to a URL ending
     * in "/outlet/345". A null lat or lon leaves that key out of the body. A NaN or infinite value
     * makes put throw, which is caught, and the body keeps whatever was put before it.
     */
    public void requestUpdate(Outlet outlet, Double lat, Double lon) {

        if (!NetworkUtil.isConnectionAvailable(context)) {
            Toast.makeText(context, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
            listener.onResponseReceived(false);
            return;
        }

        RequestQueue requestQueue = NetworkUtil.getRequestQueue(context);
        JSONObject visitOutletJsonObject = null;
        try {
            visitOutletJsonObject = new JSONObject();
            visitOutletJsonObject.put("geoLat", lat);
            visitOutletJsonObject.put("geoLong", lon);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.show();

        String url = NetworkConstants.UPDATE_OUTLET + Integer.toString(outlet.id);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, visitOutletJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                listener.onResponseReceived(true);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ErrorUtil.handle(error);
                listener.onResponseReceived(false);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return SharedPrefManager.getAuth();
            }
        };

        requestQueue.add(jsonObjectRequest);

    }
}
