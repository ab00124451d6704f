/*
 * Acts as the single entry point between a game's Activity, the SDK backend reached through
 * APIManager, the user, ad, pay and analytics plugin modules, and one game-supplied
 * YZXSDKListener. initialization stores the Activity, starts the plugin modules, then requests
 * init config; on success initConfig may show a notice dialog before firing the static init
 * callback. Channel login results pass through onLoginResult or onLoginResult2, which exchange
 * them with the server and store the returned token; payment orders, role reports and load checks
 * all need that token's openid and stop early without it. Activity lifecycle calls are fanned out
 * to registered ActivityProxyImlp objects in registration order. getActivity throws until an
 * Activity is set, so initialization, setActivity or preInit must run before anything that uses
 * it.
 */
package com.lanlevio.platfrom.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.lanlevio.platfrom.api.APIManager;
import com.lanlevio.platfrom.core.config.InfoBean;
import com.lanlevio.platfrom.core.itf.YZXSDKExitGameCallback;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.core.plugin.ad.YZXAd;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalytics;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.game.YZXQualificationCallback;
import com.lanlevio.platfrom.core.plugin.game.YZXQualificationParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPay;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;
import com.lanlevio.platfrom.imlp.user.LoginStatus;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.model.InitModel;
import com.lanlevio.platfrom.model.LoginModel;
import com.lanlevio.platfrom.model.PayOrderModel;
import com.lanlevio.platfrom.model.QualificationModel;
import com.lanlevio.platfrom.net.http.callback.JsonCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.utils.ParameterMap;
import com.lanlevio.platfrom.utils.ProgressManager;
import com.lanlevio.platfrom.utils.SDKTools;
import com.lanlevio.platfrom.utils.YZXSDKAltDialog;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.platfrom.view.ui.MfShowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * All state lives in one lazily created instance; getInstance and the mutable fields have no
 * synchronization.
 */
public class YZXSDK {

    private static YZXSDK instance = null;
    /**
     * Filled only by registerActivity; this class has no method that removes entries, so each
     * registration receives every forwarded event for the life of the instance.
     */
    private List<ActivityProxyImlp> activityCallbacks = new ArrayList<>();
    /**
     * This field has the same name as its interface type; in expressions inside this class the
     * name refers to the field, so calls like initSuc go to the stored callback.
     */
    private static YZXSDKInitCallback YZXSDKInitCallback;
    /**
     * Null until a login exchange succeeds or setNTToken is called, and set back to null by
     * onLogout; isLogin and every openid check read it.
     */
    private NTToken tokenData = null;
    /**
     * Stays empty unless an init response carries a non-empty ext value.
     */
    private String initExt = "";
    /**
     * Starts false, becomes true in onLogout and is reset to false by each successful login.
     */
    private boolean isLogout = false;
    /**
     * The setter replaces the whole map reference rather than merging entries.
     */
    private Map<String, Object> otherParams = new HashMap<>();

    public void setOtherParams(Map<String, Object> otherParams) {
        this.otherParams = otherParams;
    }

    public Map<String, Object> getOtherParams() {
        return otherParams;
    }

    public String getInitExt() {
        return initExt;
    }

    private void setInitExt(String initExt) {
        this.initExt = initExt;
    }

    public YZXAnalyticsParams getYZXAnalyticsParams() {
        return yzxAnalyticsParams;
    }

    /**
     * The first response with code 200 is cached in qualificationParams and later calls answer at
     * once from the cache. A non-200 code or a request failure hands the callback a fresh empty
     * YZXQualificationParams and caches nothing, so the next call repeats the request.
     */
    public void getQualificationParams(Activity activity, YZXQualificationCallback yzxQualificationCallback) {
        if (qualificationParams != null) {
            yzxQualificationCallback.qualification(qualificationParams);
            return;
        }
        APIManager.getInstance().getQualificationInfo(activity, new JsonCallback<QualificationModel>() {
            @Override
            public void onSuccess(QualificationModel qualificationModel) {
                if (qualificationModel.getCode() == 200) {
                    qualificationParams = qualificationModel.getData();
                    yzxQualificationCallback.qualification(qualificationParams);
                } else {
                    yzxQualificationCallback.qualification(new YZXQualificationParams());
                }

            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                yzxQualificationCallback.qualification(new YZXQualificationParams());

            }
        });
    }

