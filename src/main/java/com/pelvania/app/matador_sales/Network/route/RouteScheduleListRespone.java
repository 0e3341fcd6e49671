/*
 * A server answer with a message and a list of route schedules.
 */
package com.pelvania.app.matador_sales.Network.route;

import java.io.Serializable;
import java.util.List;

public class RouteScheduleListRespone implements Serializable {
    public String message;
    public List<RouteSchedule> routeSchedules;
}
