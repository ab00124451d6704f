/*
 * Hosts a fullscreen web game in a DWebView and bridges its JavaScript calls (init, login, pay,
 * role data and others) to the game SDK through YeZiXService. SDK results come back through the
 * YZXInitCallback methods, which answer the CompletionHandler stored for that request type.
 * onCreate builds the view, fades in a welcome image and asks the SDK to initialise; onInitResult
 * then loads the game URL it receives. Login state is shared by sdkLogin, onLoginResult, onLogout
 * and onResume through isWaitForLoginCallback, isLoginError and the stored login handler, which
 * together decide when the login button shows. Activity lifecycle events are forwarded to the SDK,
 * and the page's audio is paused and resumed through bridge handlers.
 */
package com.synofen.game.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.belsavia.yzx.aligames.BuildConfig;
import com.dsbridge.CompletionHandler;
import com.dsbridge.DWebView;
import com.dsbridge.YZXJavascriptInterface;
import com.dsbridge.YeZiXService;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.lanlevio.game.SupportMethod;
import com.lanlevio.platfrom.core.YZXSDK;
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

public class WebviewActivity extends Activity implements YeZiXService, YZXInitCallback {

    WebSettings webSettings;
    private ImageView imageView;
    private DWebView mWeb;
    /**
     * Set by the first onPageStarted or shouldOverrideUrlLoading(String) callback; after that
     * those callbacks stop issuing their own loadUrl.
     */
    private boolean isLoadUrl = false;
    /**
     * When true, onCreate loads a fixed page instead of initialising the SDK, and the welcome
     * image is kept hidden after the animation and on logout.
     */
    private boolean onlyUrl = false;
    /**
     * Set by a failed login; while openLogin is on, the next sdkLogin call only clears it and
     * returns without logging in.
     */
    private boolean isLoginError = false;
    /**
     * Holds the handler from the latest SaveData call and is replaced on each call; both
     * statusCallBack and onSubmitExtraDataResult answer through it.
     */
    private CompletionHandler<Object> mSaveDataCompletionHandler;
    private CompletionHandler<Object> mPayCompletionHandler;
    private ImageView login_click;
    private YZXJavascriptInterface yzxJavascriptInterface;
    private String mUrl;
    /**
     * Non-null once the page has called Login; it gates the login button's click and its
     * visibility in onResume.
     */
    private CompletionHandler<Object> mLoginCompletionHandler;
    /**
     * True only when the manifest meta-data yzx_show_login_bt equals "true"; it controls whether
     * the login button is ever shown.
     */
    private boolean openLogin;
    private boolean isWaitForLoginCallback = false; // 是否正在等待登录回调
    private boolean isShowAnimationEnd = false; // 开场动画播放结束
    private boolean isInit = false;

