/*
 * Shows the signed-in SR's route. On creation it asks GETRoutesSR for the route, parses the route
 * object of the answer with Gson, and shows its name. The add-shop button does nothing until that
 * answer has arrived and set route; after that it opens AddShopActivity with the route as an
 * extra.
 */
package com.pelvania.app.matador_sales.sr.activitis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelvania.app.matador_sales.Network.route.GETRoutesSR;
import com.pelvania.app.matador_sales.Network.route.Route;
import com.pelvania.app.matador_sales.Network.route.RouteResponseReceiver;
import com.pelvania.in_sales.R;

import org.json.JSONObject;

/**
 * SR home: shows the SR's route, and opens AddShopActivity on it.
 */
public class SrMainActivity extends AppCompatActivity {

    TextView routeName;
    Button addShop;
    Route route;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sr_main);
        routeName = findViewById(R.id.route_name);
        addShop = findViewById(R.id.add_shop);

        addShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before the route has loaded are ignored, so AddShopActivity never
                // opens without a route.
                if (route != null) {
                    startActivity(new Intent(SrMainActivity.this, AddShopActivity.class).putExtra(AddShopActivity.ROUTE, route));
                }
            }
        });

        new GETRoutesSR(this, new RouteResponseReceiver() {
            @Override
            public void onRouteResponseReceived(boolean success, JSONObject response) {
                // A failed request leaves route null and the name unchanged, so the add-shop
                // button stays inactive.
                if (success) {
                    route = new Gson().fromJson(response.optJSONObject("route").toString(), Route.class);
                    routeName.setText(route.name);
                }
            }
        }).requestRoute();
    }
}
