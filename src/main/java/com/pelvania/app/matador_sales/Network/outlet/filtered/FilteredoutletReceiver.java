/*
 * Takes the filtered order history, grouped into days.
 */
package com.pelvania.app.matador_sales.Network.outlet.filtered;

public interface FilteredoutletReceiver {
    void onResponseReceived(PerDayOrderResponseList perDayOrderResponseList);
}