    /**
     * Uses the stored Activity, so it throws if no Activity has been set yet.
     */
    public String getMetaData(String key) {
        return SDKTools.getMetaData(getActivity(), key);
    }

    public String getMetaData(Context context, String key) {
        return SDKTools.getMetaData(context, key);
    }

    /**
     * Reads PRIVACY from the config asset; only the exact string "true" returns true. A missing or
     * empty key, or any other value such as "True", returns false.
     */
    public boolean usePrivacy(Activity activity) {
        SDKParams sdkParams = getSDKParams(activity);
        if (TextUtils.isEmpty(sdkParams.getString("PRIVACY"))) {
            YZXSDKLogger.d("不需要配置用户协议");
            return false;
        } else {
            if (sdkParams.getString("PRIVACY").equals("true")) {
                YZXSDKLogger.d("需要配置用户协议");
                return true;
            }
        }
        return false;
    }

    /**
     * Also sets the logger's debug flag: an empty or missing IS_DEBUG sets it false and "true"
     * sets it true. Any other non-empty value, for example "yes", returns false but leaves the
     * logger flag as it was.
     */
    public boolean isDebug() {
        SDKParams sdkParams = getSDKParams(getActivity());
        if (TextUtils.isEmpty(sdkParams.getString("IS_DEBUG"))) {
            YZXSDKLogger.isDebug = false;
            return false;
        } else {
            if (sdkParams.getString("IS_DEBUG").equals("true")) {
                YZXSDKLogger.isDebug = true;
                return true;
            }
        }
        return false;
    }
    /**
     * Returns null, not an empty string, when YZX_BASE_URL is missing or empty.
     */
    public String getBaseUrl() {
        SDKParams sdkParams = getSDKParams(getActivity());
        if (TextUtils.isEmpty(sdkParams.getString("YZX_BASE_URL"))) {
            return null;
        } else {
            return sdkParams.getString("YZX_BASE_URL");
        }
    }

    /**
     * A token alone is not enough; it must also carry a non-empty SDK user id.
     */
    public boolean isLogin() {
        if (getNTToken() != null && !TextUtils.isEmpty(getNTToken().getSdkUserID())) {
            return true;
        }
        return false;
    }

    public boolean isLogout() {
        return isLogout;
    }

    /**
     * Requires a stored token; before login or after onLogout getNTToken returns null and this
     * call dereferences it. The same holds for setSupportAuth.
     */
    public void setAntiAddictionStatus(int code) {
        getNTToken().setAntiAddictionStatus(code);
    }

    public void setSupportAuth(boolean status) {
        getNTToken().setSupportAuth(status);
    }

    /**
     * Each call asks SDKTools for the yzx_config.properties asset map and wraps it in a new
     * SDKParams; nothing is cached here, so usePrivacy, isDebug and getBaseUrl each repeat this
     * lookup.
     */
    public SDKParams getSDKParams(Context context) {
        Map<String, String> metaData = SDKTools.getAssetPropConfig(context, "yzx_config.properties");
        SDKParams params = new SDKParams(metaData);
        return params;
    }

    /**
     * Shown against the stored Activity with the long duration.
     */
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    public void setYZXAnalyticsParams(YZXAnalyticsParams yzxAnalyticsParams) {
        this.yzxAnalyticsParams = yzxAnalyticsParams;
    }

    /**
     * Lazy creation with no locking; the first caller creates the instance.
     */
    public static YZXSDK getInstance() {
        if (instance == null) {
            instance = new YZXSDK();
        }
        return instance;
    }

    /**
     * Cache for getQualificationParams; filled only from a code 200 response.
     */
    private YZXQualificationParams qualificationParams;

    private ProgressDialog progressDialog;

    /**
     * Holds one listener; setSDKListener replaces any earlier one, and every forwarding method
     * skips the call when this is null.
     */
    private YZXSDKListener listeners;


    /**
     * 设置接口回调
     **/
    public void setSDKListener(YZXSDKListener listener) {
        this.listeners = listener;
        YZXSDKLogger.i("设置接口回调");
    }

    /**
     * Must be set before the init response is handled, because initConfig only calls initSuc when
     * this is non-null at that moment and does not retry.
     */
    public static void setinitCallback(YZXSDKInitCallback callback) {
        YZXSDKInitCallback = callback;
        
    }

    public NTToken getNTToken() {
        return this.tokenData;
    }


    public void toExitWithUI() {
        toExitWithUI(null);
    }

