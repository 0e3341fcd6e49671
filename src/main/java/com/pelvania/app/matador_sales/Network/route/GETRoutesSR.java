/*
 * Fetches the route data for the signed-in user with an authenticated GET and hands the raw JSON
 * reply to a RouteResponseReceiver together with a success flag. requestRoute checks connectivity
 * and shows a progress dialog while the request runs. It reports false with null when offline or
 * on error. launchLoginActivity is a separate helper that opens the login screen from the same
 * context; requestRoute never calls it, so the caller decides when to use it.
 */
package com.pelvania.app.matador_sales.Network.route;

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
import com.pelvania.app.matador_sales.common.util.ErrorUtil;
import com.pelvania.app.matador_sales.common.util.NetworkUtil;
import com.pelvania.app.matador_sales.common.util.SharedPrefManager;
import com.pelvania.in_sales.R;
import com.pelvania.matador_sales.BuildConfig;

import java.util.Map;

import org.json.JSONObject;

public class GETRoutesSR {
    /**
     * Both fields are public, so callers can read the context and listener after construction.
     */
    public Context context;
    public RouteResponseReceiver listener;

    public GETRoutesSR(Context mContext, RouteResponseReceiver listener) {
        this.context = mContext;
        this.listener = listener;
    }

    public void requestRoute() {
        if (!NetworkUtil.isConnectionAvailable(context)) {
            Toast.makeText(context, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
            // The offline path reports false and null, the same result as a failed request.
            listener.onRouteResponseReceived(false, null);
            return;
        }
        RequestQueue requestQueue = NetworkUtil.getRequestQueue(context);

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        // This dialog uses its own fetching_route message rather than the generic please_wait text
        // used elsewhere.
        progressDialog.setMessage(context.getString(R.string.fetching_route));
        progressDialog.show();

        // The path has no trailing slash, unlike the outlet endpoints.
        String url = BuildConfig.BASE_URL + "/route/sr";

        requestQueue.add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The listener gets the unparsed JSON first. The reply is then printed to standard
                // output, and only after that is the dialog closed.
                listener.onRouteResponseReceived(true, response);
                System.out.println(response.toString());
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // ErrorUtil handles the error before the listener is told of the failure.
                ErrorUtil.handle(error);
                listener.onRouteResponseReceived(false, null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The auth map is read from SharedPrefManager each time Volley sends the request.
                return SharedPrefManager.getAuth();
            }
        });
    }

    /**
     * Builds an explicit Intent for LoginActivity and starts it from the stored context.
     */
    public void launchLoginActivity() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
