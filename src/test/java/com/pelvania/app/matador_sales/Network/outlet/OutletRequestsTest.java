/*
 * Checks outlet requests after signing in as an SR. The three lookup lists come back with the
 * expected entries, all through the app's one Volley queue. Order history filtered by route and
 * outlet name returns only the matching outlet's order, grouped per day. The helper creates a shop
 * on route 2 and gives it an order with no lines, so that each shop appears in the history.
 */
package com.pelvania.app.matador_sales.Network.outlet;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkDispatcher;
import com.pelvania.app.matador_sales.Network.order.SalesOrder;
import com.pelvania.app.matador_sales.Network.order.create.CreateOrderNetworkSr;
import com.pelvania.app.matador_sales.Network.order.create.CreateOrderResponseReceiver;
import com.pelvania.app.matador_sales.Network.outlet.categories.GETOutletCategoryType;
import com.pelvania.app.matador_sales.Network.outlet.categories.OutletCategoryType;
import com.pelvania.app.matador_sales.Network.outlet.create.POSTCreateShop;
import com.pelvania.app.matador_sales.Network.outlet.filtered.FilteredOutletReq;
import com.pelvania.app.matador_sales.Network.outlet.filtered.GETFilteredOutletList;
import com.pelvania.app.matador_sales.Network.outlet.filtered.PerDayOrderResponseList;
import com.pelvania.app.matador_sales.Network.outlet.shop.GETShopType;
import com.pelvania.app.matador_sales.Network.outlet.shop.ShopType;
import com.pelvania.app.matador_sales.Network.outlet.type.GETOutletType;
import com.pelvania.app.matador_sales.Network.outlet.type.OutletType;
import com.pelvania.app.matador_sales.SalesTestSupport;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class OutletRequestsTest extends SalesTestSupport {

    @Test
    public void theLookupListsComeFromTheStandIn() throws Exception {
        signIn("sr1", "sr-pass");
        List<OutletType> outletTypes = answer(got -> new GETOutletType(screen, got::accept).requestOutletTypes());
        List<ShopType> shopTypes = answer(got -> new GETShopType(screen, got::accept).requestShopTypes());
        List<OutletCategoryType> categories = answer(got -> new GETOutletCategoryType(screen, got::accept).requestOutletCategoryTypes());
        assertEquals("Wholesale", outletTypes.get(1).name);
        assertEquals(2, shopTypes.get(1).id);
        assertEquals("Large", categories.get(0).description);
        // Every request joins the app's one queue: its four network threads are all that run.
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }

    private int createShopWithAnOrder(String name) throws Exception {
        Outlet outlet = new Outlet();
        outlet.name = name;
        outlet.routeId = 2;
        outlet.type = 1;
        outlet.shopType = 2;
        outlet.category = 1;
        // The success flag is dropped; the new outlet's id is read from the outlet object in the
        // answer.
        JSONObject created = answer(got -> new POSTCreateShop(screen, outlet, (success, response) -> got.accept(response)).requestCreateOutlet());
        int id = created.getJSONObject("outlet").getInt("id");
        // An order with an empty lines array is enough to put the shop into the history.
        JSONObject order = new JSONObject().put("outletId", id).put("lines", new org.json.JSONArray());
        answer(got -> new CreateOrderNetworkSr(screen, (CreateOrderResponseReceiver) got::accept, order).requestCreateOrder());
        return id;
    }

    @Test
    public void orderHistoryIsGroupedPerDayAndNarrowedByOutletName() throws Exception {
        signIn("sr1", "sr-pass");
        // All three shops share route 2. The first name holds an ampersand, a hash and spaces, and
        // "Bakery" is a prefix of it.
        int bakery = createShopWithAnOrder("Bakery & Sweets #1");
        createShopWithAnOrder("Bakery");
        createShopWithAnOrder("Tailor");
        FilteredOutletReq filter = new FilteredOutletReq();
        filter.dateFrom = 0;
        filter.dateTo = Long.MAX_VALUE;
        filter.routeId = 2;
        // This lower-case filter must still match the shop named with capitals, and its ampersand
        // and hash must reach the server intact. The plain "Bakery" shop must not match.
        filter.outletName = "bakery & sweets #1";
        PerDayOrderResponseList history = answer(got -> new GETFilteredOutletList(screen, got::accept).requestFilteredOutletList(filter));
        // The three orders were just made and fall on one day, so only the name filter decides
        // which orders remain.
        assertEquals(1, history.perDayOrders.size());
        List<SalesOrder> orders = history.perDayOrders.get(0).orders;
        assertEquals(1, orders.size());
        assertEquals(bakery, orders.get(0).outletId);
    }
}
