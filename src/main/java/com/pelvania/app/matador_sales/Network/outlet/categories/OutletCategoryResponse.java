/*
 * Reply shape that Gson fills from the categories request; field names must match the JSON keys.
 */
package com.pelvania.app.matador_sales.Network.outlet.categories;

import java.io.Serializable;
import java.util.List;

public class OutletCategoryResponse implements Serializable {
    public String message;
    public List<OutletCategoryType> outletCategoryList;

}
