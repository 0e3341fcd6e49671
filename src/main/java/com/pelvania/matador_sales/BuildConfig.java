package com.pelvania.matador_sales;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelvania.in_sales";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "in_sales";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "2.0.7";
  public static final String BASE_URL = "https://sales-api.example:1992/sales-api/v1/";
}
