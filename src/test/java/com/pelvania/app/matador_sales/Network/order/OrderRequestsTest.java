/*
 * Checks order requests after signing in as an SR. A created order becomes that outlet's order of
 * today, and an update sent with its id replaces its lines; a no-order with a reason is accepted.
 * Each request goes through answer, which runs the main looper until the receiver has delivered
 * its value.
 */
package com.pelvania.app.matador_sales.Network.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvania.app.matador_sales.Network.order.create.CreateOrderNetworkSr;
import com.pelvania.app.matador_sales.Network.order.create.CreateOrderResponseReceiver;
import com.pelvania.app.matador_sales.Network.order.create.NoOrderResponseReceiver;
import com.pelvania.app.matador_sales.Network.order.create.UPDATEOrder;
import com.pelvania.app.matador_sales.Network.order.todays.GETTodaysOrder;
import com.pelvania.app.matador_sales.Network.outlet.Outlet;
import com.pelvania.app.matador_sales.SalesTestSupport;

import org.json.JSONObject;
import org.junit.Test;

public class OrderRequestsTest extends SalesTestSupport {

    private SalesOrder todaysOrder(int outletId) throws Exception {
        Outlet outlet = new Outlet();
        outlet.id = outletId;
        return answer(got -> new GETTodaysOrder(screen, got::accept).requestPrevousOrder(outlet));
    }

    @Test
    public void aCreatedOrderIsTodaysOrderAndCanBeEdited() throws Exception {
        signIn("sr1", "sr-pass");
        JSONObject order = new JSONObject("{\"outletId\": 1, \"lines\": [{\"productId\": 5, \"quantity\": 2}]}");
        // The cast picks the CreateOrderResponseReceiver constructor, because a method reference
        // fits both receiver interfaces.
        assertTrue(answer(got -> new CreateOrderNetworkSr(screen, (CreateOrderResponseReceiver) got::accept, order).requestCreateOrder()));
        SalesOrder today = todaysOrder(1);
        assertEquals(1, today.outletId);
        assertEquals(2, today.lines.get(0).quantity);

        JSONObject edit = new JSONObject("{\"lines\": [{\"productId\": 5, \"quantity\": 7}, {\"productId\": 6, \"quantity\": 1}]}");
        assertTrue(answer(got -> new UPDATEOrder(screen, got::accept).requestPrevousOrder(today.id, edit)));
        SalesOrder edited = todaysOrder(1);
        // The update keeps the order's id, so the same order was edited rather than a new one
        // made.
        assertEquals(today.id, edited.id);
        // Lines are replaced as sent: the first now has quantity 7, and product 6 has been added
        // as a second line.
        assertEquals(7, edited.lines.get(0).quantity);
        assertEquals(6, edited.lines.get(1).productId);
    }

    @Test
    public void aNoOrderIsStored() throws Exception {
        signIn("sr1", "sr-pass");
        JSONObject noOrder = new JSONObject("{\"outletId\": 1, \"reason\": \"Shop closed\"}");
        assertTrue(answer(got -> new CreateOrderNetworkSr(screen, (NoOrderResponseReceiver) got::accept, noOrder).requestNoOrder()));
    }
}
