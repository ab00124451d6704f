/*
 * Holds, as string constants, the request paths of the platform endpoints the SDK calls, from init
 * and tokens through payment, reporting, heartbeat and crash upload, plus the SDK version id.
 */
package com.lanlevio.platfrom.net.http;

/**
 * 平台接口地址（相对 YZX_BASE_URL）
 */
public class URLConstant {

    public static final String SDKVERID = "103";

    /**
     * Paths carry no leading slash; the ones ending in 2 are separate endpoints, not aliases of
     * the unnumbered ones.
     */
    public static final String INIT = "sdk/init";
    public static final String QUALIFICATION = "sdk/qualification";
    public static final String GET_TOKEN = "sdk/getToken";
    public static final String GET_TOKEN2 = "sdk/getToken2";
    public static final String GET_CHANNEL_TOKEN = "sdk/getChannelToken";
    public static final String GET_CHANNEL_TOKEN2 = "sdk/getChannelToken2";
    public static final String PAY_ORDER = "sdk/onPayOrder";
    public static final String DELIVER_NOTIFY = "sdk/deliverNotify";
    public static final String SUBMIT_INFO = "sdk/submitInfo";
    public static final String COLLECT = "sdk/collect";
    public static final String CHECK_LOAD_HOME = "sdk/checkLoadHome";
    public static final String USER_PLAY_CHECK = "sdk/userPlayCheck";
    public static final String HEART_BEAT = "sdk/heartBeat";
    public static final String CRASH = "sdk/crash";
}
