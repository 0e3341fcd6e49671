/*
 * Callback for GETOutletType: it receives the parsed list, or null when offline or on failure.
 */
package com.pelvania.app.matador_sales.Network.outlet.type;

import java.util.List;

public interface OutletTypeReceiver {
    void onOutletTypeListReceived (List<OutletType> outletTypeList);
}
