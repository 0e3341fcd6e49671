/*
 * Told whether creating an order succeeded, as one boolean.
 */
package com.pelvania.app.matador_sales.Network.order.create;

public interface CreateOrderResponseReceiver {
    void onCreateOrderResponseReceived(boolean success);
}
