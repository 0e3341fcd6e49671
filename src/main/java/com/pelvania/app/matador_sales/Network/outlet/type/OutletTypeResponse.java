/*
 * Gson target for the outlet-types reply. Its fields match the JSON keys message and
 * outletTypeList.
 */
package com.pelvania.app.matador_sales.Network.outlet.type;

import java.io.Serializable;
import java.util.List;

public class OutletTypeResponse implements Serializable {
    public String message;
    public List<OutletType> outletTypeList;
}
