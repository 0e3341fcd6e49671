/*
 * Sends the two POST requests that close a visit: one submits an order and the other reports that
 * no order was taken, each carrying the JSON body given at construction. Each request method
 * checks connectivity, shows a blocking progress dialog, queues a Volley request with stored auth
 * headers, and reports success or failure as a boolean to its receiver. The constructor chosen
 * decides which request method may be called, because each constructor sets only one of the two
 * receiver fields.
 */
package com.pelvania.app.matador_sales.Network.order.create;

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

/**
 * This class is responsible for requests to create an order
 * or to report that no order was taken
 */
public class CreateOrderNetworkSr {
    Context context;
    /**
     * Receiver for requestCreateOrder; set only by the first constructor and null otherwise.
     */
    CreateOrderResponseReceiver listener;
    /**
     * Request body posted unchanged by whichever request method is called; the same object is sent
     * again on each repeated call.
     */
    JSONObject jsonObject;
    /**
     * Receiver for requestNoOrder; set only by the second constructor and null otherwise.
     */
    NoOrderResponseReceiver noOrderListener;

    /**
     * Prepares an order submission; pair it with requestCreateOrder, since noOrderListener stays
     * null here.
     */
    public CreateOrderNetworkSr(Context context, CreateOrderResponseReceiver listener, JSONObject jsonObject) {
        this.context = context;
        this.listener = listener;
        this.jsonObject = jsonObject;
    }

    /**
     * Prepares a no-order report; pair it with requestNoOrder, since listener stays null here.
     */
    public CreateOrderNetworkSr(Context context, NoOrderResponseReceiver listener, JSONObject jsonObject) {
        this.context = context;
        this.noOrderListener = listener;
        this.jsonObject = jsonObject;
    }

    /**
     * Posts the order body to the create endpoint and reports true only when Volley delivers a
     * success response; the response content is never read.
     */
    public void requestCreateOrder() {
        // Without a connection no request is queued, and the receiver is told false at once,
        // before this method returns, rather than later from a callback.
        if (!NetworkUtil.isConnectionAvailable(context)) {
            Toast.makeText(context, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
            listener.onCreateOrderResponseReceived(false);
            return;
        }
        RequestQueue queue = NetworkUtil.getRequestQueue(context);
        // Both callbacks dismiss this dialog, so every queued request ends with it closed, whether
        // it succeeds or fails.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.show();

        final String url = BuildConfig.BASE_URL + "/order/create";

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        listener.onCreateOrderResponseReceived(true);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Showing the error is left to ErrorUtil; the receiver learns only that the call
                // failed.
                ErrorUtil.handle(error);
                listener.onCreateOrderResponseReceived(false);
            }
        }) {
            // Volley calls this when it sends the request, so the auth headers are read from
            // shared preferences at send time, not at construction.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return SharedPrefManager.getAuth();
            }
        };

        // Add the request to the RequestQueue.
        queue.add(objectRequest);
    }

    /**
     * Same flow as requestCreateOrder, but against the no-order endpoint and reporting to
     * noOrderListener.
     */
    public void requestNoOrder() {
        if (!NetworkUtil.isConnectionAvailable(context)) {
            Toast.makeText(context, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
            noOrderListener.onNoOrderResponseReceived(false);
            return;
        }
        RequestQueue queue = NetworkUtil.getRequestQueue(context);
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.show();

        final String url = BuildConfig.BASE_URL + "/order/noorder";

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        noOrderListener.onNoOrderResponseReceived(true);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ErrorUtil.handle(error);
                noOrderListener.onNoOrderResponseReceived(false);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return SharedPrefManager.getAuth();
            }
        };

        // Add the request to the RequestQueue.
        queue.add(objectRequest);
    }


}
