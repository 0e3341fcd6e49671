/*
 * Loads the list of outlet category types from the server. The request method checks connectivity,
 * shows a progress dialog, sends an authenticated GET, converts the reply with Gson and passes its
 * outletCategoryList to the OutletCategoryReceiver. The receiver gets null instead when offline or
 * when the request fails.
 */
package com.pelvania.app.matador_sales.Network.outlet.categories;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.pelvania.app.matador_sales.common.util.ErrorUtil;
import com.pelvania.app.matador_sales.common.util.NetworkUtil;
import com.pelvania.app.matador_sales.common.util.SharedPrefManager;
import com.pelvania.in_sales.R;
import com.pelvania.matador_sales.BuildConfig;

import java.util.Map;

import org.json.JSONObject;

public class GETOutletCategoryType {
    Context context;
    OutletCategoryReceiver listener;

    public GETOutletCategoryType(Context context, OutletCategoryReceiver listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Each call queues a fresh request; results are not cached, so repeated calls reach the server
     * again.
     */
    public void requestOutletCategoryTypes() {
        if (!NetworkUtil.isConnectionAvailable(context)) {
            Toast.makeText(context, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
            listener.onCategoryTypeListReceived(null);
            return;
        }
        RequestQueue queue = NetworkUtil.getRequestQueue(context);
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.show();

        // The path keeps its trailing slash, so the server is asked for /outlet/categories/.
        final String url = BuildConfig.BASE_URL + "/outlet/categories/";

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Gson fills OutletCategoryResponse by field name, so the list is null if the
                // reply lacks an outletCategoryList key.
                OutletCategoryResponse outletResponse = new Gson().fromJson(response.toString(), OutletCategoryResponse.class);
                // On this success path the receiver runs before the dialog closes, so anything it
                // shows appears while the dialog is still visible.
                listener.onCategoryTypeListReceived(outletResponse.outletCategoryList);
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ErrorUtil.handle(error);
                // Null signals failure, so receivers must check for it before iterating.
                listener.onCategoryTypeListReceived(null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return SharedPrefManager.getAuth();
            }

        };

        // Add the request to the RequestQueue.
        queue.add(request);
    }
}
