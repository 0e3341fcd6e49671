/*
 * Told whether the SR list request succeeded, with the raw JSON answer.
 */
package com.pelvania.app.matador_sales.Network.receiver;

import org.json.JSONObject;

public interface SRListResponseReceiver {
    void onSRListResponseReceived(boolean success, JSONObject response);
}
