/*
 * Asks for one SR's routes over a time range given as longs.
 */
package com.pelvania.app.matador_sales.Network.route;

import java.io.Serializable;

public class FilteredRouteRequest implements Serializable {
    public long from;
    public long to;
    public int srId;
}
