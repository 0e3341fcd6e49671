/*
 * Told whether a visit request succeeded, as one boolean.
 */
package com.pelvania.app.matador_sales.Network.visit;

public interface VisitResponseReceiver {
    void onResponseReceived(boolean success);
}
