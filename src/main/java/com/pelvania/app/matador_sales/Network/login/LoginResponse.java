/*
 * The log-in answer: a message, the token LoginActivity saves, and its employee.
 */
package com.pelvania.app.matador_sales.Network.login;

import java.io.Serializable;

public class LoginResponse implements Serializable {
    public String message;
    public String token;
    public Employee employee;
}
