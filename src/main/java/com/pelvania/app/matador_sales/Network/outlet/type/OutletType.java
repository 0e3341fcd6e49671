/*
 * One outlet type as Gson fills it from the types reply. toString returns the name, so list
 * widgets display just that.
 */
package com.pelvania.app.matador_sales.Network.outlet.type;

import java.io.Serializable;

public class OutletType implements Serializable {
    public String name;
    public int id;

    @Override
    public String toString() {
        return name;
    }
}
