/*
 * Fetches route data from the backend with Volley and posts route assignments, reporting every
 * outcome to the RouteResponseReceiver given at construction. Each public method repeats one
 * sequence: check connectivity, show an indeterminate progress dialog, build a URL from
 * BuildConfig.BASE_URL, queue a JsonObjectRequest whose headers come from
 * SharedPrefManager.getAuth(), then deliver (true, body) or (false, null) to the listener. The two
 * fields are the only shared state. No call order is required, and calls may overlap, each with
 * its own dialog.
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
import com.pelvania.app.matador_sales.Network.login.Employee;
import com.pelvania.app.matador_sales.common.util.ErrorUtil;
import com.pelvania.app.matador_sales.common.util.NetworkUtil;
import com.pelvania.app.matador_sales.common.util.SharedPrefManager;
import com.pelvania.in_sales.R;
import com.pelvania.matador_sales.BuildConfig;

import java.util.Map;

import org.json.JSONObject;

public class GETRoutesTsm {
    /**
     * Used for the connectivity check, toasts, string lookup, the request queue and the progress
     * dialog. It must be an Activity context, because a dialog cannot be shown from an application
     * context.
     */
    public Context context;
    /**
     * Receives the outcome of every method in this class. The JSONObject is the parsed server body
     * on success and null on any failure, so callers must check the boolean before reading it.
     */
    public RouteResponseReceiver listener;

    public GETRoutesTsm(Context context, RouteResponseReceiver responseListener){
        this.context = context;
        this.listener = responseListener;
    }

    /**
     * Sends the route GET with no path or query parameters. The auth header map is the only
     * per-caller input.
     */
    public void requestRoute(){
        // When offline, shows a toast and reports (false, null) synchronously before returning,
        // without a dialog or a request. Callers must be ready for the callback to arrive during
        // this call.
        if (!NetworkUtil.isConnectionAvailable(context))
        {
            Toast.makeText(context, R.string.check_internet_connection,
                    Toast.LENGTH_SHORT).show();

            listener.onRouteResponseReceived(false, null);
            return;
        }

        RequestQueue rq = NetworkUtil.getRequestQueue(context);

        // Declared final so the anonymous listeners below can capture it and dismiss it. It is
        // indeterminate because no progress amount is known.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(context.getString(R.string.fetching_route));
        progressDialog.show();

        String ROUTE_URL = BuildConfig.BASE_URL + "/route/tsm/";

        // A null body makes this a plain GET. Volley parses the reply as a JSONObject, so a reply
        // that is not a JSON object arrives at the error listener as a parse error instead.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, ROUTE_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        // The listener runs before the dialog is dismissed, so anything it opens
                        // appears while the dialog is still up. The error path below dismisses
                        // first.
                        listener.onRouteResponseReceived(true, res);
                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Dismisses the dialog before ErrorUtil.handle and the listener run, so
                        // neither sees the dialog on screen.
                        progressDialog.dismiss();
                        ErrorUtil.handle(error);
                        listener.onRouteResponseReceived(false, null);
                    }
                }) {

            // Volley calls this while performing the request, so each request carries the auth map
            // as read at send time, not at construction.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return SharedPrefManager.getAuth();
            }

        };
        rq.add(jsonObjectRequest);
    }

    /**
     * Follows the same flow as requestRoute, but puts the employee's id in the path. employee must
     * be non-null.
     */
    public void requestTodaysRouteOfSr(Employee employee){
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
        progressDialog.setMessage(context.getString(R.string.fetching_route));
        progressDialog.show();

        // For employee.id 42 this yields BASE_URL + "/route/track/tsm/42".
        String ROUTE_URL = BuildConfig.BASE_URL + "/route/track/tsm/"+Integer.toString(employee.id);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, ROUTE_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        listener.onRouteResponseReceived(true, res);
                        progressDialog.dismiss();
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
                return SharedPrefManager.getAuth();
            }

        };
        rq.add(jsonObjectRequest);
    }

    /**
     * Follows the same flow under a different path prefix. An employee with id 7 gives BASE_URL +
     * "/route/tsm/sr/7".
     */
    public void requestAllRoutesOfSr(Employee employee){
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
        progressDialog.setMessage(context.getString(R.string.fetching_route));
        progressDialog.show();

        String ROUTE_URL = BuildConfig.BASE_URL + "/route/tsm/sr/"+Integer.toString(employee.id);


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, ROUTE_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        listener.onRouteResponseReceived(true, res);
                        progressDialog.dismiss();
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
                return SharedPrefManager.getAuth();
            }

        };
        rq.add(jsonObjectRequest);
    }

    /**
     * Passes the range and the SR as query parameters instead of path segments.
     */
    public void requestFilteredRoutesOfSr(FilteredRouteRequest filteredRouteRequest){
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
        progressDialog.setMessage(context.getString(R.string.fetching_route));
        progressDialog.show();

        // Each field is concatenated in its Java string form. For from=1000, to=2000 and srId=5
        // this gives BASE_URL + "/route/sr/filtered?from=1000&to=2000&srId=5".
        String ROUTE_URL = BuildConfig.BASE_URL + "/route/sr/filtered?from="+filteredRouteRequest.from+"&to="+filteredRouteRequest.to+"&srId="+filteredRouteRequest.srId;


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, ROUTE_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        listener.onRouteResponseReceived(true, res);
                        progressDialog.dismiss();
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
                return SharedPrefManager.getAuth();
            }

        };
        rq.add(jsonObjectRequest);
    }

    /**
     * This is the only method here that sends a body: a POST carrying the five assignment fields
     * under the keys shown below. It reuses the fetching_route dialog text.
     */
    public void requestAssignRoute(RouteAssignObject assignObject){
        if (!NetworkUtil.isConnectionAvailable(context))
        {
            Toast.makeText(context, R.string.check_internet_connection,
                    Toast.LENGTH_SHORT).show();
            listener.onRouteResponseReceived(false, null);
            return;
        }

        String ROUTE_URL = BuildConfig.BASE_URL + "/route/assign";
        RequestQueue rq = NetworkUtil.getRequestQueue(context);

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(context.getString(R.string.fetching_route));
        progressDialog.show();

        JSONObject jsonObject = null;
        // The object is created before any put. If a put throws, the exception is only printed,
        // and the POST still goes out with the fields put before the failure.
        try {
            jsonObject = new JSONObject();
            jsonObject.put("routeId", assignObject.routeId);
            jsonObject.put("scheduleString", assignObject.scheduleString);
            jsonObject.put("scheduleType", assignObject.scheduleType);
            jsonObject.put("srId", assignObject.srId);
            jsonObject.put("evenOdd", assignObject.evenOdd);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Passing a non-null JSONObject makes Volley send it as the JSON request body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ROUTE_URL, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        listener.onRouteResponseReceived(true, res);
                        progressDialog.dismiss();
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
                return SharedPrefManager.getAuth();
            }
        };
        rq.add(jsonObjectRequest);
    }

    /**
     * Takes the day and the route from routeResponsePerDay and the SR from employee. Both must be
     * non-null.
     */
    public void requestRouteHistoryOfSr(RouteResponsePerDay routeResponsePerDay, Employee employee){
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
        progressDialog.setMessage(context.getString(R.string.fetching_route));
        progressDialog.show();
        // For startTimeOfDayInLong 5000, routeId 3 and employee id 9 this gives BASE_URL +
        // "/route/track/tsm/history?startTimeOfDay=5000&routeId=3&srId=9".
        String ROUTE_URL = BuildConfig.BASE_URL + "/route/track/tsm/history?startTimeOfDay="+routeResponsePerDay.startTimeOfDayInLong+"&routeId="+routeResponsePerDay.routeId+"&srId="+Integer.toString(employee.id);


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, ROUTE_URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject res) {
                        listener.onRouteResponseReceived(true, res);
                        progressDialog.dismiss();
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
                return SharedPrefManager.getAuth();
            }

        };
        rq.add(jsonObjectRequest);
    }
}
