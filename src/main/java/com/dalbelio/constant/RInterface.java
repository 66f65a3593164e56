/*
 * Builds every service address from one host string by concatenation. Login, home, verification,
 * query, parking-code and order calls sit under /AppWS/, a few sit under /api/v2/, and
 * live-broadcast calls sit under /LiveWatch/live/, so changing DALBELIO_MAIN moves them all. Each
 * one is a compile-time constant, so code that uses it gets the text inlined and must be
 * recompiled after a change.
 */
package com.dalbelio.constant;

/**
 * The addresses of the app's services.
 */
public class RInterface {

    /** The app's host: head images, web pages and the live service live under it. */
    public static final String DALBELIO_MAIN = "http://service.example:8080";
    /**
     * Private prefix shared by the profile, system, verification, fund, park and order paths; it
     * ends with a slash, so the method names after it start without one.
     */
    private static final String APP_WS = DALBELIO_MAIN + "/AppWS/";

    /** Retrofit bases of BaseActivity's three clients. */
    public static final String API_BASE = DALBELIO_MAIN + "/api/v2/";
    /**
     * Like the other two bases it ends in a slash, as Retrofit requires of a base URL, and
     * relative paths joined to it start without one.
     */
    public static final String WS_BASE = DALBELIO_MAIN + "/";
    public static final String CONFIG_BASE = DALBELIO_MAIN + "/Xiao4rWS/";

    // 注册登录
    public static final String LOGIN = APP_WS + "profileService2/login";
    public static final String LOGIN_VERIFYCODE = APP_WS + "profileService2/registerWithCode";
    public static final String SEND_VERIFYCODE = APP_WS + "profileService2/sendVerifyCode";
    public static final String GET_VERIFYCODE = APP_WS + "profileService2/getVerifyCode";
    public static final String GET_VERIFYCODE_BYUSERNAME = APP_WS + "profileService2/getVerifyCodeByUsername";
    public static final String CHECK_PHONE = APP_WS + "profileService2/checkPhone";
    public static final String FIND_FORGET_PASSWORD = APP_WS + "profileService2/findPassword";
    public static final String CHANGE_OLDUSERPASSWROD = APP_WS + "profileService2/changeOldUserPassword";
    public static final String OLDUER_BINDERPHONE = APP_WS + "profileService2/oldUserBindPhone";
    public static final String UPDATE_PROFILE = APP_WS + "profileService2/updateProfile";

    // 首页
    public static final String WEATHER_CALL = API_BASE + "tools/weather/";
    public static final String GET_APP_CONFIG_VALUE = APP_WS + "systemService2/getAppConfigValuesList";
    public static final String GET_APP_NOIFICATION = APP_WS + "systemService2/getAppNoification";
    public static final String FEED_BACK = APP_WS + "systemService2/feedback";
    /** Prefix of the tools service (tools/appUpdate). */
    public static final String JIA_WEI_BASE = API_BASE;

    // 实名认证
    public static final String ManualResult = APP_WS + "verifyService2/manualResult";
    public static final String CRET_IDCARDPHOTO = APP_WS + "verifyService2/uploadIdcardPhoto";
    public static final String ZHIMA_CALLBACK = API_BASE + "verify/zhimacallback/";

    // 查询
    public static final String NEW_ACCUMULATION_FUND = APP_WS + "fundService2/queryFund";
    /** Prefix of the medical record pages. */
    public static final String NEW_HIS = DALBELIO_MAIN + "/his/record/";

    // 挪车码
    public static final String SEARCH_COM = APP_WS + "parkService2/searchCom";
    public static final String GET_ADVERTISEMENT = APP_WS + "parkService2/getAdvertisement";
    public static final String MODIFY_PARK_CODE = APP_WS + "parkService2/modifyParkCode";

    // 订单
    public static final String GET_ORDER = APP_WS + "orderService2/getOrder";
    public static final String GET_SUBMISSION = APP_WS + "orderService2/getSubmission";

    // 直播
    public static final String LIVE_STATUS = DALBELIO_MAIN + "/LiveWatch/live/getLiveStatus";
    public static final String BIND_VHALL_ID = DALBELIO_MAIN + "/LiveWatch/live/bindVhallId";
    public static final String LIVE_CURRENT_ONLINE_NUMBER = DALBELIO_MAIN + "/LiveWatch/live/currentOnlineNumber";
    public static final String SAVE_WX_PREPAYID = DALBELIO_MAIN + "/LiveWatch/live/saveWxPrepayId";
}
