/*
 * One day of order history: the day as a long and that day's orders.
 */
package com.pelvania.app.matador_sales.Network.outlet.filtered;

import com.pelvania.app.matador_sales.Network.order.SalesOrder;

import java.io.Serializable;
import java.util.List;

public class PerDayOrderResponse implements Serializable {
    public long dayInLong;
    public List<SalesOrder> orders;
}
