/*
 * Builds most API URLs as constants by joining BASE_URL with a path, fixed at class load. Paths
 * ending in "/" serve as prefixes to which a caller appends an id. POSTVisitOutlet does this with
 * VISIT_OUTLET plus the route id, and with UPDATE_OUTLET plus the outlet id.
 */
package com.pelvania.app.matador_sales.common.constants;

public class NetworkConstants {

    public static final String BASE_URL = "https://api.example:1992/sales-api/v1/";

    public static final String LOGIN_URL = BASE_URL + "/auth/signin";

    /**
     * The minimum-version URL lives on a different host from BASE_URL and is returned by a method
     * instead of a constant.
     */
    public static String getMinVersionUrl() {
        return "https://clients.example/min-version";
    }

    public static final String LOGOUT = BASE_URL + "/auth/signout";

    public static final String OUTLET_TYPE = BASE_URL + "/outlet/types/";
    public static final String SHOP_TYPE = BASE_URL + "/outlet/shop-types/";

    public static final String SR_ROUTE = BASE_URL + "/route/sr";
    public static final String PREVIOUS_ORDER = BASE_URL + "/order/";

    public static final String OUTLET_CATEGOTY = BASE_URL + "/outlet/categories/";
    public static final String FILTERED_OUTLET = BASE_URL + "/order/order-history";

    public static final String VISIT_OUTLET = BASE_URL + "/outlet/sr/visit/";
    /**
     * Same string as PRODUCT_OFFER_CATEGOTY_WISE; the two are separate constants, so editing one
     * leaves the other unchanged.
     */
    public static final String CATEGORY_PRODUCTS = BASE_URL + "/product/";
    public static final String UPDATE_OUTLET = BASE_URL + "/outlet/";

    public static final String NO_ORDER = BASE_URL + "/order/noorder";
    public static final String ORDER_CREATE = BASE_URL + "/order/create";
    public static final String EMPLOYEE_ACHIEVEMENTS = BASE_URL + "/employee/achievements/";
    public static final String UPDATE_ORDER = BASE_URL + "/order/edit/";

    // for TSM

    public static final String TSM_ROUTE = BASE_URL + "/route/tsm/";
    /**
     * TSM_SR_FILTERED_ROUTES sits under /route/sr, while TSM_SR_ALL_ROUTES sits under
     * /route/tsm/sr/ and takes an appended id.
     */
    public static final String TSM_SR_FILTERED_ROUTES = BASE_URL + "/route/sr/filtered";
    public static final String TSM_SR_ALL_ROUTES = BASE_URL + "/route/tsm/sr/";
    public static final String TSM_SR_LIST = BASE_URL + "/employee/subordinates/";
    public static final String TSM_SR_TRACK = BASE_URL + "/route/track/tsm/";
    public static final String TSM_SR_ROUTE_HISTORY = BASE_URL + "/route/track/tsm/history";

    public static final String ROUTE_START = BASE_URL + "/route/start/";
    public static final String ROUTE_SCHEDULE_LIST = BASE_URL + "/route/route-schedule/";

    public static final String ASSIGN_ROUTE = BASE_URL + "/route/assign";

    public static final String PRODUCT_OFFER_TSM = BASE_URL + "/product/tsm/offer/";
    public static final String PRODUCT_OFFER_SR = BASE_URL + "/product/sr/offer/";
    public static final String PRODUCT_OFFER_CATEGOTY_WISE = BASE_URL + "/product/";
    public static final String OUTLET_CREATE = BASE_URL + "/outlet/create/";

}
