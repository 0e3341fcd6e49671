/*
 * A server answer with a message and the order history as a list of days.
 */
package com.pelvania.app.matador_sales.Network.outlet.filtered;

import java.io.Serializable;
import java.util.List;

public class PerDayOrderResponseList implements Serializable {
    public String message;
    public List<PerDayOrderResponse> perDayOrders;
}
