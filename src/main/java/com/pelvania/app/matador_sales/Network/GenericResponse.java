/*
 * Carries a server answer made of a single message text.
 */
package com.pelvania.app.matador_sales.Network;

import java.io.Serializable;

public class GenericResponse implements Serializable {
    public String message;
}
