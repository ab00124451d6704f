/*
 * Hosts an H5 game in a full-screen DWebView and connects its JavaScript calls to the game SDK
 * singleton YZXGameSDK. onCreate inflates the layout, fades in a welcome image and either loads a
 * fixed page or starts SDK init; onInitResult later loads the URL that init reported. JavaScript
 * calls arrive through YZXJavascriptInterface as the YeZiXService methods, which start SDK
 * actions. Login, Pay and SaveData also keep their CompletionHandler in a field. The SDK answers
 * through the YZXInitCallback methods, which turn its status codes into CallBackModel JSON and
 * complete the stored handler; lifecycle, permission and activity-result events are forwarded to
 * the SDK.
 */
package com.synofen.game.h5;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsavia.yzx.aligames.BuildConfig;
import com.dsbridge.CompletionHandler;
import com.dsbridge.YZXJavascriptInterface;
import com.dsbridge.YeZiXService;
import com.dsbridge.cw.DWebView;
import com.lanlevio.game.SupportMethod;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.model.CallBackModel;
import com.lanlevio.platfrom.model.PayJSModel;
import com.lanlevio.platfrom.model.RoleModel;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.lanlevio.platfrom.utils.SDKNetworkUtils;
import com.lanlevio.platfrom.utils.SDKRes;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * jsbridge
 */

public class WebviewActivityWebkit extends Activity implements YeZiXService, YZXInitCallback {

    /**
     * Settings of mWeb, taken in initView just before the zoom level is chosen from screen
     * density.
     */
    WebSettings webSettings;
    private DWebView mWeb;
    //接收h5发过来的参数
    private YZXJavascriptInterface yzxJavascriptInterface;

    /**
     * Each handler comes from the latest JavaScript call of its kind and is replaced by the next
     * one, so an SDK result only answers the most recent Login, Pay or SaveData caller.
     * statusCallBack also answers through the SaveData handler.
     */
    private CompletionHandler<Object> mLoginCompletionHandler, mPayCompletionHandler, mSaveDataCompletionHandler;

    /**
     * Welcome overlay, hidden when its fade-in ends or when login succeeds.
     */
    private ImageView imageView;
    /**
     * Starts an SDK login when clicked, but only after a JavaScript Login call has stored a
     * handler.
     */
    private TextView login_click;

    //浏览器是否已经加载
    private boolean isLoadUrl = false;
    /**
     * When true, onCreate loads a fixed page and skips SDK init; when false, the page URL comes
     * from onInitResult.
     */
    private boolean onlyUrl = false;

    /**
     * URL reported by SDK init with status 41; it is loaded only when a later status 1 arrives.
     */
    private String mUrl;

