/*
 * A logged-in employee: id, name and a numeric role, nested in LoginResponse.
 */
package com.pelvania.app.matador_sales.Network.login;

import java.io.Serializable;

public class Employee implements Serializable {
    public int id;
    public String name;
    public int role;
}
