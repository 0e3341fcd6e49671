/*
 * Takes the list of route schedules the server returned.
 */
package com.pelvania.app.matador_sales.Network.route;

import java.util.List;

public interface RouteScheduleReceiver {
    void onResponseReceived(List<RouteSchedule> routeSchedules);
}