    /**
     * Chooses flags by API level. Above Honeycomb and below KitKat it only hides the navigation
     * bar. From KitKat on, sticky immersive mode also hides the status bar, so the bars reappear
     * briefly after a swipe. The method runs in onCreate and again on every resume.
     */
    protected void hideBottomMenu() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    /**
     * requestWindowFeature must run before setContentView, or Android throws. The full-screen flag
     * and window attributes are set before any content exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //全屏显示
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        hideBottomMenu();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // 设置异形屏区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //android 9.0 刘海屏适配
            try {
                // Keeps content out of the display cutout area; the mode only takes effect because
                // lp is written back to the window below.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getWindow().setAttributes(lp);
        imageView = new ImageView(this);
        mWeb = new DWebView(this);
        // The inflated layout must provide views with the ids welcome, login_click and web,
        // because the fields are read from it next.
        setContentView(SDKRes.getResId(this, "activity_web_kit", "layout"));

        imageView = findViewById(SDKRes.getId(this, "welcome"));
        login_click = findViewById(SDKRes.getId(this, "login_click"));
        mWeb = findViewById(SDKRes.getId(this, "web"));

        // Alpha goes from 0 to 1 over 1200 ms and plays once; with a repeat count of 0, the
        // REVERSE repeat mode never comes into play.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(0);
        animation.setDuration(1200);
        //动画开始
        imageView.startAnimation(animation);
        // Only onAnimationEnd acts: it removes the welcome image so it no longer covers the web
        // view.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (onlyUrl) {
            mWeb.loadUrl("https://game.example/h5/6001");
        } else {
            // This activity is passed as both context and callback, so the SDK's init outcome
            // comes back to onInitResult, which loads the page.
            YZXGameSDK.getInstance().init(this, this);
        }
        initView();
    }


    private void initView() {
        // The login is started only when a JavaScript Login call has already stored a handler, so
        // onLoginResult has a caller to answer.
        login_click.setOnClickListener(v -> {
                    if (mLoginCompletionHandler != null) {
                        YZXGameSDK.getInstance().login(WebviewActivityWebkit.this);
                    }
                }
        );

        // Remote debugging of page content is on only in debug builds.
        DWebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        //填入接口的类
        yzxJavascriptInterface = new YZXJavascriptInterface(this);

        //注册接口对象，不带命名空间
        mWeb.addJavascriptObject(yzxJavascriptInterface, null);

        //适配不同机型比例
        DisplayMetrics metrics = new DisplayMetrics();
        //获取页面设置对象，需放在下面匹配方法之前
        webSettings = mWeb.getSettings();
        //获取该手机的参数业务逻辑
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // XHIGH, HIGH and TV use FAR; MEDIUM, and any density not listed, use MEDIUM; LOW uses
        // CLOSE. For example, a 480 dpi screen is not listed, so it falls to the default and gets
        // MEDIUM.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_XHIGH:// 超极限
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
            case DisplayMetrics.DENSITY_LOW:// 低
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;
            case DisplayMetrics.DENSITY_HIGH:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_TV:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            default:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
        }


        //重写方法
        mWeb.setWebViewClient(new WebViewClient() {
            // Cancelling makes the WebView refuse the page on any certificate error instead of
            // proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时拒绝加载
                handler.cancel();
            }

            // On the first page start, the same URL is loaded again through loadUrl. isLoadUrl is
            // set beforehand, so the nested page start does not repeat this.
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                if (!isLoadUrl) {
                    isLoadUrl = true;
                    webView.loadUrl(url);
                }
                super.onPageStarted(webView, url, favicon);
            }


            // String overload for older WebView versions. Before the first load it loads the URL
            // itself. Afterwards, returning true without loading blocks the navigation.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (!isLoadUrl) {
                    isLoadUrl = true;
                    webView.loadUrl(url);
                }
                return true;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // 只在游戏所在的站点内跳转
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && TextUtils.equals(webResourceRequest.getUrl().getHost(), Uri.parse(webView.getUrl()).getHost())) {
                    webView.loadUrl(webResourceRequest.getUrl().toString());
                }
                return true;
            }

        });

        // From here on, bridge calls from the page reach this activity's YeZiXService methods.
        yzxJavascriptInterface.setService(this);
    }


    /**
     * Reports a status through the SaveData handler; nothing is sent if SaveData has never been
     * called.
     */
    public void statusCallBack(int status, String statusText) {
        CallBackModel callBackModel = new CallBackModel();
        callBackModel.setStatus(status);
        callBackModel.setStatusText(statusText);
        if (mSaveDataCompletionHandler != null) {
            mSaveDataCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
        }

    }

