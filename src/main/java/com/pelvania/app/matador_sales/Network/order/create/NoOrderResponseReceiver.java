/*
 * Told whether storing a no-order report succeeded, as one boolean.
 */
package com.pelvania.app.matador_sales.Network.order.create;

public interface NoOrderResponseReceiver {
    void onNoOrderResponseReceived(boolean success);
}
