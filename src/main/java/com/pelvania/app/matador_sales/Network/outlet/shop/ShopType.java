/*
 * One shop type as Gson fills it from the shop-types reply. toString returns the name, so list
 * widgets display just that.
 */
package com.pelvania.app.matador_sales.Network.outlet.shop;

import java.io.Serializable;

public class ShopType implements Serializable {
    public String name;
    public int id;

    @Override
    public String toString() {
        return name;
    }
}
