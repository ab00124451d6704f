/*
 * Shows one fixed https login page in a web view with JavaScript, DOM storage and pinch zoom on,
 * and keeps the screen awake. shouldOverrideUrlLoading filters navigation: tel, sms and mailto
 * links go to system apps, payment-app schemes are launched through jumpPay, other non-http
 * schemes are swallowed, and anything left is loaded in the same view. Back steps through the page
 * history before leaving the activity.
 */
package com.synofen.game;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.belsavia.yzx.aligames.BuildConfig;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.lanlevio.platfrom.utils.SDKRes;

import java.lang.reflect.Method;

public class OnlyUrlWeb extends Activity {
    private WebView web;
    boolean firstVisitWXH5PayUrl = true;
    /**
     * Set to true once a payment app has been launched, and nothing here resets it.
     */
    private boolean isToPay = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SDKRes.getResId(this, "activity_h5", "layout"));
        web = findViewById(SDKRes.getResId(this, "web", "id"));

        web.getSettings().setJavaScriptEnabled(true);
        // Remote inspection of the page follows the build's DEBUG flag, so release builds cannot
        // be inspected.
        web.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);//调试
        // 启用javascript
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        try {
            // Looked up by name at runtime. getMethod throws NoSuchMethodException instead of
            // returning null when the method is absent, which lands in the catch and leaves the
            // setting at its default.
            Method m = web.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
            if (m != null) {
                m.invoke(web.getSettings(), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final View decorView = getWindow().getDecorView();
        decorView.setKeepScreenOn(true);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });
        WebSettings ws = web.getSettings();

        ws.setLoadWithOverviewMode(true);
        ws.setJavaScriptEnabled(true);
        //让js打开新链接
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setAllowContentAccess(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and up, an https page may not load http subresources.
            ws.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        web.loadUrl("https://h5.example/api/login.php");
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("shouldOverrideUrlLoading:" + url);

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                System.out.println("shouldOverrideUrlLoading:" + url);
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("shouldOverrideUrlLoading:" + url);

                // If no app can handle a contact link, the error is dropped, yet true is still
                // returned so the web view never tries to load the scheme itself.
                if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (final ActivityNotFoundException ignored) {
                    }
                    return true;
                }
                if (jumpPay(view, url)) {
                    return true;
                }
                view.loadUrl(url);
                return false;
            }


        });
    }


    @Override
    public void onBackPressed() {
        // Only with no page history left does back close the activity.
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public boolean jumpPay(WebView view, String url) {
        if (url.startsWith("weixin://")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                isToPay = true;
                return true;
            } catch (Exception e) {
                Toast.makeText(OnlyUrlWeb.this, "该手机没有安装微信", Toast.LENGTH_LONG).show();
                return true;
            }
        } else if (url.startsWith("alipays://") || url.startsWith("alipay")) {
            //支付宝支付
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                isToPay = true;
            } catch (Exception e) {

            }
            return true;
        } else if (!url.startsWith("http") && !url.startsWith("https")) {
            return !url.startsWith("http") && !url.startsWith("https");
        }
        return false;
    }
}
