/*
 * Fetches the route schedules of one employee and passes them to a RouteScheduleReceiver.
 * requestRouteSchedules checks connectivity, shows a progress dialog and sends an authenticated
 * GET keyed by the employee's id. It logs the raw reply and parses it with Gson into
 * RouteScheduleListRespone. The receiver gets only the routeSchedules list, or null when offline
 * or on a request error.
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
import com.google.gson.Gson;
import com.pelvania.app.matador_sales.Network.login.Employee;
import com.pelvania.app.matador_sales.common.constants.Constants;
import com.pelvania.app.matador_sales.common.util.ErrorUtil;
import com.pelvania.app.matador_sales.common.util.LoggerUtil;
import com.pelvania.app.matador_sales.common.util.NetworkUtil;
import com.pelvania.app.matador_sales.common.util.SharedPrefManager;
import com.pelvania.in_sales.R;
import com.pelvania.matador_sales.BuildConfig;

import java.util.Map;

import org.json.JSONObject;

public class GETRouteScheduleList {
    Context context;
    RouteScheduleReceiver listener;

    public GETRouteScheduleList(Context context, RouteScheduleReceiver listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only employee.id is read here, so the employee must be non-null and carry the server-side
     * id.
     */
    public void requestRouteSchedules(Employee employee) {
        if (!NetworkUtil.isConnectionAvailable(context)) {
            Toast.makeText(context, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
            listener.onResponseReceived(null);
            return;
        }
        RequestQueue requestQueue = NetworkUtil.getRequestQueue(context);
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.show();

        // The id is written as a path segment. For example id 42 gives BASE_URL followed by
        // /route/route-schedule/42.
        String url = BuildConfig.BASE_URL + "/route/route-schedule/"+Integer.toString(employee.id);

        requestQueue.add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The full reply text is logged under the application tag before it is parsed.
                LoggerUtil.debug(Constants.ApplicationTag, response.toString() );

                Gson gson = new Gson();
                // Gson maps the JSON keys onto RouteScheduleListRespone fields by name. If the
                // routeSchedules key is missing, that field stays null.
                RouteScheduleListRespone respone = gson.fromJson(response.toString(), RouteScheduleListRespone.class);
                // Here the dialog is closed before the listener runs, unlike the other success
                // handlers in this package.
                progressDialog.dismiss();
                listener.onResponseReceived(respone.routeSchedules);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ErrorUtil.handle(error);
                // Null means either no connection or a failed request.
                listener.onResponseReceived(null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Auth headers are read from SharedPrefManager when Volley sends the request.
                return SharedPrefManager.getAuth();
            }

        });
    }
}
