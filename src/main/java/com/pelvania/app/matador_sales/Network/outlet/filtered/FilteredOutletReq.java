/*
 * Filter for order history: a date range as longs, a route id and an outlet name.
 */
package com.pelvania.app.matador_sales.Network.outlet.filtered;

import java.io.Serializable;

public class FilteredOutletReq implements Serializable {
    public long dateFrom;
    public long dateTo;
    public int routeId;
    public String outletName;
}
