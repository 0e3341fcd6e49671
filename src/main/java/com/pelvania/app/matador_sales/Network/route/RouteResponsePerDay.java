/*
 * A route on one day: its id and the day's start as a long.
 */
package com.pelvania.app.matador_sales.Network.route;

import java.io.Serializable;

public class RouteResponsePerDay implements Serializable {
    public int routeId;
    public long startTimeOfDayInLong;
}
