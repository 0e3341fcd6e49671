/*
 * Holds the app's custom permission name as a string constant.
 */
package com.pelvania.matador_sales;

public final class Manifest {
  public static final class permission {
    /**
     * The prefix matches BuildConfig.APPLICATION_ID, not this class's package.
     */
    public static final String MAPS_RECEIVE = "com.pelvania.in_sales.permission.MAPS_RECEIVE";
  }
}
