/*
 * Fetches the list of employees under the current user from the backend and passes the parsed
 * body, or a failure, to an SRListResponseReceiver. requestSRList uses the same connectivity
 * check, progress dialog and authenticated Volley GET as the route classes, and dismisses the
 * dialog before calling the listener. launchLoginActivity is a separate helper that opens the
 * login screen from the stored context.
 */
package com.pelvania.app.matador_sales.Network.tsm;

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
import com.pelvania.app.matador_sales.Network.receiver.SRListResponseReceiver;
import com.pelvania.app.matador_sales.common.util.ErrorUtil;
import com.pelvania.app.matador_sales.common.util.NetworkUtil;
import com.pelvania.app.matador_sales.common.util.SharedPrefManager;
import com.pelvania.in_sales.R;
import com.pelvania.matador_sales.BuildConfig;

import java.util.Map;

import org.json.JSONObject;

public class GETSrListTsm {
    /**
     * Must be an Activity context: it backs both the progress dialog and startActivity in
     * launchLoginActivity.
     */
    public Context context;

    /**
     * Gets (true, body) on success, or (false, null) when offline or on any Volley error,
     * including a reply that does not parse as a JSON object.
     */
    public SRListResponseReceiver listener;

    public GETSrListTsm(Context context, SRListResponseReceiver responseListener){
        this.context = context;
        this.listener = responseListener;
    }

    public void requestSRList(){
        if (!NetworkUtil.isConnectionAvailable(context))
        {
            Toast.makeText(context, R.string.check_internet_connection,
                    Toast.LENGTH_SHORT).show();

            // This callback runs synchronously inside requestSRList, before it returns.
            listener.onSRListResponseReceived(false, null);
            return;
        }

        RequestQueue rq = NetworkUtil.getRequestQueue(context);

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(context.getString(R.string.fetching_data));
        progressDialog.show();

        // The request takes no parameters. Which subordinates are returned rests on the auth
        // headers alone.
        String SR_LIST_URL = BuildConfig.BASE_URL + "/employee/subordinates/";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, SR_LIST_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        // The dialog is dismissed before the listener runs, so the listener may
                        // show its own UI.
                        progressDialog.dismiss();
                        listener.onSRListResponseReceived(true, res);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        ErrorUtil.handle(error);
                        listener.onSRListResponseReceived(false, null);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return SharedPrefManager.getAuth();
            }

        };
        rq.add(jsonObjectRequest);
    }

    /**
     * The intent carries no extras and no flags, so it relies on context being an Activity in
     * order to start a new screen in the current task.
     */
    public void launchLoginActivity(){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


}
