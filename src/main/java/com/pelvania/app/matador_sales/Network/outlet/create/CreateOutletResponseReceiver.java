/*
 * Told whether creating an outlet succeeded, with the raw JSON answer.
 */
package com.pelvania.app.matador_sales.Network.outlet.create;

import org.json.JSONObject;

public interface CreateOutletResponseReceiver {
    void onResponseReceived(boolean success, JSONObject response);
}
