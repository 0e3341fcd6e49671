/*
 * Gson target for the shop-types reply. Its fields match the JSON keys message and shopTypeList.
 */
package com.pelvania.app.matador_sales.Network.outlet.shop;

import java.io.Serializable;
import java.util.List;

public class ShopTypeResponse implements Serializable {
    public String message;
    public List<ShopType> shopTypeList;
}