    //退出弹窗
    public void toExitWithUI(YZXSDKExitGameCallback exitCallback) {
        // The first Runnable reports exitSuc before calling toExit so the callback runs while the
        // process is still alive; the second Runnable only reports exitCancel. A null callback is
        // allowed in both.
        YZXSDKAltDialog.showDialog(getActivity(), true, "温馨提示", "真的要退出游戏嘛", "", new Runnable() {
            @Override
            public void run() {
                if (exitCallback != null) {
                    exitCallback.exitSuc();
                }
                toExit();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (exitCallback != null) {
                    exitCallback.exitCancel();
                }
            }
        });
    }

    //直接退出游戏
    public void toExit() {
        // Brings the home screen forward with CLEAR_TOP, finishes the stored Activity and then
        // kills this process by its pid.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
        getActivity().finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(getActivity().ACTIVITY_SERVICE);
        manager.killBackgroundProcesses(getActivity().getPackageName());
    }


    /**
     * Replaces the token directly with no server exchange, and so changes the result of isLogin
     * and of every openid check.
     */
    public void setNTToken(NTToken mNTToken) {
        this.tokenData = mNTToken;
    }

    /**
     * 调用此方法及时发货
     */
    public void deliverNotify(Map<String, Object> params, JsonCallback jsonCallback) {
        // Passes the caller's map and callback straight to APIManager without adding login fields.
        APIManager.getInstance().deliverNotify(params, jsonCallback);
    }

