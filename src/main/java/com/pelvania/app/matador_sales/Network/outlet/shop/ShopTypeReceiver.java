/*
 * Callback for GETShopType: it receives the parsed list, or null when offline or on failure.
 */
package com.pelvania.app.matador_sales.Network.outlet.shop;

import java.util.List;

public interface ShopTypeReceiver {
    void onShopTypeListReceived (List<ShopType> shopTypeList);
}
