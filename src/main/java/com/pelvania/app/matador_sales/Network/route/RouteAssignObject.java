/*
 * Assigns a route to an SR with a schedule string, schedule type and even/odd flag.
 */
package com.pelvania.app.matador_sales.Network.route;

import java.io.Serializable;

public class RouteAssignObject implements Serializable {
    public int routeId;
    public String scheduleString;
    public int scheduleType;
    public int srId;
    public int evenOdd;
}