    /**
     * @param msg               传递消息
     * @param mCompletionHandle 把结果返回给H5的回调
     */
    @Override
    public void InitDSBridge(Object msg, CompletionHandler<Object> mCompletionHandle) {
        // The reply always names the bridge and maps the SDK connection code to a network label.
        // For example, code 4 gives {"Bridge":"AndroidSDKBridge","NetworkType":"4G"}; any code
        // other than 1–4 gives the no-network text.
        Map<String, Object> map = new HashMap<>();
        map.put("Bridge", "AndroidSDKBridge");
        int connectedType = SDKNetworkUtils.getConnectedType(this);
        if (connectedType == 1) {
            map.put("NetworkType", "WIFI");
        } else if (connectedType == 4) {
            map.put("NetworkType", "4G");
        } else if (connectedType == 3) {
            map.put("NetworkType", "3G");
        } else if (connectedType == 2) {
            map.put("NetworkType", "2G");
        } else {
            map.put("NetworkType", "没有网络");
        }


        mCompletionHandle.complete(GsonUtil.GsonString(map));
    }

    /**
     * @param msg               传递消息
     * @param mCompletionHandle 把结果返回给H5的回调
     */
    @Override
    public void Login(Object msg, CompletionHandler<Object> mCompletionHandle) {
        // Stored before login starts so onLoginResult can send the outcome back to the page.
        mLoginCompletionHandler = mCompletionHandle;
        System.out.println("开始登陆");
        YZXGameSDK.getInstance().login(WebviewActivityWebkit.this);
    }

    /**
     * @param msg 传递消息
     */
    @Override
    public void Logout(Object msg) {
        // Shows a re-login prompt, then logs out through the SDK; the SDK's onLogout callback runs
        // init again.
        Toast.makeText(WebviewActivityWebkit.this, "请重新登录", Toast.LENGTH_LONG).show();

        YZXGameSDK.getInstance().logOut();
    }

    /**
     * @param msg               传递消息
     * @param mCompletionHandle 把结果返回给H5的回调
     */
    @Override
    public void Pay(Object msg, CompletionHandler<Object> mCompletionHandle) {

        // The handler is stored before parsing. bill, count and roleLevel must be decimal integer
        // strings; otherwise Integer.parseInt throws and no payment is started.
        mPayCompletionHandler = mCompletionHandle;
        PayJSModel payJSModel = GsonUtil.GsonToBean(msg.toString(), PayJSModel.class);

        System.out.println("mPayCompletionHandler:" + payJSModel.toString());

        YZXPayParams yzxPayParams = new YZXPayParams();
        //商品名称
        yzxPayParams.setProductName(payJSModel.getWareName());
        yzxPayParams.setServerName("service1");
        //商品id
        yzxPayParams.setProductId(payJSModel.getWareName());
        //价格
        yzxPayParams.setPrice(Integer.parseInt(payJSModel.getBill()));
        //充值数量
        yzxPayParams.setBuyNum(Integer.parseInt(payJSModel.getCount()));
        yzxPayParams.setExtension1(payJSModel.getExtStr());
        yzxPayParams.setServerId(payJSModel.getServerID());
        yzxPayParams.setServerName(payJSModel.getServerName());
        yzxPayParams.setRoleId(payJSModel.getRoleID());
        yzxPayParams.setRoleName(payJSModel.getRoleName());
        yzxPayParams.setRoleLevel(Integer.parseInt(payJSModel.getRoleLevel()));

        yzxPayParams.setSign(payJSModel.getSignature());

        // The result arrives in onPayResult, which answers mPayCompletionHandler.
        YZXGameSDK.getInstance().pay(WebviewActivityWebkit.this, yzxPayParams);
    }

