/*
 * Sends one outlet to the server as a JSON POST and reports the outcome to a
 * CreateOutletResponseReceiver as a success flag plus the raw reply. The constructor stores the
 * context, the outlet and the listener. requestCreateOutlet then checks connectivity, shows a
 * progress dialog, builds the request body from the outlet's fields and queues an authenticated
 * Volley request. Each path ends in one listener call: false with null when offline or on error,
 * and true with the server's JSON object on success.
 */
package com.pelvania.app.matador_sales.Network.outlet.create;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvania.app.matador_sales.Network.outlet.Outlet;
import com.pelvania.app.matador_sales.common.util.ErrorUtil;
import com.pelvania.app.matador_sales.common.util.NetworkUtil;
import com.pelvania.app.matador_sales.common.util.SharedPrefManager;
import com.pelvania.in_sales.R;
import com.pelvania.matador_sales.BuildConfig;

import java.util.Map;

import org.json.JSONObject;

public class POSTCreateShop {
    Context context;
    Outlet outlet;
    CreateOutletResponseReceiver listener;

    public POSTCreateShop(Context context, Outlet outlet, CreateOutletResponseReceiver listener) {
        this.context = context;
        this.outlet = outlet;
        this.listener = listener;
    }

    /**
     * When there is no connection the method returns before any dialog is created, so the offline
     * path has nothing to dismiss. It only shows a Toast and reports false.
     */
    public void requestCreateOutlet() {
        if (!NetworkUtil.isConnectionAvailable(context)) {
            Toast.makeText(context, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
            listener.onResponseReceived(false, null);
            return;
        }
        RequestQueue requestQueue = NetworkUtil.getRequestQueue(context);
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.show();
        // Declared outside the try so the request below can use it. If a put throws, the keys
        // written before the exception stay in the object and are still sent.
        JSONObject jsonOutlet = null;

        try {
            jsonOutlet = new JSONObject();
            jsonOutlet.put("address", outlet.address);
            jsonOutlet.put("type", outlet.type);
            jsonOutlet.put("shopType", outlet.shopType);
            jsonOutlet.put("category", outlet.category);
            jsonOutlet.put("geoLat", outlet.geoLat);
            jsonOutlet.put("geoLong", outlet.geoLong);
            jsonOutlet.put("name", outlet.name);
            jsonOutlet.put("ownerName", outlet.ownerName);
            // The JSON key sent is ownerPhone, while the value comes from the outlet's phone
            // field, so the two names differ on purpose.
            jsonOutlet.put("ownerPhone", outlet.phone);
            jsonOutlet.put("routeId", outlet.routeId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The host comes from the build configuration, so each build variant posts to its own
        // server under the same path.
        String url = BuildConfig.BASE_URL + "/outlet/create/";
        requestQueue.add(new JsonObjectRequest(Request.Method.POST, url, jsonOutlet, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                // The response is passed on unparsed, so reading the created outlet or any message
                // from it is left to the receiver.
                listener.onResponseReceived(true, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // ErrorUtil sees the error before the listener is told. The listener then gets the
                // same false and null as in the offline case, so it cannot tell the two apart.
                ErrorUtil.handle(error);
                listener.onResponseReceived(false, null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return SharedPrefManager.getAuth();
            }

        });

    }
}