    /**
     * The Activity is stored first because initConfig, the analytics module and toasts rely on
     * getActivity. User, ad and pay modules start before the network request. An exception thrown
     * synchronously by APIManager.init is only logged; the listener gets no result in that path.
     */
    public void initialization(final Activity activity) {
        this.mActivity = activity;
        //渠道初始调用
        YZXUsers.getInstance().init();
        YZXAd.getInstance().init(activity.getApplication());
        YZXPay.getInstance().init();
        try {
            APIManager.getInstance().init(new HashMap<String, Object>(), new JsonCallback<InitModel>() {

                @Override
                public void onSuccess(InitModel result) {
                    // Only code 200 counts as success; any other code sends event code 2 to the
                    // listener and shows a toast carrying the request id.
                    if (result.getCode() == 200) {
                        initConfig(result);
                    } else {
                        YZXSDKLogger.i("初始化失败");
                        onResult(2, "YZX初始化错误 请检查您的参数");
                        Toast.makeText(activity, "初始化错误,请检查您的基本参数是否配置正确，RequestId=" + result.getRequestId(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    YZXSDKLogger.i("初始化失败");
                    onResult(2, "YZX初始化错误 请检查您的参数");
                    Toast.makeText(activity, "初始化错误,请检查您的基本参数是否配置正确", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            YZXSDKLogger.i("初始化失败");
            YZXSDKLogger.e(e.toString());

        }
    }

    /**
     * When the notice has non-empty content, the game URL event, the ext value and initSuc are
     * deferred until the dialog's Runnable runs; otherwise they happen at once. The analytics
     * module is started at the end in both cases, so with a notice it starts before the dialog is
     * dismissed.
     */
    private void initConfig(InitModel result) {
        //初始化成功
        if (result.getData().getNotice() != null && result.getData().getNotice().getContent().length() > 0) {
            MfShowDialog.getInstance().showNoticDialog(getActivity(), GsonUtil.GsonString(result.getData().getNotice()),
                    1, GsonUtil.GsonString(result), new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(result.getData().getGameurl())) {
                                // Event code 41 carries the game URL to the listener, and only
                                // when the URL is non-empty.
                                onResult(41, result.getData().getGameurl());
                            }
                            if (!TextUtils.isEmpty(result.getData().getExt())) {
                                // An empty ext leaves any earlier initExt value in place.
                                setInitExt(result.getData().getExt());
                            }
                            if (YZXSDKInitCallback != null) {
                                YZXSDKLogger.i("超级SDK:初始化成功");
                                YZXSDKInitCallback.initSuc();
                            }
                        }
                    });
        } else {
            if (!TextUtils.isEmpty(result.getData().getGameurl())) {
                onResult(41, result.getData().getGameurl());
            }
            if (!TextUtils.isEmpty(result.getData().getExt())) {
                setInitExt(result.getData().getExt());
            }
            if (YZXSDKInitCallback != null) {
                YZXSDKLogger.i("超级SDK:初始化成功");
                YZXSDKInitCallback.initSuc();
            }
        }

        //初始成功调用
        YZXAnalytics.getInstance().init(getActivity());

    }

    /**
     * Set by initialization, setActivity and preInit; the latest call wins.
     */
    private Activity mActivity;

    public Activity getActivity() {
        // Throws NullPointerException with this message when no Activity has been set.
        return Objects.requireNonNull(mActivity, "getActivity:2");
    }

    /**
     * Bound to the main looper when the singleton is constructed.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * post queues the Runnable, so even a caller already on the main thread sees it run later,
     * after the current message.
     */
    public void runOnMainThread(Runnable runnable) {
        if (null != mainThreadHandler) {
            mainThreadHandler.post(runnable);
        } else if (null != mActivity) {
            mActivity.runOnUiThread(runnable);
        }
    }

    /**
     * Results are dropped without a trace when no listener is set.
     */
    public void onResult(int enevtCode, String msg) {
        if (listeners != null) {
            listeners.onResult(enevtCode, msg);
        }
    }

    public void onAuthentication(int status, boolean bIsAdult) {
        if (listeners != null) {
            listeners.onAuthentication(status, bIsAdult);
        }
    }

    public void onResult(int enevtCode) {
        onResult(enevtCode, "");
    }


    private void onAuthResult(NTToken data) {
        if (listeners != null) {
            listeners.onAuthResult(data);
        }
    }


    public void onSwitchAccount() {
        if (listeners != null) {
            listeners.onSwitchAccount();
        }
    }


    public void onSwitchAccount(NTToken token) {
    }

    /**
     * The token is cleared and isLogout set before the listener is told, so isLogin already
     * returns false inside the listener's onLogout.
     */
    public void onLogout() {
        this.tokenData = null;
        this.isLogout = true;
        YZXSDKLogger.i("超级SDK:注销");
        if (listeners != null) {
            listeners.onLogout();
        }
    }

    public void onPayResult(int payresultcode, String payresultmsg) {
        if (listeners != null) {
            listeners.onPayResult(payresultcode, payresultmsg);
        }
    }

    /**
     * Later calls that use getActivity, including toasts and dialogs, go to this Activity.
     */
    public void setActivity(Activity act) {
        mActivity = act;
    }


    /**
     * 预初始化：设置当前Activity并提前初始化渠道用户模块
     */
    public void preInit(Activity act) {
        // The Activity is set before earlyInit so that getActivity works during and after the user
        // module's early setup.
        setActivity(act);
        YZXUsers.getInstance().earlyInit();
    }

    public String getPayPrivateKey() {
        return "";
    }



    public void exit() {

    }

    public int getSubChannel() {
        return 0;
    }



    public boolean isAuto() {
        return false;
    }



    /**
     * 覆写onRequestPermissionsResult
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        YZXSDKLogger.i("onRequestPermissionsResult");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 覆写onKeyDown
     *
     * @param keyCode 按键类型
     * @param event   对应事件
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
        // This method returns void, so the host gets no sign of whether any proxy handled the key.
        YZXSDKLogger.i("onKeyDown");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onKeyDown(keyCode, event);
        }
    }

    /**
     * 覆写ActivityResult
     *
     * @param requestCode 请求码说明
     * @param resultCode  回传码
     * @param data        回传值
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YZXSDKLogger.i("onActivityResult");
        // Every proxy receives every result; filtering by request code is left to each proxy.
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void attachBaseContext() {
        YZXSDKLogger.i("attachBaseContext");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.attachBaseContext();
        }
    }

    public void onBackPressed() {
        YZXSDKLogger.i("onBackPressed");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onBackPressed();
        }
    }

    public void onCreate() {
        YZXSDKLogger.i("onCreate");
        onCreate(null);
    }

    /**
     * Each proxy receives the no-argument onCreate and then the Bundle version, so a proxy that
     * implements both sees two calls. onCreate() reaches here with a null Bundle.
     */
    public void onCreate(Bundle savedInstance) {
        YZXSDKLogger.i("onCreate bundle");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onCreate();
            act.onCreate(savedInstance);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        YZXSDKLogger.i("onRestoreInstanceState bundle");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        YZXSDKLogger.i("onSaveInstanceState bundle");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onSaveInstanceState(outState);
        }
    }

    public void onInstall() {
        YZXSDKLogger.i("onInstall");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onInstall();
        }
    }

    public void onStart() {
        YZXSDKLogger.i("onStart");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onStart();
        }
    }

    public void onPause() {
        YZXSDKLogger.i("onPause");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onPause();
        }
    }

