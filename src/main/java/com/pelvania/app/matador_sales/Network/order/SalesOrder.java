/*
 * An outlet's order: id, outlet id, date as a long, and its product lines.
 */
package com.pelvania.app.matador_sales.Network.order;

import java.io.Serializable;
import java.util.List;

public class SalesOrder implements Serializable {
    public int id;
    public int outletId;
    public long dateInLong;
    public List<SalesOrderLine> lines;
}