    //隐藏虚拟底部菜单
    protected void hideBottomMenu() {
        // On API 12–18 only the navigation bar is hidden. From API 19 the sticky immersive flag
        // keeps both bars hidden again after a swipe reveals them. The method is also called from
        // onResume because the system can restore the bars while the activity is away.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar
            this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // The SDK gets onCreate before the view is built, so its own setup runs before init is
        // called below.
        YZXGameSDK.getInstance().onCreate(this, savedInstanceState);
        hideBottomMenu();
        // The window attributes are read here, changed for the display cutout, and written back
        // with setAttributes further down.
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // The X5 web core initialises asynchronously, and both callbacks only log.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                System.out.println("onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                System.out.println("onViewInitFinished");
            }
        });


        //设置显示区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                //设置显示区域
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getWindow().setAttributes(lp);

        String show_login_bt = YZXSDK.getInstance().getMetaData(this, "yzx_show_login_bt");
        openLogin = show_login_bt.equals("true");
        imageView = new ImageView(this);
        mWeb = new DWebView(this);
        // The layout must provide the ids welcome, login_click and web; the views created just
        // above are replaced by these lookups.
        setContentView(SDKRes.getResId(this, "activity_web", "layout"));
        imageView = findViewById(SDKRes.getId(this, "welcome"));
        login_click = findViewById(SDKRes.getId(this, "login_click"));
        mWeb = findViewById(SDKRes.getId(this, "web"));
        //动画
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(0);
        animation.setDuration(1200);        //设置动画持续时间
        imageView.startAnimation(animation);    //给组件播放动画效果
        //监听动画播放事件
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the fade, the welcome image is swapped for the login background.
                // isShowAnimationEnd lets onResume show the login button from then on.
                imageView.setVisibility(onlyUrl ? View.GONE : View.VISIBLE);
                isShowAnimationEnd = true;
                imageView.setImageDrawable(getResources().getDrawable(SDKRes.getResId(WebviewActivity.this, "web_login_bg", "drawable")));
                login_click.setVisibility(openLogin ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //动画结束


        if (onlyUrl) {
            mWeb.loadUrl("http://client.game.example/web/index.html");
        } else {
            // isInit is cleared before init so onInitResult loads the URL only after an init
            // success code arrives.
            isInit = false;
            YZXGameSDK.getInstance().init(this, this);
        }

        initView();
    }

    private void initView() {
        // A click retries login only after the page has asked for it through Login.
        login_click.setOnClickListener(view -> {
            if (mLoginCompletionHandler != null) {
                sdkLogin();
            }
        });

        // Remote debugging of page contents is enabled only in debug builds.
        DWebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);

        yzxJavascriptInterface = new YZXJavascriptInterface(this);
        // A null namespace exposes the interface's methods to JavaScript without a prefix.
        mWeb.addJavascriptObject(yzxJavascriptInterface, null);

        DisplayMetrics metrics = new DisplayMetrics();
        webSettings = mWeb.getSettings();
        webSettings.setGeolocationEnabled(false);
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // 按屏幕密度设置默认缩放
        switch (metrics.densityDpi)
        {
            case DisplayMetrics.DENSITY_LOW:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
            case DisplayMetrics.DENSITY_TV:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_HIGH:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            default:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
        }
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops any page with a certificate error from loading.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("onPageStarted:" + url);
                // The first page start reloads the same URL once through loadUrl; later starts
                // only reach super.
                if (!isLoadUrl) {
                    isLoadUrl = true;
                    view.loadUrl(url);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!isLoadUrl) {
                    isLoadUrl = true;
                    view.loadUrl(url);
                }
                // Returning true stops the WebView from navigating on its own, so after the first
                // load these string-based requests load nothing.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // 只在游戏所在的站点内跳转
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP // 5.0及以上
                        && TextUtils.equals(webResourceRequest.getUrl().getHost(), Uri.parse(webView.getUrl()).getHost())) {
                    webView.loadUrl(webResourceRequest.getUrl().toString());
                }
                return true;
            }
        });
        // JavaScript calls on the interface are routed to this activity's YeZiXService methods
        // from here on.
        yzxJavascriptInterface.setService(this);
    }

    public void statusCallBack(int status, String property) {
        // Builds a status/text JSON reply for the pending SaveData handler; nothing is sent if
        // SaveData was never called.
        CallBackModel statusModel = new CallBackModel();
        statusModel.setStatus(status);
        statusModel.setStatusText(property);
        if (mSaveDataCompletionHandler != null) {
            mSaveDataCompletionHandler.complete(GsonUtil.GsonString(statusModel));
        }
    }

    @Override
    public void InitDSBridge(Object msg, CompletionHandler<Object> mCompletionHandler) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Bridge", "AndroidSDKBridge");
        // Connected types 1, 4, 3 and 2 map to WIFI, 4G, 3G and 2G; any other value keeps the
        // no-network label. For example, type 3 replies "3G". The reply goes out at once, together
        // with the bridge name.
        int connectedType = SDKNetworkUtils.getConnectedType(this);
        String networkStatus = "没有网络";
        if (connectedType == 1) {
            networkStatus = "WIFI";
        } else if (connectedType == 4) {
            networkStatus = "4G";
        } else if (connectedType == 3) {
            networkStatus = "3G";
        } else if (connectedType == 2) {
            networkStatus = "2G";
        }
        map.put("NetworkType", networkStatus);
        mCompletionHandler.complete(GsonUtil.GsonString(map));
    }

    @Override
    public void Login(Object msg, final CompletionHandler<Object> mCompletionHandler) {
        // The handler is stored before login starts so onLoginResult can answer it; a repeated
        // Login call replaces it.
        mLoginCompletionHandler = mCompletionHandler;
        sdkLogin();
    }

    private void sdkLogin() {
        // 如果登陆按钮开关打开，且上一次点击登陆失败时，则在此释放令牌
        // 正常情况下开关打开的情况会执行到下一个逻辑
        if (openLogin && isLoginError) {
            isLoginError = false;
            return;
        }
        // 当正在登陆中，不再重复调用登陆
        if (isWaitForLoginCallback) {
            Log.d("login", "登陆 - 我等我的回调呢，不管你！");
            return;
        }
        System.out.println("开始登陆,openLogin:" + openLogin + ",isLoginError:" + isLoginError);
        try {
            // The waiting flag is set only after login returns. If login throws, the flag stays
            // clear so a later call can retry.
            YZXGameSDK.getInstance().login(this);
            isWaitForLoginCallback = true;
        } catch (Exception e) {
            e.printStackTrace();
            isWaitForLoginCallback = false;
        }
    }

    @Override
    public void Logout(Object msg) {
        // The page is told to log in again, and onLogout later reloads it.
        Toast.makeText(this, "请重新登录", Toast.LENGTH_LONG).show();
        YZXGameSDK.getInstance().logOut();
    }

    @Override
    public void Pay(Object msg, CompletionHandler<Object> mCompletionHandler) {
        mPayCompletionHandler = mCompletionHandler;
        Log.d(getClass().getSimpleName(), "Pay: " + msg.toString());
        // The message must be JSON for PayJSModel. Bill, count and role level go through
        // Integer.parseInt, so a non-numeric value throws NumberFormatException out of this call
        // before pay is reached.
        PayJSModel jsonObject = GsonUtil.GsonToBean(msg.toString(), PayJSModel.class);
        YZXPayParams mYZXPayParams = new YZXPayParams();
        mYZXPayParams.setProductName(jsonObject.getWareName());
        mYZXPayParams.setServerName("service1");
        mYZXPayParams.setProductId(jsonObject.getCpTradeCode());
        mYZXPayParams.setPrice(Integer.parseInt(jsonObject.getBill()));
        mYZXPayParams.setBuyNum(Integer.parseInt(jsonObject.getCount()));
        mYZXPayParams.setExtension1(jsonObject.getExtStr());
        mYZXPayParams.setServerId(jsonObject.getServerID());
        mYZXPayParams.setServerName(jsonObject.getServerName());
        mYZXPayParams.setRoleId(jsonObject.getRoleID());
        mYZXPayParams.setRoleName(jsonObject.getRoleName());
        mYZXPayParams.setRoleLevel(Integer.parseInt(jsonObject.getRoleLevel()));
        mYZXPayParams.setSign(jsonObject.getSignature());
        mYZXPayParams.setVip("0");
        mYZXPayParams.setProps(jsonObject.getProps() + "");
        mYZXPayParams.setTradecode(jsonObject.getCpTradeCode() + "");
        // The outcome arrives in onPayResult, which answers mPayCompletionHandler.
        YZXGameSDK.getInstance().pay(this, mYZXPayParams);
    }

    @Override
    public void SaveData(Object msg, CompletionHandler<Object> mCompletionHandler) {
        // The handler is stored before parsing; if the message does not parse into a RoleModel,
        // the method returns without any reply.
        mSaveDataCompletionHandler = mCompletionHandler;
        System.out.println("msg.toString()：" + msg.toString());
        RoleModel roleModel = GsonUtil.GsonToBean(msg.toString(), RoleModel.class);
        if (roleModel == null) {
            return;
        }
        YZXAnalyticsParams params = new YZXAnalyticsParams();
        params.setServername(roleModel.getServerName());
        params.setRoleid(roleModel.getRoleID());
        params.setServerid(roleModel.getServerID());
        params.setRolename(roleModel.getRoleName());
        params.setRolelevel(roleModel.getRoleLevel());
        params.setType(roleModel.getDataType());
        params.setRoleCreateTime(roleModel.getRoleCreateTime());
        params.setMoneyNum(roleModel.getMoneyNum());
        params.setVip(roleModel.getVip());
        params.setSignature(roleModel.getCpRoleSign());
        params.setProps(roleModel.getProps() + "");
        // The SDK reports back through onSubmitExtraDataResult, which answers the stored SaveData
        // handler.
        YZXGameSDK.getInstance().submitExtraData(params);

    }


    @Override
    public void IsHasMethod(Object msg, CompletionHandler<Object> mCompletionHandler) {
        YZXSDKLogger.d(msg.toString());
        JSONObject jsonObject;
        try {
            // A missing MethodName gives an empty string to the support check. Malformed JSON is
            // only logged, and no reply is sent.
            jsonObject = new JSONObject(msg.toString());
            String methodName = jsonObject.optString("MethodName");
            boolean supportMethod = SupportMethod.isSupportMethod(methodName);
            Map<String, Object> map = new HashMap<>();
            if (supportMethod) {
                map.put("status", 200);
                map.put("statusText", "支持");
            } else {
                map.put("status", -200);
                map.put("statusText", "不支持");
            }
            mCompletionHandler.complete(GsonUtil.GsonString(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void Toast(Object msg) {
        // A null message is ignored; otherwise its text is shown as a long toast.
        if (msg == null) {
            return;
        }
        Toast.makeText(this, msg.toString(), Toast.LENGTH_LONG).show();
        try {
            new JSONObject(msg.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Share(Object msg, CompletionHandler<Object> mCompletionHandler) {
        // 分享
    }


    @Override
    public void UserCenter(Object msg) {
        // 用户中心
    }

    @Override
    public void SwitchAccount(Object msg) {
        //切换账号
        YZXGameSDK.getInstance().swithAccount(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and the SDK is asked to exit; the activity finishes only when the SDK
        // calls onExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YZXGameSDK.getInstance().exit();
            YZXGameSDK.getInstance().onKeyDown(keyCode, event);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onGMStoreResult(int code, String msg) {

    }

    @Override
    public void onAdRewardVerify() {
    }

    @Override
    public void onAuthentication(int status, boolean isAdult) {

    }

    @Override
    public void onInitResult(int code, String msg) {
        // 41：下发游戏地址
        if (code == 41 && null != msg) {
            if (msg.contains("http")) {
                mUrl = msg;
            }
        }
        // 1：初始化成功
        if (code == 1 || isInit) {
            isInit = true;
            Log.d("YZXSDK:", "游戏地址: " + mUrl);
            if (!TextUtils.isEmpty(mUrl)) {
                mWeb.loadUrl(mUrl);
            }
        }

        if (code == 45) {
            Log.d("YZXSDK:", "重新加载回调 ");
        }
    }

    @Override
    public void onLoginResult(int code, NTToken nTToken) {
        CallBackModel statusModel = new CallBackModel();
        // Code 4 is treated as success: the welcome overlay and login button are hidden, and the
        // token fields are sent to the page.
        if (code == 4) {
            imageView.setVisibility(View.GONE);
            login_click.setVisibility(View.GONE);
            // 成功
            statusModel.setStatus(1);
            statusModel.setStatusText("登录成功");

            CallBackModel.DataBean data = new CallBackModel.DataBean();
            data.setOpenid(nTToken.getOpenid());
            data.setTimestamp(nTToken.getTimeStamp());
            data.setSign(nTToken.getSign());
            data.setChannelid(nTToken.getChannelid());
            data.setGameid(nTToken.getGameId());
            data.setAgree(nTToken.isAgree());
            statusModel.setData(data);

            if (mLoginCompletionHandler != null) {
                mLoginCompletionHandler.complete(GsonUtil.GsonString(statusModel));
            }

        } else {
            // On failure, isLoginError makes the next sdkLogin call only clear the flag when
            // openLogin is on, so a second call is needed to start login. The SDK is then
            // initialised again.
            isLoginError = true;
            login_click.setVisibility(openLogin ? View.VISIBLE : View.GONE);
            // 失败
            statusModel.setStatus(0);
            statusModel.setStatusText("登录失败");
            YZXGameSDK.getInstance().init(this, this);
            if (mLoginCompletionHandler != null) {
                mLoginCompletionHandler.complete(GsonUtil.GsonString(statusModel));
            }
        }
        // The waiting flag is cleared after either outcome so the next Login request can reach the
        // SDK.
        isWaitForLoginCallback = false;
    }

    @Override
    public void onSwitchAccount(NTToken nTToken) {
        // Re-initialising leads to a fresh onInitResult, which reloads the game URL because isInit
        // is already true.
        YZXGameSDK.getInstance().init(this, this);
        login_click.setVisibility(openLogin ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLogout() {
        // The page reloads and the welcome overlay and login button return to their pre-login
        // state; clearing the waiting flag lets the next Login start at once.
        mWeb.reload();
        imageView.setVisibility(onlyUrl ? View.GONE : View.VISIBLE);
        login_click.setVisibility(openLogin ? View.VISIBLE : View.GONE);
        isWaitForLoginCallback = false;
    }

    @Override
    public void onPayResult(int code, String msg) {
        CallBackModel statusModel = new CallBackModel();
        // 支付结果处理
        if (code == 10) {
            // 支付成功
            statusModel.setStatus(1);
            statusModel.setStatusText("支付成功");
        } else if (code == 33) {
            // 支付取消
            statusModel.setStatus(0);
            statusModel.setStatusText("支付取消");
        } else {
            // 支付失败
            statusModel.setStatus(0);
            statusModel.setStatusText("支付失败");
        }
        if (mPayCompletionHandler != null) {
            mPayCompletionHandler.complete(GsonUtil.GsonString(statusModel));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The SDK sees permission results before the default handling.
        YZXGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        YZXGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // super is not called, so back presses are left to the SDK and do not close the activity
        // here.
        YZXGameSDK.getInstance().onBackPressed();
    }

    @Override
    public void onSubmitExtraDataResult(int code) {
        CallBackModel statusModel = new CallBackModel();
        // Only code 37 counts as a successful submission; every other code gives status 0.
        if (code == 37) {
            // 游戏数据发送成功
            statusModel.setStatus(1);
            statusModel.setStatusText("发送成功");
        } else {
            // 游戏数据发送失败
            statusModel.setStatus(0);
            statusModel.setStatusText("发送失败");
        }
        if (mSaveDataCompletionHandler != null) {
            mSaveDataCompletionHandler.complete(GsonUtil.GsonString(statusModel));
        }
    }

    @Override
    public void onProductQueryResult(List<NTProductQueryResult> list) {
    }


    @Override
    public void onExit() {
        // This is the path that closes the activity after back is pressed, once the SDK confirms
        // exit.
        finish();
    }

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
        // The page is asked to pause its audio before the WebView itself is paused; the handler's
        // reply is ignored.
        mWeb.callHandler("HandlePauseAudio", integer -> {
        });
        mWeb.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideBottomMenu();
        // 未登录、已请求登录、开场动画结束且开关打开时显示登录按钮
        if (!YZXSDK.getInstance().isLogin() && mLoginCompletionHandler != null && isShowAnimationEnd && openLogin) {
            login_click.setVisibility(View.VISIBLE);
        } else {
            login_click.setVisibility(View.GONE);
        }
        // The page's audio resumes before the WebView resumes, and the SDK is resumed last.
        mWeb.callHandler("HandleResumeAudio", integer -> {
        });
        mWeb.onResume();
        YZXGameSDK.getInstance().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YZXGameSDK.getInstance().onStop();
        mWeb.callHandler("HandlePauseAudio", integer -> {
        });
        mWeb.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YZXGameSDK.getInstance().onDestroy();
        // The pause request is sent before destroy, since the WebView cannot run handlers
        // afterwards.
        mWeb.callHandler("HandlePauseAudio", integer -> {
        });
        mWeb.destroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // This runs before onCreate, so the SDK is hooked in before any other call reaches it.
        YZXGameSDK.getInstance().attachBaseContext();
    }

}
