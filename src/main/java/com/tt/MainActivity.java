/*
 * Hosts a web game in a full-screen WebView and connects it to a native game SDK for init, login,
 * payment, analytics and logout. onCreate sets up the views, exposes this activity as
 * "AndroidCall" and a VersionCompare as "Version" to page JavaScript, then calls initSdk. A
 * successful init shows the login button and starts login, and a successful login hides the
 * placeholder and loads the game URL built from the token fields. SDK results flow back into the
 * page as javascript: URLs, and the activity lifecycle callbacks are passed to the SDK singleton
 * after the superclass call.
 */
package com.tt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belsavia.yzx.aligames.BuildConfig;
import com.tt.ui.VersionWebClient;
import com.tt.version.Global;
import com.tt.version.ResManager;
import com.tt.version.VersionCompare;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.lanlevio.platfrom.utils.SDKRes;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainActivity extends Activity

{
    public final String TAG = "MyTest";

    public boolean isIntercept = false;

    /**
     * Placeholder layout, visible from onCreate until the login callback reports success.
     */
    private FrameLayout back;

    private FrameLayout fram;

    /**
     * Hidden until login result 4; every call into page JavaScript goes through this view.
     */
    private WebView webView;

    /**
     * Login button, shown only after a successful init; tapping it runs sdkLogin again.
     */
    private ImageView login_back_tt;

    /**
     * Set only in onInitResult with code 1, so a call to initSdk made before that callback arrives
     * still reaches sdkInit.
     */
    private boolean sdkHasInit;

    private VersionCompare versionCompare;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Display cutout mode exists from API 28; NEVER keeps the window out of the cutout area,
        // and any failure here is only logged.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            try{
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                getWindow().setAttributes(lp);
            }
            catch(Exception e){
                e.printStackTrace();
            }

        }

        // Publishes this activity through the static Global.main and points ResManager.resPath at
        // the app's external Pictures directory.
        Global.main = this;
        ResManager.resPath=getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
        versionCompare=new VersionCompare();
        // The layout and view ids are looked up by name through SDKRes at run time, not through
        // generated constants.
        setContentView(SDKRes.getResId(this,"actiivty_tt","layout"));
        webView = findViewById(SDKRes.getResId(this,"web","id"));
        fram = findViewById(SDKRes.getResId(this,"fram","id"));
        fram.setTag("notch_container");
        back = findViewById(SDKRes.getResId(this,"back","id"));
        login_back_tt = findViewById(SDKRes.getResId(this,"login_back_tt","id"));
        // Start state: placeholder shown, game view and login button hidden until init and login
        // report back.
        webView.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        login_back_tt.setVisibility(View.GONE);
        // 如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new VersionWebClient());
        //调试模式
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);

        webView.getSettings().setJavaScriptEnabled(true);
        // 将 Java 对象以第二个参数指定的名称暴露给网页中的 JavaScript
        webView.addJavascriptInterface(this,"AndroidCall");
        // A second bridge object, so page scripts reach VersionCompare under the name "Version".
        webView.addJavascriptInterface(versionCompare,"Version");

        // 开启DOM storage API功能
        webView.getSettings().setDomStorageEnabled(true);


        try{
            // getMethod throws instead of returning null, so a missing setter ends in the catch
            // and onCreate carries on.
            Method m = webView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", Boolean.TYPE);
            if (m != null) {
                m.invoke(webView.getSettings(), true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        View rootView = getWindow().getDecorView();
        rootView.setKeepScreenOn(true);
        ViewTreeObserver vto2 = rootView.getViewTreeObserver();
        // Re-applies the immersive flags on every layout pass, so the bars are hidden again after
        // anything brings them back.
        vto2.addOnGlobalLayoutListener(() -> {
            setSystemUiVisibility();
        });
        login_back_tt.setOnClickListener(v -> {
            sdkLogin();
        });
        initSdk();
    }

    /**
     * On API levels strictly between 11 and 19, only the navigation bar is hidden. Any other
     * level, for example 19 or 28, also sets fullscreen and immersive-sticky.
     */
    private void setSystemUiVisibility() {
        View decorView = getWindow().getDecorView();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

    }

    private void log(String msg)
    {
        Log.e(TAG, msg);
    }

    /**
     * Turns a result string into a JavaScript literal. "{"a":1}" and "true" pass through as JSON,
     * "12" becomes 12, and abc, which the tokener reads as a string, becomes "abc" with quotes. A
     * null reference becomes null. The text null parses to JSONObject.NULL, matches no branch and
     * is quoted.
     */
    private static String toJsArgument(String value)
    {
        if (value == null)
        {
            return "null";
        }
        try
        {
            Object parsed = new JSONTokener(value).nextValue();
            if (parsed instanceof JSONObject || parsed instanceof JSONArray || parsed instanceof Boolean)
            {
                return parsed.toString();
            }
            if (parsed instanceof Number)
            {
                return JSONObject.numberToString((Number) parsed);
            }
        }
        catch (JSONException e)
        {
            // not a JSON value, passed as a string below
        }
        return JSONObject.quote(value);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        YZXGameSDK.getInstance().onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        YZXGameSDK.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YZXGameSDK.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YZXGameSDK.getInstance().onResume();
        // System bars can reappear while paused, so resuming hides them again.
        setSystemUiVisibility();
    }

    @Override
    protected void onStop() {
        super.onStop();
        YZXGameSDK.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YZXGameSDK.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YZXGameSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YZXGameSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YZXGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YZXGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        YZXGameSDK.getInstance().attachBaseContext();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YZXGameSDK.getInstance().onConfigurationChanged(newConfig);
    }


    //初始化 SDK（仅一次）
    @JavascriptInterface
    public void initSdk()
    {
        // Repeat calls after a successful init return here without touching the SDK.
        if (sdkHasInit)
        {
            return;
        }
        log("call init");

        sdkInit();

    }

    private void sdkInit()
    {
        YZXGameSDK.getInstance().init(this, new YZXInitCallback(){

            //初始化回调
            @Override
            public void onInitResult(int stateCode, String errorMsg)
            {
                // Only code 1 is handled; any other code leaves the login button hidden and starts
                // no retry.
                if (stateCode == 1)
                {
                    log("init suc");
                    sdkHasInit = true;
                    login_back_tt.setVisibility(View.VISIBLE);
                    sdkLogin();
                }
            }

            //登录回调
            @Override
            public void onLoginResult(int stateCode, NTToken ntToken)
            {
                // Code 4 is success and code 5 is logged as failure; other codes are ignored.
                switch (stateCode)
                {
                    case 4:
                    {
                        // The placeholder is swapped for the game view before the URL loads.
                        back.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        //启动游戏
                        String url="https://game.example/game/index.php?openid="+ntToken.getOpenid()
                                +"&timeStamp="+ntToken.getTimeStamp()
                                +"&sign="+ntToken.getSign()
                                +"&channelid="+ntToken.getChannelid()
                                +"&antiAddictionStatus="+ntToken.getAntiAddictionStatus();
                        webView.loadUrl(url);
                    }
                    break;
                    case 5:
                    {
                        log("login fail");
                    }
                    break;
                }
            }

            //切换账号回调
            @Override
            public void onSwitchAccount(NTToken ntToken)
            {
                log("onSwitchAccount");
            }

            //注销账号回调（请在此时自行处理注销操作，如销毁角色数据，切换账号等）
            @Override
            public void onLogout()
            {
                log("logout");
                // Tells the page first, then reloads it and starts login again, so the next login
                // success loads a fresh game URL.
                webView.loadUrl("javascript:onLogout()");
                webView.reload();
                sdkLogin();
            }

            //支付回调
            @Override
            public void onPayResult(int stateCode, String payResultStr)
            {
                // The state code is not passed on; the page reads success or failure from the
                // converted payResultStr alone.
                webView.loadUrl("javascript:payResult("+toJsArgument(payResultStr)+")");
            }

            // These SDK events are accepted and ignored, so the SDK exit flow started from
            // onKeyDown does not finish this activity here.
            @Override
            public void onExit()
            {

            }

            @Override
            public void onProductQueryResult(List<NTProductQueryResult> list) {

            }

            @Override
            public void onAuthentication(int stateCode, boolean isauthed) {

            }

            @Override
            public void onAdRewardVerify() {
            }

            @Override
            public void onSubmitExtraDataResult(int stateCode)
            {
                // The numeric state code goes into the script call as it is.
                webView.loadUrl("javascript:onSubmitExtraDataResult("+stateCode+")");
            }

            @Override
            public void onGMStoreResult(int code, String s)
            {

            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to the SDK exit flow instead of closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          YZXGameSDK.getInstance().exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void sdkLogin()
    {
        //延迟 100ms 发起登录
        Handler handler=new Handler();
        handler.postDelayed(() -> {
            //发起调用sdk
            YZXGameSDK.getInstance().login(this);
        },100);
    }

    //上报数据统计
    @JavascriptInterface
    public void submitExtraData(String json)
    {
        try
        {
            YZXAnalyticsParams analyticsParams = new YZXAnalyticsParams();
            JSONObject obj = new JSONObject(json);
            analyticsParams.setType(obj.getString("type"));    //上报类型
            analyticsParams.setOpenid(obj.getString("openid"));
            analyticsParams.setServerid(obj.getString("serverid"));//大区ID
            analyticsParams.setServername(obj.getString("servername"));//大区名称
            analyticsParams.setRoleid(obj.getString("roleID"));//角色ID
            analyticsParams.setRolename(obj.getString("roleName"));//角色名称
            analyticsParams.setRolelevel(obj.getString("roleLevel"));//角色等级
            YZXGameSDK.getInstance().submitExtraData(analyticsParams);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }


    //调用支付
    @JavascriptInterface
    public void pay(String json)
    {
        log("pay para : "+json);
        YZXPayParams payParams=new YZXPayParams();
        try
        {
            JSONObject obj = new JSONObject(json);

            payParams.setProductName(obj.getString("productName"));
            payParams.setOpenid(obj.getString("openid"));
            // getInt accepts an integer or a numeric string such as "600", but not text such as
            // "abc".
            payParams.setPrice(obj.getInt("price"));
            payParams.setServerName(obj.getString("servername"));
            payParams.setBuyNum(obj.getInt("buyNum"));
            payParams.setServerId(obj.getString("serverId"));
            payParams.setServerName(obj.getString("serverName"));
            payParams.setRoleId(obj.getString("roleId"));
            payParams.setRoleName(obj.getString("roleName"));
            payParams.setRoleLevel(obj.getInt("roleLevel"));
            payParams.setExtension1(obj.getString("extension1"));
            payParams.setSign(obj.getString("signature"));

        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return;
        }
        YZXGameSDK.getInstance().pay(this, payParams);
    }

    /**
     * Posts to the UI thread, and the SDK later reports back through onLogout, which reloads the
     * page and starts login.
     */
    @JavascriptInterface
    public void logout(){
        runOnUiThread(() -> YZXGameSDK.getInstance().logOut());
    }

    /**
     * Lets the page check that the AndroidCall bridge responds; it only writes a log line.
     */
    @JavascriptInterface
    public void test()
    {
        log("Main Test");
    }


}