    public void onResume() {
        YZXSDKLogger.i("onResume");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onResume();
        }
    }

    public void onNewIntent(Intent intent) {
        YZXSDKLogger.i("onNewIntent");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onNewIntent(intent);
        }
    }

    public void onStop() {
        YZXSDKLogger.i("onStop");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onStop();
        }
    }

    public void onDestroy() {
        YZXSDKLogger.i("onDestroy");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onDestroy();
        }
    }

    public void onRestart() {
        YZXSDKLogger.i("onRestart");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onRestart();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        YZXSDKLogger.i("onConfigurationChanged");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onConfigurationChanged(newConfig);
        }
    }

    public void onRequestPermissionResult() {

    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        YZXSDKLogger.i("onRequestPermissionResult");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        // Logs once for every touch event passed in.
        YZXSDKLogger.i("dispatchTouchEvent");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.dispatchTouchEvent(ev);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        YZXSDKLogger.i("onWindowFocusChanged");
        for (ActivityProxyImlp act : activityCallbacks) {
            act.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * 注册生命周期ActivityProxyImlp
     */
    public void registerActivity(ActivityProxyImlp activity) {
        // ArrayList.add keeps duplicates, so registering the same proxy twice forwards each event
        // to it twice. Registering from inside a forwarded callback changes the list during
        // iteration and causes a ConcurrentModificationException.
        YZXSDKLogger.i("注册生命周期");
        activityCallbacks.add(activity);
    }

    public void onPayOrder(YZXPayParams params, YZXPayOrderCallback callback) {
        onPayOrder(params, null, callback);
    }

    /**
     * Without a stored token that has a non-empty openid, this returns at once; the callback is
     * never called and no event is sent. A null map is replaced by a new one, and a supplied map
     * is filled in place.
     */
    public void onPayOrder(YZXPayParams payParams, Map<String, Object> params, YZXPayOrderCallback callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (getNTToken() == null || TextUtils.isEmpty(getNTToken().getOpenid())) {
            YZXSDKLogger.i("未登录");
            return;
        }
        params.put("openid", getNTToken().getOpenid());
        // For this one channel id the openid value is overwritten with its URL-encoded form.
        if (ParameterMap.getChannelId().equals("10397")) {
            params.put("openid", URLEncoder.encode(getNTToken().getOpenid()));
        }
        Log.d("支付参数", "onPayOrder: " + params.toString());
        params.put("warename", payParams.getProductName());
        params.put("paybill", payParams.getPrice());
        // Count and role level are turned into strings, while price and the other fields are
        // stored as the getters return them.
        params.put("count", payParams.getBuyNum() + "");
        params.put("extstr", payParams.getExtension1());
        params.put("serverid", payParams.getServerId());
        params.put("servername", payParams.getServerName());
        params.put("roleid", payParams.getRoleId());
        // The role name is URL-encoded, so it must be non-null.
        params.put("rolename", URLEncoder.encode(payParams.getRoleName()));
        params.put("rolelevel", payParams.getRoleLevel() + "");
        params.put("signature", payParams.getSign());
        params.put("cuid", getNTToken().getSdkUserID());
        params.put("cusername", getNTToken().getSdkUsername());
        params.put("cptradecode", payParams.getTradecode());
        params.put("props", payParams.getProps());

        Log.d("支付参数", "onPayOrder: " + params.toString());
        // The progress dialog is shown before the request and dismissed in both the success and
        // failure paths.
        ProgressDialog dialog = ProgressManager.creat(getActivity());
        ProgressManager.show(dialog);
        APIManager.getInstance().onPayOrder(params, new JsonCallback<PayOrderModel>() {
            @Override
            public void onSuccess(PayOrderModel result) {
                ProgressManager.dismiss(dialog);
                if (result.getCode() == 200) {
                    // A pay limit of 1 with a tip message shows a type 3 notice and stops; a
                    // pay_change of 1 stops silently. In both cases the order callback is not
                    // called.
                    if(result.getData().getPay_limit()==1&&!TextUtils.isEmpty(result.getData().getTip_msg())){
                        MfShowDialog.getInstance().showNoticDialog(getActivity(),GsonUtil.GsonString(result.getData()),3,null,null);
                        return;
                    }
                    if(result.getData().getPay_change()==1){
                        return;
                    }
                    YZXSDKLogger.i("超级SDK:支付下单成功");

                    // The server's order fields are written into the caller's own payParams
                    // object, which is then passed to the callback. Extension1, sent as extstr
                    // above, is overwritten with the server's data value, the same value that goes
                    // into Extension2.
                    payParams.setPayNotifyUrl(result.getData().getNotifyurl());
                    payParams.setSign(result.getData().getSign());
                    payParams.setTime(result.getData().getTime());
                    payParams.setExtension1(result.getData().getData());
                    payParams.setOrderID(result.getData().getOrderid());
                    payParams.setTransid(result.getData().getTransid());
                    payParams.setExtension2(result.getData().getData());
                    payParams.setCkey(result.getData().getCkey());
                    payParams.setCorderid(result.getData().getCorderid());
                    payParams.setPaykey(result.getData().getPaykey());
                    payParams.setGamemoney(result.getData().getGamemoney());
                    payParams.setTradecode(result.getData().getTradecode());
                    payParams.setOrderData(result.getData().getOrderData());
                    payParams.setStatus(result.getData().getStatus());
                    payParams.setGoodsid(result.getData().getGoodsid());
                    payParams.setExtension(result.getData().getExtension());
                    payParams.setSzPayJson(result.getData().getSzPayJson());
                    callback.order(payParams);

                } else {
                    // A non-200 code logs and shows a toast with the request id; the order
                    // callback is not called and the listener gets no event.
                    YZXSDKLogger.i("超级SDK:支付下单失败，RequestId=" + result.getRequestId());
                    Toast.makeText(getActivity(), "订单创建失败，RequestId=" + result.getRequestId(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                YZXSDKLogger.i("超级SDK:支付下单失败");
                Toast.makeText(getActivity(), "订单创建失败", Toast.LENGTH_LONG).show();
                ProgressManager.dismiss(dialog);
            }
        });
    }

    /**
     * Records the most recent params passed to submitInfo, even when the report is not sent
     * because no one is logged in.
     */
    private YZXAnalyticsParams yzxAnalyticsParams;
    /**
     * Holds the text of the most recent report result; each response overwrites it before it is
     * logged.
     */
    String des = "";

    public void submitInfo(YZXAnalyticsParams params) {
        submitInfo(new HashMap<String, Object>(), params);
    }
    /**
     * Type values "1" to "5" mean server select, role create, game enter, level up and game exit,
     * as the first log line lists. params is stored before the login check, and without an openid
     * nothing is sent and no event fires.
     */
    public void submitInfo(Map<String, Object> map, final YZXAnalyticsParams params) {
        YZXSDKLogger.i("上报事件数据类型: 1-选择服务器,2-创建角色,3-进入游戏,4-等级提升,5-退出游戏");
        YZXSDKLogger.i("当前上报类型: " + params.getType());
        this.yzxAnalyticsParams = params;
        if (map == null) {
            map = new HashMap<>();
        }
        if (getNTToken() == null || TextUtils.isEmpty(getNTToken().getOpenid())) {
            return;
        }
        map.put("openid", getNTToken().getOpenid());
        if (ParameterMap.getChannelId().equals("10397")) {
            map.put("openid", URLEncoder.encode(getNTToken().getOpenid()));
        }
        map.put("serverid", params.getServerid());
        map.put("servername", params.getServername());
        map.put("roleid", params.getRoleid());
        map.put("rolename", params.getRolename());
        map.put("rolelevel", params.getRolelevel());
        map.put("cpRoleSign", params.getSignature());
        map.put("props", params.getProps());
        map.put("type", params.getType());
        // A type "3" report stores true in shared preferences under the openid before the request
        // is sent, whatever its outcome; onLoginResult later reads this key to set the token's
        // agree flag.
        if ("3".equals(params.getType())) {
            SharePreUtil.putBoolean(getActivity(), getNTToken().getOpenid(), true);
        }
        APIManager.getInstance().submitInfo(map, new JsonCallback<InfoBean>() {
            @Override
            public void onSuccess(InfoBean result) {
                if (result.getCode() == 200) {
                    // Code 200 sends event code 37 and any other code sends 38. A type outside "1"
                    // to "5" leaves des with the previous report's text.
                    onResult(37, "");
                    switch (params.getType()) {
                        case "1":
                            des = "超级SDK:选服上报成功";
                            break;
                        case "2":
                            des = "超级SDK:创角上报成功";
                            break;
                        case "3":
                            des = "超级SDK:进入游戏上报成功";
                            break;
                        case "4":
                            des = "超级SDK:升级上报成功";
                            break;
                        case "5":
                            des = "超级SDK:退出游戏上报成功";
                            break;
                    }
                } else {
                    switch (params.getType()) {
                        case "1":
                            des = "超级SDK:选服上报失败";
                            break;
                        case "2":
                            des = "超级SDK:创角上报失败";
                            break;
                        case "3":
                            des = "超级SDK:进入游戏上报失败";
                            break;
                        case "4":
                            des = "超级SDK:升级上报失败";
                            break;
                        case "5":
                            des = "超级SDK:退出游戏上报失败";
                            break;
                    }
                    onResult(38, "");
                    YZXSDKLogger.i(des + "，RequestId=" + result.getRequestId());
                }
                // Runs on both branches, so a non-200 result logs its text twice, the first time
                // with the request id.
                YZXSDKLogger.i(des);
            }

            @Override
            public void onFailure(Exception e) {
                // A failed request also sends event code 38 to the listener.
                onResult(38, "");
                switch (params.getType()) {
                    case "1":
                        des = "超级SDK:选服上报失败";
                        break;
                    case "2":
                        des = "超级SDK:创角上报失败";
                        break;
                    case "3":
                        des = "超级SDK:进入游戏上报失败";
                        break;
                    case "4":
                        des = "超级SDK:升级上报失败";
                        break;
                    case "5":
                        des = "超级SDK:退出游戏上报失败";
                        break;
                }
                YZXSDKLogger.i(des);
            }
        });

    }

    public void collect(Map<String, Object> map) {
        APIManager.getInstance().collect(map, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                // The raw response string becomes the message of event code 37; a failure sends
                // code 38 with a fixed message.
                onResult(37, result);
            }

            @Override
            public void onFailure(Exception e) {
                onResult(38, "收集事件失败");
            }
        });
    }

    public void checkLoadHome(final YZXAnalyticsParams yzxAnalyticsParams, StringCallback stringCallback) {
        // Without a logged-in openid this sends event code 48 and returns, and stringCallback is
        // never invoked.
        if (getNTToken() == null || TextUtils.isEmpty(getNTToken().getOpenid())) {
            onResult(48);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("openid", getNTToken().getOpenid());
        // copenid is the channel SDK user id, while openid is the id returned by the login
        // exchange.
        params.put("copenid", getNTToken().getSdkUserID());
        params.put("serverid", yzxAnalyticsParams.getServerid());
        params.put("roleid", yzxAnalyticsParams.getRoleid());
        APIManager.getInstance().checkLoadHome(params, stringCallback);

    }

    public void getChannelUserInfo(Map<String, Object> params,JsonCallback jsonCallback) {
        APIManager.getInstance().getChannelToken(params, jsonCallback);
    }
    public void getChannelUserInfo2(Map<String, Object> params,StringCallback stringCallback) {
        // Unlike getChannelUserInfo, this route passes the stored Activity, so it throws when none
        // is set.
        APIManager.getInstance().getChannelToken2(getActivity(),params, stringCallback);
    }
    public void userPlayCheck(JsonCallback callback) {
        APIManager.getInstance().userPlayCheck(new HashMap<String, Object>(), callback);
    }
    public void heartBeat(JsonCallback callback){
        APIManager.getInstance().heartBeat(new HashMap<String, Object>(),callback);
    }

    /**
     * Sends the channel login result to the server: the openid parameter is the channel SDK user
     * id, and the server's reply supplies the openid that all later requests use. A null map is
     * replaced by a new one. Failure paths send event code 5 to the listener but never call the
     * LoginStatus callback.
     */
    public void onLoginResult(final NTToken results, Map<String, Object> params, LoginStatus status) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("params", results.getExtension());
        params.put("openid", results.getSdkUserID());
        params.put("sdkindex", results.getSdkindex());
        params.put("username", results.getSdkUsername());
        params.put("nickname", results.getNickname());
        APIManager.getInstance().getToken(params, new JsonCallback<LoginModel>() {
            @Override
            public void onSuccess(LoginModel result) {
                if (result.getCode() == 200) {
                    // A registration limit of 1 with a tip message shows a type 2 notice and stops
                    // before any token is stored, so the player stays logged out and neither the
                    // listener nor status is notified.
                    if(result.getData().getReg_limit()==1&&!TextUtils.isEmpty(result.getData().getTip_msg())){
                        MfShowDialog.getInstance().showNoticDialog(getActivity(),GsonUtil.GsonString(result.getData()),2,null,null);
                        return;
                    }
                    results.setOpenid(result.getData().getOpenid());
                    results.setChannelid(result.getData().getChannelid());
                    results.setSign(result.getData().getSign());
                    results.setTimeStamp(result.getData().getTs());
                    results.setData(GsonUtil.GsonString(result));
                    results.setGameName(SDKTools.getAppName(getActivity()));
                    results.setVersionId(ParameterMap.getChannelParam());
                    results.setGameId(ParameterMap.getGameId());
                    results.setChannelPackageId(results.getChannelPackageId());
                    results.setSuc(true);
                    results.setRegister(result.getData().isRegister());
                    // Reads the flag that a type "3" submitInfo report stored under this openid;
                    // it defaults to false for an openid that has never entered the game.
                    boolean agree = SharePreUtil.getBoolean(getActivity(), results.getOpenid(), false);
                    results.setAgree(agree);
                    // The token is stored and isLogout cleared before any callback runs, so
                    // isLogin and getNTToken already reflect the new login inside them. The
                    // listener hears onAuthResult before the LoginStatus callback.
                    tokenData = results;
                    isLogout = false;
                    if (listeners != null) {
                        YZXSDKLogger.i("超级SDK:登录成功");
                        onAuthResult(results);
                    }
                    if (status != null) {
                        status.onSuccess(tokenData);
                    }
                } else {
                    YZXSDKLogger.i("超级SDK:登录失败:，RequestId=" + result.getRequestId());
                    // A non-200 code shows a toast and sends event code 5; a request failure sends
                    // only event code 5, with no toast.
                    getInstance().showToast("登录失败-2，RequestId=" + result.getRequestId());
                    onResult(5, "登录失败");
                }

            }

            @Override
            public void onFailure(Exception e) {
                onResult(5, "登录失败");
            }
        });

    }
    /**
     * Follows the same flow as onLoginResult but calls getToken2 with the stored Activity and
     * parses the raw JSON with Gson itself. It fills fewer token fields: game name, version, game
     * id, channel package id, register and agree are not set here.
     */
    public void onLoginResult2(final NTToken results, Map<String, Object> params, LoginStatus status) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("params", results.getExtension());
        params.put("openid", results.getSdkUserID());
        params.put("sdkindex", results.getSdkindex());
        params.put("username", results.getSdkUsername());
        params.put("nickname", results.getNickname());
        APIManager.getInstance().getToken2(getActivity(),params, new StringCallback() {

            @Override
            public void onSuccess(String json) {
                LoginModel result=GsonUtil.GsonToBean(json,LoginModel.class);
                if (result.getCode() == 200) {
                    if(result.getData().getReg_limit()==1&&!TextUtils.isEmpty(result.getData().getTip_msg())){
                        MfShowDialog.getInstance().showNoticDialog(getActivity(),GsonUtil.GsonString(result.getData()),2,null,null);
                        return;
                    }
                    results.setOpenid(result.getData().getOpenid());
                    results.setChannelid(result.getData().getChannelid());
                    results.setSign(result.getData().getSign());
                    results.setTimeStamp(result.getData().getTs());
                    results.setData(GsonUtil.GsonString(result));
                    results.setSuc(true);
                    tokenData = results;
                    isLogout = false;
                    if (listeners != null) {
                        onAuthResult(results);
                    }
                    if (status != null) {
                        status.onSuccess(tokenData);
                    }
                } else {
                    YZXSDKLogger.i("超级SDK:登录失败:，RequestId=" + result.getRequestId());
                    getInstance().showToast("登录失败-2，RequestId=" + result.getRequestId());
                    onResult(5, "登录失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                onResult(5, "登录失败");
            }
        });
    }

    /**
     * Login without a LoginStatus callback; only the listener is told of success.
     */
    public void onLoginResult(final NTToken results, Map<String, Object> params) {
        onLoginResult(results, params, null);


    }

    /**
     * Sends only the token's own fields, with a fresh parameter map.
     */
    public void onLoginResult(final NTToken results) {
        onLoginResult(results, null);

    }

    private void showDialog() {
        progressDialog = new ProgressDialog(getInstance().getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    private void dissmiss() {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }
}
