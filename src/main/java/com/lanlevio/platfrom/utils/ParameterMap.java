/*
 * Builds the common request parameter map. It holds device identifiers and screen and OS details
 * from PhoneUtil, and channel, game and SDK version ids taken from SDK params with manifest
 * meta-data as fallback. It also holds the app version code, a millisecond timestamp, and a
 * signature over that timestamp, the device id and the two ids. getParameterMap is the instance
 * path and uses the shared PhoneUtil. getParam is a static variant that creates its own PhoneUtil
 * and passes the Application explicitly. Most lookups go through the activity returned by
 * YZXSDK.getInstance().getActivity().
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.lanlevio.platfrom.core.SDKParams;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.platfrom.net.http.URLConstant;

import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ParameterMap {

    private static ParameterMap instance;

    private static PhoneUtil phoneUtil;

    /**
     * Lazily creates one shared instance on the first call, and later calls return it.
     */
    public static ParameterMap getInstance() {
        if (instance == null) {
            instance = new ParameterMap();
        }
        return instance;
    }

    /**
     * Each construction overwrites the static phoneUtil, so every instance uses the last one
     * obtained.
     */
    public ParameterMap() {
        phoneUtil = PhoneUtil.getInstance();
    }

    public Map<String, Object> getParameterMap() {
        Map<String, Object> map = new HashMap<>();
        //获取当前时间
        long time = SDKTimeUtil.date2Millis(new Date());
        map.put("packagename", phoneUtil.getPackageName());
        map.put("channelparams", phoneUtil.getPackageName());
        map.put("channelparam", getChannelParam());
        map.put("imei", phoneUtil.getIMEI());
        map.put("oaid", YZXOaid.getInstance().getOaid());
        map.put("mac", phoneUtil.getMacAddress());
        map.put("model", PhoneUtil.getModel());
        map.put("screenwidth", phoneUtil.getScreenWidth() + "");
        map.put("screenheight", phoneUtil.getScreenHeight() + "");
        map.put("manufacturer", PhoneUtil.getBrand());
        map.put("osver", PhoneUtil.getVersion());
        map.put("imsi", phoneUtil.getIMSI());
        map.put("platform", "2");
        String  uuid=SDKTools.getDeviceID(YZXSDK.getInstance().getActivity());
        map.put("uuid",uuid);
        // If reading the Android ID fails, the error is printed and the "androidid" key is left
        // out of the map.
        try {
            String AndroidID=phoneUtil.getAndroidID();
            map.put("androidid", AndroidID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        String ip=PhoneUtil.getIPAddress();
        map.put("userip", ip);
        String ipv6 = PhoneUtil.getIPv6Address();
        // URL-encoding turns the colons of an IPv6 address into %3A, so "fe80::1" becomes
        // "fe80%3A%3A1".
        map.put("useripv6", URLEncoder.encode(ipv6));
        map.put("channelid", getChannelId());
        map.put("gameid", getGameId());
        map.put("sdkverid", getSDKVer());
        map.put("gameverid", getLocalVersion(YZXSDK.getInstance().getActivity()) + "");
        // The same millisecond value is passed to GenerateSign below, so "ts" and the signature
        // share one clock read.
        map.put("ts", time + "");
        // The signature uses the same time and uuid that were put in the map, plus freshly
        // resolved channel and game ids.
        String sign = GenerateSign.getSign(YZXSDK.getInstance().getActivity(), time, uuid, getChannelId(), getGameId());
        map.put("sign", sign);
        // Added last, so any extra parameter whose key matches a built one, such as "channelid",
        // replaces it.
        map.putAll(getOtherParams());
        Log.d("TAG", "getParameterMap: "+map);
        return map;
    }

    /**
     * Returns an empty map rather than null, so putAll above always receives a map.
     */
    private Map<String, Object> getOtherParams() {
        if (YZXSDK.getInstance().getOtherParams() == null) {
            return new HashMap<>();
        }
        return YZXSDK.getInstance().getOtherParams();
    }

    public static String getChannelId() {
        return getChannelId(YZXSDK.getInstance().getActivity());
    }


    /**
     * Resolution order: when IS_DEBUG is "true", YZX_CHANNELID is returned as is, even when empty.
     * Otherwise a non-empty YZX_CHANNELID wins, and failing that the int meta-data
     * "com.lanlevio.channelid" is read. For example, no param and meta-data 2001 gives "2001".
     * With no meta-data, the int lookup returns 0 and the result is "0".
     */
    public static String getChannelId(Activity activity) {
        SDKParams param = YZXSDK.getInstance().getSDKParams(activity);
        if (!TextUtils.isEmpty(param.getString("IS_DEBUG")) && param.getString("IS_DEBUG").equals("true")) {
            return param.getString("YZX_CHANNELID");
        } else {
            if (TextUtils.isEmpty(param.getString("YZX_CHANNELID"))) {
                String str = String.valueOf(MetaDataUtil.getMetaDataInApplicaiton(activity, "com.lanlevio.channelid"));
                if (TextUtils.isEmpty(str)) {
                    return "10000";
                } else {
                    return str;
                }
            } else {
                return param.getString("YZX_CHANNELID");
            }
        }
    }

    private static String getSDKVer() {
        SDKParams param = YZXSDK.getInstance().getSDKParams(YZXSDK.getInstance().getActivity());
        // Falls back to "103" when the SDK params carry no SDK_VER.
        if (TextUtils.isEmpty(param.getString("SDK_VER"))) {
            return "103";
        } else {
            return param.getString("SDK_VER");
        }
    }

    public static String getGameId() {
        return getGameId(YZXSDK.getInstance().getActivity());
    }

    /**
     * Same lookup order as the channel id: SDK params first, then the "com.lanlevio.gameid" int
     * meta-data.
     */
    public static String getGameId(Activity activity) {
        SDKParams param = YZXSDK.getInstance().getSDKParams(activity);
        if (TextUtils.isEmpty(param.getString("YZX_GAME_ID"))) {
            // A missing "com.lanlevio.gameid" entry makes the int lookup return 0, so
            // String.valueOf yields "0" here.
            String str = String.valueOf(MetaDataUtil.getMetaDataInApplicaiton(activity, "com.lanlevio.gameid"));
            if (TextUtils.isEmpty(str)) {
                return "10000";
            } else {
                return str;
            }
        } else {
            return param.getString("YZX_GAME_ID");
        }
    }

    public static String getChannelParam() {
        return getChannelParam(YZXSDK.getInstance().getActivity());
    }

    public static String getChannelParam(Context context) {
        // The meta-data value is turned into a string, and only an empty string triggers the "0_0"
        // default.
        String str = String.valueOf(YZXSDK.getInstance().getMetaData(context, "com.lanlevio.net.channel"));
        if (TextUtils.isEmpty(str)) {
            return "0_0";
        } else {
            return str;
        }
    }

    /**
     * Static variant of getParameterMap that creates a fresh PhoneUtil and makes Application-based
     * calls. It sends "userip" as "0", takes sdkverid from URLConstant instead of SDK_VER, and
     * adds no oaid, androidid, IPv6 or extra params.
     */
    public static Map<String, Object> getParam() {

        PhoneUtil phoneUtil = new PhoneUtil();

        Map<String, Object> map = new HashMap<String, Object>();

        //获取当前时间
        long time = SDKTimeUtil.date2Millis(new Date());

        map.put("packagename", YZXSDK.getInstance().getActivity().getPackageName());

        map.put("imei", phoneUtil.getIMEI(YZXSDK.getInstance().getActivity().getApplication()));
        map.put("mac", phoneUtil.getMacAddress());
        map.put("model", phoneUtil.getModel());
        map.put("screenwidth", phoneUtil.getScreenWidth(YZXSDK.getInstance().getActivity().getApplication().getApplicationContext()) + "");
        map.put("screenheight", phoneUtil.getScreenHeight(YZXSDK.getInstance().getActivity().getApplication().getApplicationContext()) + "");
        map.put("manufacturer", phoneUtil.getBrand());
        map.put("osver", phoneUtil.getVersion());
        map.put("imsi", phoneUtil.getIMSI(YZXSDK.getInstance().getActivity().getApplication()));
        map.put("platform", "2");
        String  uuid=SDKTools.getDeviceID(YZXSDK.getInstance().getActivity().getApplication());
        map.put("uuid",uuid);
        map.put("userip", "0");
        map.put("channelid", ParameterMap.getChannelId());
        //gameid
        map.put("gameid", ParameterMap.getGameId());
        map.put("sdkverid", URLConstant.SDKVERID);
        //获取游戏的版本号
        map.put("gameverid", ParameterMap.getLocalVersion(YZXSDK.getInstance().getActivity().getApplication()) + "");
        //时间戳
        map.put("ts", time + "");
        //生成签名
        String sign = GenerateSign.getSign(YZXSDK.getInstance().getActivity(), time, uuid, ParameterMap.getChannelId(), ParameterMap.getGameId());
        map.put("sign", sign);
        return map;
    }


    /**
     * @return int
     * @说明 获取版本号
     */
    public static int getLocalVersion(Activity context) {
        // Holds android:versionCode of the activity's package, and stays 0 if the package lookup
        // fails.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getApplicationContext().getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
            Log.d("TAG", "本软件的版本号：" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Same as the Activity overload, for callers that hold only the Application.
     */
    public static int getLocalVersion(Application context) {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getApplicationContext().getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
            Log.d("TAG", "本软件的版本号：" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * @return String 版本名称
     * @说明 获取版本名称
     */
    public static String getLocalVersionName(Context context) {
        // Holds android:versionName, and stays "" if the package cannot be found.
        String versionName = "";
        try {
            //获取软件版本名称,对应AndroidManifest.xml下android:versionName
            versionName = context.getApplicationContext().getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
            Log.d("TAG", "本软件的版本名：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


}
