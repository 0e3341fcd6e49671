/*
 * A server answer carrying a message and one sales order.
 */
package com.pelvania.app.matador_sales.Network.order;

import java.io.Serializable;

public class SalesOrderResponse implements Serializable {
    public String message;
    public SalesOrder salesOrder;
}