    /**
     * @param msg               传递消息
     * @param mCompletionHandle 把结果返回给H5的回调
     */
    @Override
    public void SaveData(Object msg, CompletionHandler<Object> mCompletionHandle) {
        // The handler is kept even when parsing yields null. In that case nothing is submitted,
        // and the handler is only answered by a later onSubmitExtraDataResult or statusCallBack.
        mSaveDataCompletionHandler = mCompletionHandle;

        RoleModel roleModel = GsonUtil.GsonToBean(msg.toString(), RoleModel.class);
        if (roleModel == null) {
            return;
        }
        System.out.println("SaveData:" + roleModel.getMoneyNum());

        System.out.println("SaveData:" + msg);
        YZXAnalyticsParams analyticsParams = new YZXAnalyticsParams();
        analyticsParams.setServername(roleModel.getServerName());
        analyticsParams.setRoleid(roleModel.getRoleID());
        analyticsParams.setServerid(roleModel.getServerID());
        analyticsParams.setRolename(roleModel.getRoleName());
        analyticsParams.setRolelevel(roleModel.getRoleLevel());
        analyticsParams.setType(roleModel.getDataType());
        analyticsParams.setMoneyNum(roleModel.getMoneyNum());
        analyticsParams.setRoleCreateTime(roleModel.getRoleCreateTime());
        // The SDK's answer arrives in onSubmitExtraDataResult.
        YZXGameSDK.getInstance().submitExtraData(analyticsParams);


    }

