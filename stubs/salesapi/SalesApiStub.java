/*
 * Stand-in for the sales server, which cannot be had here: a small working replacement that
 * answers the paths the app calls under /sales-api/v1/ on port 1992, over HTTPS with the key in the
 * keystore that javax.net.ssl.keyStore names (the build makes one for the hosts in the app's URLs).
 * It holds its state in memory, seeded from stubs/seed.json, and computes every answer from that
 * state and what was sent. Every path but sign-in needs the token from sign-in ("Authorization:
 * Bearer TOKEN"); refusals answer 4xx with {"message": ...}. Started in-process by the tests, or
 * alone as the README shows.
 */
package salesapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.net.ssl.SSLContext;

public class SalesApiStub implements HttpHandler {

    public static final int PORT = 1992;
    private static final String PREFIX = "/sales-api/v1/";
    private static final int SR = 7;
    private static HttpsServer server;

    private final JsonObject state;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final JsonArray runs = new JsonArray();
    private final JsonArray orders = new JsonArray();
    private final JsonArray noOrders = new JsonArray();
    private int nextId = 100;

    SalesApiStub(Reader seed) {
        state = new JsonParser().parse(seed).getAsJsonObject();
    }

    /** Starts the stand-in once for this JVM, seeded from stubs/seed.json. */
    public static synchronized void start() throws Exception {
        if (server == null) {
            server = HttpsServer.create(new InetSocketAddress(PORT), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            server.createContext("/", new SalesApiStub(new FileReader("stubs/seed.json")));
            server.start();
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Sales API stand-in on port " + PORT);
    }

    /** A refusal: answered with its status and {"message": ...}. */
    static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            answer = answer(exchange);
            answer.addProperty("message", "Success");
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = new JsonObject();
            answer.addProperty("message", refusal.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("message", "Bad request: " + e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.startsWith(PREFIX)) {
            throw new Refusal(404, "Unknown path");
        }
        // The app sends a doubled slash after v1/ and sometimes a trailing slash.
        String call = exchange.getRequestMethod() + " " + path.substring(PREFIX.length()).replaceAll("^/+|/+$", "");
        String last = call.substring(call.lastIndexOf('/') + 1);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonElement sent = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject body = sent.isJsonObject() ? sent.getAsJsonObject() : new JsonObject();

        if (call.equals("POST auth/signin")) {
            return signIn(body);
        }
        JsonObject me = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", ""));
        if (me == null) {
            throw new Refusal(401, "Please sign in");
        }
        int myId = me.get("id").getAsInt();
        JsonObject answer = new JsonObject();
        if (call.equals("GET outlet/types")) {
            answer.add("outletTypeList", state.get("outletTypes"));
        } else if (call.equals("GET outlet/shop-types")) {
            answer.add("shopTypeList", state.get("shopTypes"));
        } else if (call.equals("GET outlet/categories")) {
            answer.add("outletCategoryList", state.get("outletCategories"));
        } else if (call.equals("POST outlet/create")) {
            answer.add("outlet", createOutlet(body));
        } else if (call.matches("POST outlet/\\d+")) {
            JsonObject outlet = known(outlet(Integer.parseInt(last)), 404, "Unknown outlet");
            outlet.add("geoLat", body.get("geoLat"));
            outlet.add("geoLong", body.get("geoLong"));
            answer.add("outlet", outlet);
        } else if (call.matches("POST outlet/sr/visit/\\d+")) {
            answer.add("routeRun", visit(Integer.parseInt(last), myId, body.get("outletId").getAsInt()));
        } else if (call.equals("GET route/sr")) {
            JsonArray routes = routesOf(where(state.getAsJsonArray("employees"), "id", myId));
            answer.add("route", known(routes.size() == 0 ? null : routes.get(routes.size() - 1), 404, "No route is assigned to you"));
        } else if (call.equals("GET route/tsm")) {
            answer.add("routes", routesOf(where(state.getAsJsonArray("employees"), "bossId", myId)));
        } else if (call.equals("GET route/track/tsm/history")) {
            JsonObject run = known(run(Integer.parseInt(query.get("routeId")), Integer.parseInt(query.get("srId")),
                    Long.parseLong(query.get("startTimeOfDay"))), 404, "No such route run");
            answer.add("visits", run.get("visits"));
        } else if (call.matches("GET route/track/tsm/\\d+")) {
            JsonObject todaysRun = null;
            for (JsonElement run : where(runs, "srId", Integer.parseInt(last))) {
                if (run.getAsJsonObject().get("startTimeOfDayInLong").getAsLong() == today()) {
                    todaysRun = run.getAsJsonObject();
                }
            }
            answer.add("routeRun", known(todaysRun, 404, "The SR has not started a route today"));
        } else if (call.matches("GET route/tsm/sr/\\d+")) {
            answer.add("routes", routesOf(where(state.getAsJsonArray("employees"), "id", Integer.parseInt(last))));
        } else if (call.equals("GET route/sr/filtered")) {
            JsonArray perDay = new JsonArray();
            for (JsonElement run : where(runs, "srId", Integer.parseInt(query.get("srId")))) {
                long start = run.getAsJsonObject().get("startTimeOfDayInLong").getAsLong();
                if (start >= Long.parseLong(query.get("from")) && start <= Long.parseLong(query.get("to"))) {
                    JsonObject day = new JsonObject();
                    day.add("routeId", run.getAsJsonObject().get("routeId"));
                    day.addProperty("startTimeOfDayInLong", start);
                    perDay.add(day);
                }
            }
            answer.add("routesPerDay", perDay);
        } else if (call.equals("POST route/assign")) {
            known(find(state.getAsJsonArray("routes"), "id", body.get("routeId").getAsInt()), 400, "Unknown route");
            JsonObject sr = known(find(state.getAsJsonArray("employees"), "id", body.get("srId").getAsInt()), 400, "Unknown SR");
            if (sr.get("role").getAsInt() != SR) {
                throw new Refusal(400, "Routes are assigned to SRs only");
            }
            state.getAsJsonArray("routeSchedules").add(body);
            answer.add("routeSchedule", body);
        } else if (call.matches("POST route/start/\\d+")) {
            answer.add("routeRun", startRoute(Integer.parseInt(last), myId));
        } else if (call.matches("GET route/route-schedule/\\d+")) {
            answer.add("routeSchedules", where(state.getAsJsonArray("routeSchedules"), "srId", Integer.parseInt(last)));
        } else if (call.equals("GET employee/subordinates")) {
            JsonArray srList = new JsonArray();
            for (JsonElement sr : where(state.getAsJsonArray("employees"), "bossId", myId)) {
                srList.add(employee(sr.getAsJsonObject()));
            }
            answer.add("srList", srList);
        } else if (call.equals("POST order/create")) {
            answer.add("salesOrder", createOrder(body));
        } else if (call.equals("POST order/noorder")) {
            known(outlet(body.get("outletId").getAsInt()), 400, "Unknown outlet");
            body.addProperty("dateInLong", Instant.now().toEpochMilli());
            noOrders.add(body);
        } else if (call.matches("POST order/edit/\\d+")) {
            JsonObject order = known(find(orders, "id", Integer.parseInt(last)), 404, "Unknown order");
            order.add("lines", body.getAsJsonArray("lines"));
            answer.add("salesOrder", order);
        } else if (call.equals("GET order/order-history")) {
            answer.add("perDayOrders", orderHistory(query));
        } else if (call.matches("GET order/\\d+")) {
            JsonObject todaysOrder = null;
            for (JsonElement order : where(orders, "outletId", Integer.parseInt(last))) {
                if (dayOf(order.getAsJsonObject().get("dateInLong").getAsLong()) == today()) {
                    todaysOrder = order.getAsJsonObject();
                }
            }
            answer.add("salesOrder", todaysOrder);
        } else {
            throw new Refusal(404, "Unknown path");
        }
        return answer;
    }

    private JsonObject signIn(JsonObject body) {
        for (JsonElement e : state.getAsJsonArray("employees")) {
            JsonObject employee = e.getAsJsonObject();
            if (employee.get("userId").equals(body.get("userId")) && employee.get("password").equals(body.get("password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, employee);
                JsonObject answer = new JsonObject();
                answer.addProperty("token", token);
                answer.add("employee", employee(employee));
                return answer;
            }
        }
        throw new Refusal(400, "Wrong user id or password");
    }

    private JsonObject createOutlet(JsonObject body) {
        JsonObject route = known(find(state.getAsJsonArray("routes"), "id", body.get("routeId").getAsInt()), 400, "Unknown route");
        known(find(state.getAsJsonArray("outletTypes"), "id", body.get("type").getAsInt()), 400, "Unknown outlet type");
        known(find(state.getAsJsonArray("shopTypes"), "id", body.get("shopType").getAsInt()), 400, "Unknown shop type");
        known(find(state.getAsJsonArray("outletCategories"), "id", body.get("category").getAsInt()), 400, "Unknown category");
        body.addProperty("id", nextId++);
        route.getAsJsonArray("outlets").add(body);
        return body;
    }

    private JsonObject startRoute(int routeId, int srId) {
        known(find(state.getAsJsonArray("routes"), "id", routeId), 400, "Unknown route");
        JsonObject run = run(routeId, srId, today());
        if (run == null) {
            run = new JsonObject();
            run.addProperty("routeId", routeId);
            run.addProperty("srId", srId);
            run.addProperty("startTimeOfDayInLong", today());
            run.add("visits", new JsonArray());
            runs.add(run);
        }
        return run;
    }

    private JsonObject visit(int routeId, int srId, int outletId) {
        JsonObject run = known(run(routeId, srId, today()), 400, "The route has not been started today");
        JsonObject outlet = known(outlet(outletId), 404, "Unknown outlet");
        if (outlet.get("routeId").getAsInt() != routeId) {
            throw new Refusal(400, "The outlet is not on this route");
        }
        JsonObject visit = new JsonObject();
        visit.addProperty("outletId", outletId);
        visit.addProperty("timeInLong", Instant.now().toEpochMilli());
        run.getAsJsonArray("visits").add(visit);
        return run;
    }

    private JsonObject createOrder(JsonObject body) {
        known(outlet(body.get("outletId").getAsInt()), 400, "Unknown outlet");
        JsonObject order = new JsonObject();
        order.addProperty("id", nextId++);
        order.add("outletId", body.get("outletId"));
        order.addProperty("dateInLong", Instant.now().toEpochMilli());
        order.add("lines", body.getAsJsonArray("lines"));
        orders.add(order);
        return order;
    }

    /** The route's orders in [from, to], narrowed by outlet name when one is given, grouped per day. */
    private JsonArray orderHistory(Map<String, String> query) {
        int routeId = Integer.parseInt(query.get("routeId"));
        String name = query.containsKey("outletName") ? query.get("outletName").toLowerCase() : "";
        Map<Long, JsonArray> days = new TreeMap<>();
        for (JsonElement e : orders) {
            JsonObject order = e.getAsJsonObject();
            JsonObject outlet = outlet(order.get("outletId").getAsInt());
            long date = order.get("dateInLong").getAsLong();
            if (outlet.get("routeId").getAsInt() == routeId && date >= Long.parseLong(query.get("from"))
                    && date <= Long.parseLong(query.get("to")) && outlet.get("name").getAsString().toLowerCase().contains(name)) {
                if (!days.containsKey(dayOf(date))) {
                    days.put(dayOf(date), new JsonArray());
                }
                days.get(dayOf(date)).add(order);
            }
        }
        JsonArray perDay = new JsonArray();
        for (Map.Entry<Long, JsonArray> day : days.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("dayInLong", day.getKey());
            group.add("orders", day.getValue());
            perDay.add(group);
        }
        return perDay;
    }

    /** The routes assigned to any of these employees, each once. */
    private JsonArray routesOf(JsonArray employees) {
        JsonArray routes = new JsonArray();
        for (JsonElement employee : employees) {
            for (JsonElement schedule : where(state.getAsJsonArray("routeSchedules"), "srId", employee.getAsJsonObject().get("id").getAsInt())) {
                JsonObject route = find(state.getAsJsonArray("routes"), "id", schedule.getAsJsonObject().get("routeId").getAsInt());
                if (!routes.contains(route)) {
                    routes.add(route);
                }
            }
        }
        return routes;
    }

    private JsonObject run(int routeId, int srId, long startTimeOfDay) {
        for (JsonElement run : where(where(runs, "routeId", routeId), "srId", srId)) {
            if (run.getAsJsonObject().get("startTimeOfDayInLong").getAsLong() == startTimeOfDay) {
                return run.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject outlet(int id) {
        for (JsonElement route : state.getAsJsonArray("routes")) {
            JsonObject outlet = find(route.getAsJsonObject().getAsJsonArray("outlets"), "id", id);
            if (outlet != null) {
                return outlet;
            }
        }
        return null;
    }

    private static JsonObject employee(JsonObject employee) {
        JsonObject shown = new JsonObject();
        shown.add("id", employee.get("id"));
        shown.add("name", employee.get("name"));
        shown.add("role", employee.get("role"));
        return shown;
    }

    private static JsonArray where(JsonArray items, String field, int value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            JsonElement v = item.getAsJsonObject().get(field);
            if (v != null && v.getAsInt() == value) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonObject find(JsonArray items, String field, int value) {
        JsonArray found = where(items, field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static <T> T known(T item, int status, String message) {
        if (item == null) {
            throw new Refusal(status, message);
        }
        return item;
    }

    private static long today() {
        return dayOf(Instant.now().toEpochMilli());
    }

    private static long dayOf(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return query;
    }
}
