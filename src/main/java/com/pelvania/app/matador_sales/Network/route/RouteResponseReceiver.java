/*
 * Told whether a route request succeeded, with the raw JSON answer.
 */
package com.pelvania.app.matador_sales.Network.route;

import org.json.JSONObject;

public interface RouteResponseReceiver {
    void onRouteResponseReceived(boolean success, JSONObject response);
}
