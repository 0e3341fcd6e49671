/*
 * Describes a shop: name, owner, address, latitude and longitude, three numeric kind codes, and
 * the id of the route it sits on.
 */
package com.pelvania.app.matador_sales.Network.outlet;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Outlet implements Serializable {
    public int id;
    public String name;
    public String ownerName;
    // POSTCreateShop sends the phone as ownerPhone.
    @SerializedName("ownerPhone")
    public String phone;
    public String address;
    public double geoLat;
    public double geoLong;
    public int type;
    public int shopType;
    public int category;
    public int routeId;
}
