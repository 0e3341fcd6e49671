/*
 * Takes an outlet's order of today, as the server returned it.
 */
package com.pelvania.app.matador_sales.Network.order.todays;

import com.pelvania.app.matador_sales.Network.order.SalesOrder;

public interface TodaysOrderReceiver {
    void onResponseReceived(SalesOrder salesOrder);
}
