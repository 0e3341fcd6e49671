/*
 * Checks that the home screen, after the sign-in, shows the name of the route loaded from the
 * server, and that the add-shop button opens AddShopActivity with that route as a serializable
 * extra.
 */
package com.pelvania.app.matador_sales.sr.activitis;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pelvania.app.matador_sales.Network.route.Route;
import com.pelvania.app.matador_sales.SalesTestSupport;
import com.pelvania.in_sales.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SrMainActivityTest extends SalesTestSupport {

    @Test
    public void showsTheSrsRouteAndOpensAddAShopOnIt() throws Exception {
        signIn("sr1", "sr-pass");
        SrMainActivity home = Robolectric.buildActivity(SrMainActivity.class).setup().get();
        TextView routeName = (TextView) home.findViewById(R.id.route_name);
        // The route name arrives asynchronously, so the test waits until the field is non-empty
        // before comparing it.
        await(() -> routeName.getText().length() > 0);
        assertEquals("Mirpur Road", routeName.getText().toString());

        home.findViewById(R.id.add_shop).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AddShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((Route) next.getSerializableExtra(AddShopActivity.ROUTE)).id);
    }
}
