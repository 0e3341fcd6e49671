/*
 * Tells the backend that a route has started by POSTing to a path that ends in the route's id,
 * then reports the result to the RouteResponseReceiver passed at construction. requestStartRoute
 * follows the same steps as the GETRoutesTsm methods: connectivity check, progress dialog,
 * authenticated Volley request, then either (true, body) or (false, null).
 */
package com.pelvania.app.matador_sales.Network.route;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.pelvania.app.matador_sales.common.util.ErrorUtil;
import com.pelvania.app.matador_sales.common.util.NetworkUtil;
import com.pelvania.app.matador_sales.common.util.SharedPrefManager;
import com.pelvania.in_sales.R;
import com.pelvania.matador_sales.BuildConfig;

import java.util.Map;

import org.json.JSONObject;

public class POSTRouteStarted {
    Context context;
    RouteResponseReceiver listener;

    public POSTRouteStarted(Context context, RouteResponseReceiver responseListener){
        this.context = context;
        this.listener = responseListener;
    }

    /**
     * route must be non-null. No body is sent, only the id in the path, so a route with id 12
     * gives BASE_URL + "/route/start/12".
     */
    public void requestStartRoute(Route route){
        // When offline, reports (false, null) synchronously, before any dialog is shown or request
        // is queued.
        if (!NetworkUtil.isConnectionAvailable(context))
        {
            Toast.makeText(context, R.string.check_internet_connection,
                    Toast.LENGTH_SHORT).show();

            listener.onRouteResponseReceived(false, null);
            return;
        }
        RequestQueue rq = NetworkUtil.getRequestQueue(context);
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.show();
        String ROUTE_START_URL = BuildConfig.BASE_URL + "/route/start/"+Integer.toString(route.id);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ROUTE_START_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        // Here the dialog is dismissed before the listener runs on both the
                        // success and the error path.
                        progressDialog.dismiss();
                        listener.onRouteResponseReceived(true, res);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        progressDialog.dismiss();
                        ErrorUtil.handle(error);
                        listener.onRouteResponseReceived(false, null);

                    }
                }){

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Read when Volley performs the request, so the current auth map is sent.
                return SharedPrefManager.getAuth();
            }
        };
        rq.add(jsonObjectRequest);
    }

}