    /**
     * @param msg               传递消息
     * @param mCompletionHandle 把结果返回给H5的回调
     */
    @Override
    public void IsHasMethod(Object msg, CompletionHandler<Object> mCompletionHandle) {

        // Reads MethodName, which becomes an empty string when absent, and replies with status 200
        // if supported or -200 if not. If the message is not valid JSON, the exception is only
        // printed and the handler is never completed.
        YZXSDKLogger.d(msg.toString());
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(msg.toString());
            boolean status = SupportMethod.isSupportMethod(jsonObject.optString("MethodName"));
            Map<String, Object> map = new HashMap<>();
            if (status) {
                map.put("status", 200);
                map.put("statusText", "支持");
            } else {
                map.put("status", -200);
                map.put("statusText", "不支持");
            }
            mCompletionHandle.complete(GsonUtil.GsonString(map));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * @param msg 传递消息
     */
    @Override
    public void Toast(Object msg) {
        // A null message is ignored. Otherwise the raw message text is shown as a long toast.
        if (msg == null) {
            return;
        }

        Toast.makeText(WebviewActivityWebkit.this, msg.toString(), Toast.LENGTH_LONG).show();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param msg 传递消息
     */
    @Override
    public void SwitchAccount(Object msg) {
        // Hands account switching to the SDK, whose onSwitchAccount callback runs init again.
        YZXGameSDK.getInstance().swithAccount(this);
    }

    /**
     * @param msg               传递消息
     * @param mCompletionHandle 把结果返回给H5的回调
     */
    @Override
    public void Share(Object msg, CompletionHandler<Object> mCompletionHandle) {

    }

    /**
     * @param msg 传递消息
     */
    @Override
    public void UserCenter(Object msg) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and the SDK is asked to exit; the activity only closes when the
        // SDK calls onExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YZXGameSDK.getInstance().exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onInitResult(int status, String url) {
        // Init reports in two steps. Status 41 with a URL containing "http" stores the URL, and
        // status 1 loads the stored URL if one exists. If status 1 arrives first, mUrl is still
        // null and nothing loads.
        if (status == 41 && url != null) {
            if (url.contains("http")) {
                mUrl = url;
            }
        }
        if (status == 1) {
            System.out.println("mUrl:-->" + mUrl);

            if (!TextUtils.isEmpty(mUrl)) {
                mWeb.loadUrl(mUrl);
            }
        }
    }

    @Override
    public void onLoginResult(int loginCode, NTToken token) {
        CallBackModel callBackModel = new CallBackModel();
        // Only code 4 counts as success: the welcome image is hidden and the token's openid,
        // timestamp, sign and channel id are sent to the page.
        if (loginCode == 4) {
            imageView.setVisibility(View.GONE);
            callBackModel.setStatus(1);
            callBackModel.setStatusText("登录成功");
            CallBackModel.DataBean dataBean = new CallBackModel.DataBean();
            dataBean.setOpenid(token.getOpenid());
            dataBean.setTimestamp(token.getTimeStamp());
            dataBean.setSign(token.getSign());
            dataBean.setChannelid(token.getChannelid());
            callBackModel.setData(dataBean);
            if (mLoginCompletionHandler != null) {
                mLoginCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
            }
        } else {
            // Any other code reloads the page, runs SDK init again and reports failure to the
            // waiting Login handler.
            mWeb.reload();
            callBackModel.setStatus(0);
            callBackModel.setStatusText("登录失败");
            YZXGameSDK.getInstance().init(WebviewActivityWebkit.this, WebviewActivityWebkit.this);
            if (mLoginCompletionHandler != null) {
                mLoginCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
            }
        }
    }

    @Override
    public void onSwitchAccount(NTToken ntToken) {

        // Re-runs SDK init with this activity as the callback, so the init results flow through
        // onInitResult again.
        YZXGameSDK.getInstance().init(WebviewActivityWebkit.this, WebviewActivityWebkit.this);
    }

    @Override
    public void onLogout() {
        YZXGameSDK.getInstance().init(WebviewActivityWebkit.this, WebviewActivityWebkit.this);
    }

    @Override
    public void onPayResult(int status, String msg) {
        CallBackModel callBackModel = new CallBackModel();
        // Only status 10 is reported as success; every other status is reported as failure to the
        // latest Pay caller.
        if (status == 10) {
            callBackModel.setStatus(1);
            callBackModel.setStatusText("支付成功");
        } else {
            callBackModel.setStatus(0);
            callBackModel.setStatusText("支付失败");
        }
        if (mPayCompletionHandler != null) {
            mPayCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
        }
    }

    @Override
    public void onBackPressed() {
        // Delegates to the SDK instead of calling super, so the activity does not finish here.
        YZXGameSDK.getInstance().onBackPressed();
    }

    @Override
    public void onSubmitExtraDataResult(int status) {
        CallBackModel callBackModel = new CallBackModel();
        // Only status 37 is reported as success to the latest SaveData caller.
        if (status == 37) {
            callBackModel.setStatus(1);
            callBackModel.setStatusText("发送成功");
        } else {
            callBackModel.setStatus(0);
            callBackModel.setStatusText("发送失败");
        }
        if (mSaveDataCompletionHandler != null) {
            mSaveDataCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
        }
    }

    @Override
    public void onExit() {
        // The only place the activity finishes itself; the SDK reaches it after exit() is
        // requested.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded to the SDK first so it can act on its own permission requests.
        YZXGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // view的各种状态
    @Override
    protected void onStart() {
        super.onStart();
        YZXGameSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YZXGameSDK.getInstance().onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YZXGameSDK.getInstance().onPause();
        // The web view is paused on both pause and stop; onResume resumes it.
        mWeb.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideBottomMenu();
        // login_click ends up hidden on every resume, whatever the login state.
        if (!YZXGameSDK.isLogin && mLoginCompletionHandler != null) {
            login_click.setVisibility(View.GONE);
        } else {
            login_click.setVisibility(View.GONE);
        }
        mWeb.onResume();
        YZXGameSDK.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YZXGameSDK.getInstance().onStop();
        mWeb.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YZXGameSDK.getInstance().onDestroy();
        // The WebView is destroyed after the SDK's own teardown; mWeb must not be used afterwards.
        mWeb.destroy();
    }

    // sdk 需要接收activity结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so the SDK receives results of activities it starts.
        YZXGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs while the context is attached, before onCreate, so the SDK can prepare ahead of
        // init.
        YZXGameSDK.getInstance().attachBaseContext();
    }


    /**
     * This callback and the ones below have empty bodies, so these SDK events are ignored.
     */
    @Override
    public void onAuthentication(int status, boolean isfcm) {

    }


    @Override
    public void onAdRewardVerify() {
    }


    @Override
    public void onGMStoreResult(int code, String s) {
    }

    @Override
    public void onProductQueryResult(List<NTProductQueryResult> list) {
    }


}
