// Stand-in for the dsbridge library's DWebView on X5's WebView: a small JS bridge (see JsBridge).
package com.dsbridge;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class DWebView extends WebView {

    private final JsBridge mBridge = new JsBridge(this::loadUrl);

    public DWebView(Context context) {
        super(context);
        addJavascriptInterface(mBridge, JsBridge.NAME);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(mBridge, JsBridge.NAME);
    }

    public void addJavascriptObject(Object obj, String namespace) {
        mBridge.addJavascriptObject(obj, namespace);
    }

    /**
     * Takes no page-function arguments here; the library's DWebView also offers an overload with
     * Object[] args.
     */
    public <T> void callHandler(String name, OnReturnValue<T> handler) {
        mBridge.callHandler(name, handler);
    }
}
