/*
 * Checks route requests, switching users by signing in again, which overwrites the saved token. A
 * TSM assigns a route to SR 3 and then finds it in that SR's schedules, in that SR's routes and in
 * the TSM's own list. An SR starts a route and visits an outlet, and the TSM then finds that visit
 * in the SR's run of today and in its history. The TSM lists their SRs, and a moved outlet keeps
 * its new position.
 */
package com.pelvania.app.matador_sales.Network.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.pelvania.app.matador_sales.Network.login.Employee;
import com.pelvania.app.matador_sales.Network.outlet.Outlet;
import com.pelvania.app.matador_sales.Network.tsm.GETSrListTsm;
import com.pelvania.app.matador_sales.Network.visit.POSTVisitOutlet;
import com.pelvania.app.matador_sales.SalesTestSupport;
import com.pelvania.app.matador_sales.common.constants.Constants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class RouteRequestsTest extends SalesTestSupport {

    /**
     * Builds an employee known only by its id, for requests that take an Employee.
     */
    private static Employee employee(int id) {
        Employee employee = new Employee();
        employee.id = id;
        return employee;
    }

    /**
     * Makes one GETRoutesTsm call chosen by the consumer and returns its JSON answer, dropping the
     * success flag.
     */
    private JSONObject tsm(java.util.function.Consumer<GETRoutesTsm> request) throws Exception {
        return answer(got -> request.accept(new GETRoutesTsm(screen, (success, response) -> got.accept(response))));
    }

    @Test
    public void theSrGetsTheRouteAssignedToThem() throws Exception {
        signIn("sr1", "sr-pass");
        assertEquals("Mirpur Road", srRoute().getJSONObject("route").getString("name"));
    }

    @Test
    public void anAssignedRouteShowsInTheSchedulesAndRoutesOfTheSr() throws Exception {
        signIn("tsm1", "tsm-pass");
        RouteAssignObject assign = new RouteAssignObject();
        assign.routeId = 2;
        assign.srId = 3;
        assign.scheduleString = "SUN,TUE";
        assign.scheduleType = Constants.BIWEEKLY;
        assign.evenOdd = Constants.EVEN;
        assertTrue(tsm(r -> r.requestAssignRoute(assign)).has("routeSchedule"));

        List<RouteSchedule> schedules = answer(got -> new GETRouteScheduleList(screen, got::accept).requestRouteSchedules(employee(3)));
        // Takes the last schedule in the list, which is where the new assignment is expected.
        RouteSchedule schedule = schedules.get(schedules.size() - 1);
        assertEquals(2, schedule.routeId);
        assertEquals("SUN,TUE", schedule.scheduleString);
        assertEquals(Constants.EVEN, schedule.evenOdd);
        // The TSM's view of SR 3's routes must now include the assigned route, found by its name.
        assertTrue(tsm(r -> r.requestAllRoutesOfSr(employee(3))).getJSONArray("routes").toString().contains("Uttara Sector 7"));
        String tsmRoutes = tsm(GETRoutesTsm::requestRoute).getJSONArray("routes").toString();
        assertTrue(tsmRoutes.contains("Mirpur Road") && tsmRoutes.contains("Uttara Sector 7"));
    }

    @Test
    public void aVisitOnAStartedRouteShowsInTheRunAndItsHistory() throws Exception {
        signIn("sr1", "sr-pass");
        Route route = new Route();
        route.id = 1;
        // Starts route 1 first, so the visit that follows belongs to today's run.
        JSONObject started = answer(got -> new POSTRouteStarted(screen, (success, response) -> got.accept(response)).requestStartRoute(route));
        assertEquals(1, started.getJSONObject("routeRun").getInt("routeId"));
        assertTrue(answer(got -> new POSTVisitOutlet(screen, got::accept).requestVisit(1, 1)));

        // Signing in as the TSM overwrites the SR's saved token, so the requests that follow act
        // for the TSM.
        signIn("tsm1", "tsm-pass");
        // The last visit in SR 2's run of today must be the one just made, at outlet 1.
        JSONArray visits = tsm(r -> r.requestTodaysRouteOfSr(employee(2))).getJSONObject("routeRun").getJSONArray("visits");
        assertEquals(1, visits.getJSONObject(visits.length() - 1).getInt("outletId"));

        FilteredRouteRequest filter = new FilteredRouteRequest();
        filter.from = 0;
        filter.to = Long.MAX_VALUE;
        filter.srId = 2;
        // A range from 0 to Long.MAX_VALUE covers any date, so only the SR id narrows the days
        // returned.
        JSONArray days = tsm(r -> r.requestFilteredRoutesOfSr(filter)).getJSONArray("routesPerDay");
        // The day is parsed back into a RouteResponsePerDay so that it can be passed on to the
        // history request as it came.
        RouteResponsePerDay day = new Gson().fromJson(days.getJSONObject(0).toString(), RouteResponsePerDay.class);
        assertEquals(1, day.routeId);
        JSONArray history = tsm(r -> r.requestRouteHistoryOfSr(day, employee(2))).getJSONArray("visits");
        // The history for that day must hold as many visits as the run of today.
        assertEquals(visits.length(), history.length());
    }

    @Test
    public void theTsmListsTheirSrs() throws Exception {
        signIn("tsm1", "tsm-pass");
        JSONObject response = answer(got -> new GETSrListTsm(screen, (success, res) -> got.accept(res)).requestSRList());
        JSONArray srs = response.getJSONArray("srList");
        assertEquals(2, srs.length());
        assertEquals("Sadia Islam", srs.getJSONObject(0).getString("name"));
    }

    @Test
    public void aMovedOutletKeepsItsNewPosition() throws Exception {
        signIn("sr1", "sr-pass");
        Outlet outlet = new Outlet();
        outlet.id = 1;
        // The new position is stored on the outlet itself, so the SR's route, read afresh, shows
        // it on its first outlet.
        assertTrue(answer(got -> new POSTVisitOutlet(screen, got::accept).requestUpdate(outlet, 23.81, 90.41)));
        JSONObject moved = srRoute().getJSONObject("route").getJSONArray("outlets").getJSONObject(0);
        // Doubles are compared within 1e-9 to allow for rounding on the way through JSON.
        assertEquals(23.81, moved.getDouble("geoLat"), 1e-9);
        assertEquals(90.41, moved.getDouble("geoLong"), 1e-9);
    }
}
