/*
 * Holds the integer request, result and permission codes that screens pass around to tell one
 * returning activity or permission prompt from another. The class has no behaviour. Every field is
 * a compile-time constant, so its value is inlined wherever it is used, and changing a value means
 * rebuilding every class that uses it.
 */
package com.valvinia.utils;

/**
 * When adding a code, pick a value not already used here. A receiver that switches on the number
 * cannot tell apart two names that share one value.
 */
public class RequestCode {
    public static final int FILTER_REQUEST_CODE =1001;
    public static final int FEEDBACK_REQUEST_CODE =1004;
    public static final int SETTING_REQUEST_CODE =1013;
    public static final int SETTING_REQUEST_CODE_N =1015;
    /**
     * The names ending in RESPONCE_CODE or _OK sit in the same 1000-range as the request codes.
     * Keeping them distinct from the request values lets the same switch test both.
     */
    public static final int DONE_FILTER_RESPONCE_CODE =1020;
    public static final int FILTER_REQUEST_CODE_OK =1019;
    public static final int FILTER_VISITOR_REQUEST_CODE =1018;
    public static final int SELECT_COUNTRY_REQUEST_CODE =1007;
    public static final int SELECT_CITY_REQUEST_CODE =1006;
    public static final int FILTER_CITY_REQUEST_CODE =1030;
    public static final int FILTER_COUNTRY_REQUEST_CODE =1031;
    public static final int FILTER_INDUSTRY_REQUEST_CODE =1003;
    public static final int PROFILE_COUNTRY_REQUEST_CODE =1009;
    public static final int PROFILE_CITY_REQUEST_CODE =1008;
    public static final int VISITOR_PROFILE_REQUEST_CODE =12345;
    public static final int VISITOR_LOGIN_REQUEST_CODE =1010;
    public static final int DETAIL_GPS_REQUEST_CODE =1010;
    public static final int OPEN_CHAT_SCREEN =205;
    public static final int CLEAR_FILTER_RESPONCE_CODE =1011;
    public static final int GUEST_USER_LOGIN_POPUP =600;
    public static final int MATCH_OF_DAY_PROFILE =601;
    public static final int SEARCH_REQUEST_CODE =1014;
    public static final int LINKEDIN_REQUEST_CODE =1021;
    public static final int CHAT_REQUEST_CODE =1041;
    public static final int CHAT_REQUEST_CODE_OK =1042;

    public static final int INVITATION_REQUEST_CODE =1005;


    /**
     * Permission requests take their own small codes, separate from the activity request codes
     * above.
     */
    public static final int REQUEST_LOCATION_PERMISSIONS = 123;
    public static final int REQUEST_EMAIL_PERMISSIONS = 124;




    public static final int PROFILE_CAMERA_CAPTURE=1016;
    public static final int PROFILE_PICK_FROM_GALLERY=1017;

    /**
     * The login request code is 1111. Its outcomes use five-digit values: 11112 for an error,
     * 11113 for a cancel and 11114 for a share.
     */
    public static final int FACEBOOK_LOGIN_REQUEST_CODE = 1111;
    public static final int FACEBOOK_ERROR_LOGIN_REQUEST_CODE = 11112;
    public static final int FACEBOOK_CANCEL_LOGIN_REQUEST_CODE = 11113;
    public static final int FACEBOOK_SHARE_LOGIN_REQUEST_CODE = 11114;


    /**
     * A connect request is 5555. The two result codes, 5551 and 5552, tell whether the user left
     * through the connect button or by going back.
     */
    public static final int VISITOR_CONNECT_REQUEST_CODE =5555 ;
    public static final int VISITOR_CONNECT_BUTTON_RESULT_CODE =5551 ;
    public static final int VISITOR_CONNECT_BACK_RESULT_CODE =5552 ;

}
