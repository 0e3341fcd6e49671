/*
 * Exercises the add-shop form against the sales server: opening it with a Route extra, loading the
 * three pick lists, getting a location fix, validating the fields and posting the new outlet. open
 * builds the activity from an intent that carries the route. openLoaded adds sign-in, granted
 * location permissions and a wait until the add button is visible, which the tests treat as the
 * point where the lists have loaded. The successful-add test then reads the route back from the
 * server through srRoute to confirm the outlet was stored.
 */
package com.pelvania.app.matador_sales.sr.activitis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvania.app.matador_sales.Network.route.Route;
import com.pelvania.app.matador_sales.SalesTestSupport;
import com.pelvania.in_sales.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AddShopActivityTest extends SalesTestSupport {

    /**
     * The Route travels as a serializable extra under AddShopActivity.ROUTE, and setup runs
     * create, start and resume, so the activity's startup work begins before open returns.
     */
    private AddShopActivity open(int routeId, String routeName) {
        Route route = new Route();
        route.id = routeId;
        route.name = routeName;
        Intent intent = new Intent(screen, AddShopActivity.class).putExtra(AddShopActivity.ROUTE, route);
        return Robolectric.buildActivity(AddShopActivity.class, intent).setup().get();
    }

    /** Signs in as the SR, opens the form on route 1 with location allowed, and waits for the lists. */
    private AddShopActivity openLoaded() throws Exception {
        signIn("sr1", "sr-pass");
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AddShopActivity activity = open(1, "Mirpur Road");
        await(() -> activity.findViewById(R.id.add).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void type(AddShopActivity activity, String name, String owner, String mobile, String address) {
        ((EditText) activity.findViewById(R.id.name)).setText(name);
        ((EditText) activity.findViewById(R.id.owner)).setText(owner);
        ((EditText) activity.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.address)).setText(address);
    }

    @Test
    public void showsTheRouteNameAndKeepsTheAddButtonHiddenWhenTheListsFail() throws Exception {
        AddShopActivity activity = open(1, "Mirpur Road");
        assertEquals("Mirpur Road", ((TextView) activity.findViewById(R.id.route)).getText().toString());
        // The add button starts invisible, and the second check, made after all three refusals,
        // shows that a failed list load never reveals it.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.add).getVisibility());
        // Not signed in: each of the three lists is refused.
        await(() -> ShadowToast.showedToast("Please Add Outlet Type") && ShadowToast.showedToast("Please Add Shop Type")
                && ShadowToast.showedToast("Please Add Outlet Category"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.add).getVisibility());
    }

    @Test
    public void aValidShopIsAddedToTheRoute() throws Exception {
        AddShopActivity activity = openLoaded();
        // Index 1 is the entry after whatever sits at index 0; selecting it must lead to shopType
        // 2 on the stored outlet, as checked below.
        assertEquals("Pharmacy", ((Spinner) activity.findViewById(R.id.shoptype_spinner)).getAdapter().getItem(1).toString());
        ((Spinner) activity.findViewById(R.id.shoptype_spinner)).setSelection(1);

        // Clicking location starts waiting for a fix; the simulated GPS fix is delivered through
        // the shadow LocationManager, and the wait holds until a latitude is shown.
        activity.findViewById(R.id.location).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.79);
        fix.setLongitude(90.35);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        await(() -> ((TextView) activity.findViewById(R.id.lat)).getText().length() > 0);
        assertEquals("90.35", ((TextView) activity.findViewById(R.id.lon)).getText().toString());

        type(activity, "Rahim Traders", "Abdur Rahim", "01711000002", "3 Lake Road");
        activity.findViewById(R.id.add).performClick();
        // A finishing activity marks a completed add, so the success toast and the stored outlet
        // are checked only after it.
        await(activity::isFinishing);
        assertEquals("Added shop Rahim Traders", ShadowToast.getTextOfLatestToast());

        JSONArray outlets = srRoute().getJSONObject("route").getJSONArray("outlets");
        JSONObject added = outlets.getJSONObject(outlets.length() - 1);
        assertEquals("Rahim Traders", added.getString("name"));
        assertEquals(2, added.getInt("shopType"));
        assertEquals(23.79, added.getDouble("geoLat"), 1e-9);
    }

    @Test
    public void aDenialIsNotAskedAgainAndAnApproximateGrantGetsAFix() throws Exception {
        AddShopActivity activity = open(1, "Mirpur Road");
        // The permission request made at startup is kept so that the assertSame below can prove a
        // denial triggers no new request.
        Object asked = shadowOf(activity).getLastRequestedPermission();
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Grant results follow the permissions array, where -1 is PERMISSION_DENIED and 0 is
        // PERMISSION_GRANTED; {-1, -1} denies both, and {-1, 0} later grants only coarse.
        activity.onRequestPermissionsResult(AddShopActivity.LOCATION_REQ_CODE, permissions, new int[]{-1, -1});
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(activity.getString(R.string.enable_location), ShadowToast.getTextOfLatestToast());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(AddShopActivity.LOCATION_REQ_CODE, permissions, new int[]{-1, 0});
        // With only coarse access granted, a network-provider fix must be enough: its latitude
        // 23.8 has to appear in the lat field.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(23.8);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        await(() -> "23.8".equals(((TextView) activity.findViewById(R.id.lat)).getText().toString()));
    }

    @Test
    public void theFirstEmptyFieldIsFlaggedAndAMissingFixToasts() throws Exception {
        AddShopActivity activity = openLoaded();
        // Owner and mobile are both empty, yet only owner gets an error, because validation stops
        // at the first empty field in form order.
        type(activity, "Rahim Traders", "", "", "3 Lake Road");
        activity.findViewById(R.id.add).performClick();
        assertEquals(activity.getString(R.string.enter_owner_name), ((EditText) activity.findViewById(R.id.owner)).getError().toString());
        assertNull(((EditText) activity.findViewById(R.id.mobile)).getError());

        type(activity, "Rahim Traders", "Abdur Rahim", "01711000002", "3 Lake Road");
        // All the fields are filled but no location was fetched, so the click must toast the
        // location hint and leave the activity open.
        activity.findViewById(R.id.add).performClick();
        assertEquals(activity.getString(R.string.click_location_button), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
