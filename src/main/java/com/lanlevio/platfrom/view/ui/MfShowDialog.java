/*
 * Provides a shared entry point for the SDK's pop-ups: a first-run privacy consent dialog, a
 * WebView viewer for the linked agreements, and the notice dialog. showPrivacyDialog checks a
 * stored "Privacy" flag. If the flag is set, it reports init success at once. Otherwise it shows a
 * consent dialog whose two clickable titles open showWebViewDialog. Agreeing stores the flag and
 * reports success, and exiting kills the process. showNoticDialog only configures a fresh
 * MfNoticeView and hands it to the activity's fragment manager.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.crash.crashutils.SharePreUtil;
import com.lanlevio.platfrom.utils.SDKRes;

public class MfShowDialog {
    /**
     * Created eagerly and holds no fields, so every caller shares this one stateless instance.
     */
    private static final MfShowDialog showDialog = new MfShowDialog();

    public static MfShowDialog getInstance() {
        return showDialog;
    }


    /**
     * 展示隐私协议弹框
     *
     * @param context
     * @param url     隐私协议url
     * @param userUrl 用户协议url
     */
    public void showPrivacyDialog(Context context, String url, String userUrl, YZXSDKInitCallback yzxInitCallback) {
        // Once the flag is stored, later calls skip the dialog entirely and call initSuc
        // synchronously.
        boolean isPrivacy = SharePreUtil.getBoolean(context, "Privacy", false);
        if (isPrivacy) {
            if (yzxInitCallback != null) {
                yzxInitCallback.initSuc();
            }
            return;
        }
        View view = LayoutInflater.from(context).inflate(SDKRes.getResId(context, "mf_info", "layout"), null);
        TextView textView = view.findViewById(SDKRes.getId(context, "mf_info_content"));
        Button accept = view.findViewById(SDKRes.getId(context, "mf_info_agree"));
        Button dismiss = view.findViewById(SDKRes.getId(context, "mf_info_exit"));
        String str1 = "   请点击阅读《用户协议》和《隐私政策》\"的全部内容,主要向您说明:\n\n"
                + "    1.为了给您提供优质的服务，基于您的授权我们会获取必要的设备信息和权限，您有权拒绝授权。\n\n" +
                "    2.我们会竭力保障您的合法权益和信息安全，防止数据被不当使用或未经授权情况下被访问、公开披露、使用、修改、损坏、丢失或遗漏。\n\n" +
                "    3.您可以查询、更正您的个人信息，我们也提供账户注销功能。";
        SpannableString str = new SpannableString(str1);
        //设置字体颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F6C700"));
        // The offsets index into str1. Three leading spaces plus 请点击阅读 put 《 at index 8, so [8,14)
        // covers 《用户协议》 and [15,21) covers 《隐私政策》. Any edit to the text before them must shift
        // these numbers.
        str.setSpan(colorSpan, 8, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showWebViewDialog(context, userUrl, "用户协议");
            }
        }, 8, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(Color.parseColor("#F6C700")), 15, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showWebViewDialog(context, url, "隐私政策");
            }
        }, 15, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(str);
        // ClickableSpan taps are delivered only when the TextView uses LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        CustomDialog customDialog = new CustomDialog.Builder(context).cancelTouchout(false).view(view).cancelTouchout(false)
                .style(SDKRes.getResId(context, "mf_info_dialog", "style"))
                .widthpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .build();
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // The flag is saved before initSuc, so a callback that calls back in here takes
                // the early-return path.
                SharePreUtil.putBoolean(context, "Privacy", true);
                if (yzxInitCallback != null) {
                    yzxInitCallback.initSuc();
                }
            }
        });

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // Declining ends the whole app process, so initSuc is never reported on this path.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        customDialog.show();
    }

    /**
     * webview显示
     *
     * @param context
     * @param url
     * @param title
     */
    public void showWebViewDialog(Context context, String url, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar);
        builder.setTitle(title);
        builder.setCancelable(true);

        WebView webView = new WebView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The margins are raw pixels, not dp, so their visual size varies with screen density.
        layoutParams.setMargins(80, 80, 80, 80);
        webView.setLayoutParams(layoutParams);
        // Each call builds a new WebView and loads the given URL as passed, with no settings
        // changed from defaults.
        webView.loadUrl(url);
        builder.setView(webView);

        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    //单独显示公告
    public void showNoticDialog(Activity activity, String notice, int noticeType, String result, Runnable listener) {
        // A fresh view is created per call, and all setters run before show so that initView sees
        // them. The result only gates the listener when noticeType is 1.
        MfNoticeView mfNoticeView = new MfNoticeView();
        mfNoticeView.setNotice(notice);
        mfNoticeView.setType(noticeType);
        mfNoticeView.setResult(listener, result);
        //弹窗显示
        mfNoticeView.show(activity.getFragmentManager(), "notice");
    }
}
