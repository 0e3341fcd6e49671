/*
 * Receives loaded outlet category types, or null when the fetch failed.
 */
package com.pelvania.app.matador_sales.Network.outlet.categories;

import java.util.List;

public interface OutletCategoryReceiver {
    void onCategoryTypeListReceived(List<OutletCategoryType> outletCategoryList);
}
