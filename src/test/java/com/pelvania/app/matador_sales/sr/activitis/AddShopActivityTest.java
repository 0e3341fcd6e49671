package com.pelvania.app.matador_sales.sr.activitis;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvania.app.matador_sales.Network.route.Route;
import com.pelvania.app.matador_sales.SalesTestSupport;
import com.pelvania.in_sales.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddShopActivityTest extends SalesTestSupport {

    private AddShopActivity open(int routeId, String routeName) {
        Route route = new Route();
        route.id = routeId;
        route.name = routeName;
        Intent intent = new Intent(screen, AddShopActivity.class).putExtra(AddShopActivity.ROUTE, route);
        return Robolectric.buildActivity(AddShopActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheRouteNameWithTheAddButtonHidden() {
        AddShopActivity activity = open(1, "Mirpur Road");
        assertEquals("Mirpur Road", ((TextView) activity.findViewById(R.id.route)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.add).getVisibility());
    }
}
