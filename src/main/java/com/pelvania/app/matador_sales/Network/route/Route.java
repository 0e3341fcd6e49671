/*
 * A route's id and name; it is Serializable, so SrMainActivity can pass it in an Intent.
 */
package com.pelvania.app.matador_sales.Network.route;

import java.io.Serializable;

public class Route implements Serializable {
    public int id;
    public String name;
}
