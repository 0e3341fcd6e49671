/*
 * One outlet category from the server; its string form is only the name, which is null if absent.
 */
package com.pelvania.app.matador_sales.Network.outlet.categories;

import java.io.Serializable;

public class OutletCategoryType implements Serializable {
    public int id;
    public String name;
    public String description;

    @Override
    public String toString() {
        return name;
    }
}
