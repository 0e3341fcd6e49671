/*
 * One order line: a product id and how many of it.
 */
package com.pelvania.app.matador_sales.Network.order;

import java.io.Serializable;

public class SalesOrderLine implements Serializable {
    public int productId;
    public int quantity;
}
