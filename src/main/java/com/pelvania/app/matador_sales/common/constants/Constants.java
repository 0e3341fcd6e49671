/*
 * Holds app-wide compile-time constants: debug switches, all off, integer codes for schedules and
 * roles, preference key names and numeric settings.
 */
package com.pelvania.app.matador_sales.common.constants;

public class Constants {

    public static final boolean DEBUG_SR = false;

    public static final boolean DEBUG = false;
    public static final boolean DEBUG_TSO = false;

    public static final int BIWEEKLY = 1;
    public static final int EVEN = 2;
    /**
     * WEEKLY is 0 and BIWEEKLY is 1, but Odd also equals 1, so a stored 1 means BIWEEKLY or Odd
     * only by the field it was read from.
     */
    public static final int WEEKLY = 0;
    public static final int Odd = 1;
    public static final int TSM = 5;
    public static final int SR = 7;

    /**
     * These are preference key names, not the stored values.
     */
    public static final String TSM_ID = "TSM_USER_ID";
    public static final String TSM_PASS = "TSM_PASSWORD";

    public static final String SR_ID = "SR_USER_ID";
    public static final String SR_PASS = "SR_PASSWORD";



    public static final String SUCCESS = "Success";
    public static final String ApplicationTag = "MATADOR";
    public static final String ApplicationPackage = "com.pelvania.matador_sales";

    public static final double DISTANCE_THRESHOLD = 30;

    public static final int AppVersion = 7;

}
