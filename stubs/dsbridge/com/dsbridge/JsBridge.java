// Stand-in for the dsbridge library's protocol core, shared by com.dsbridge.DWebView and com.dsbridge.cw.DWebView.
package com.dsbridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * The one object a DWebView registers under "_dsbridge". The page calls
 * call("name" or "namespace.name", {"data": value, "_dscbstub": "callbackName"}); answers of
 * (Object, CompletionHandler) methods come back as loadUrl("javascript:callbackName(json)").
 */
public class JsBridge {

    public static final String NAME = "_dsbridge";

    private final Consumer<String> mLoader;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Map<String, Object> mObjects = new ConcurrentHashMap<>();
    private final Map<String, OnReturnValue<Object>> mReturns = new ConcurrentHashMap<>();
    private final AtomicInteger mNextId = new AtomicInteger();

    public JsBridge(Consumer<String> loader) {
        mLoader = loader;
    }

    public void addJavascriptObject(Object obj, String namespace) {
        mObjects.put(namespace == null ? "" : namespace, obj);
    }

    @SuppressWarnings("unchecked")
    public void callHandler(String name, OnReturnValue<?> handler) {
        String id = String.valueOf(mNextId.incrementAndGet());
        if (handler != null) {
            mReturns.put(id, (OnReturnValue<Object>) handler);
        }
        // Runs a global page function of this name directly, while the library passes the call to
        // handlers the page registered with dsBridge.register.
        load("javascript:" + NAME + ".returnValue(\"" + id + "\",JSON.stringify(" + name + "()))");
    }

    @JavascriptInterface
    public String call(String method, String argJson) {
        int dot = method == null ? -1 : method.lastIndexOf('.');
        Object target = method == null ? null : mObjects.get(dot < 0 ? "" : method.substring(0, dot));
        if (target == null) {
            return "{\"code\":-1}";
        }
        String name = method.substring(dot + 1);
        try {
            JSONObject arg = argJson == null ? new JSONObject() : new JSONObject(argJson);
            Object data = arg.opt("data");
            final String callback = arg.optString("_dscbstub", null);
            Method async = find(target, name, Object.class, CompletionHandler.class);
            if (async != null) {
                CompletionHandler<Object> handler = value -> {
                    if (callback != null) {
                        load("javascript:" + callback + "(" + toJson(value) + ")");
                    }
                };
                async.invoke(target, data, handler);
                return "{\"code\":0}";
            }
            Method sync = find(target, name, Object.class);
            if (sync != null) {
                Object ret = sync.invoke(target, data);
                JSONObject answer = new JSONObject().put("code", 0);
                if (ret != null) {
                    answer.put("data", JSONObject.wrap(ret));
                }
                return answer.toString();
            }
        } catch (Exception e) {
            Log.w("dsbridge", "call " + method + " failed", e);
        }
        return "{\"code\":-1}";
    }

    @JavascriptInterface
    public void returnValue(String id, String value) {
        final OnReturnValue<Object> handler = id == null ? null : mReturns.remove(id);
        if (handler == null) {
            return;
        }
        Object parsed = null;
        if (value != null && !"undefined".equals(value)) {
            try {
                parsed = new JSONTokener(value).nextValue();
            } catch (Exception e) {
                parsed = value;
            }
        }
        final Object result = parsed == JSONObject.NULL ? null : parsed;
        onMain(() -> handler.onValue(result));
    }

    // Only methods marked @JavascriptInterface are open to the page.
    private static Method find(Object target, String name, Class<?>... types) {
        try {
            Method m = target.getClass().getMethod(name, types);
            return m.isAnnotationPresent(JavascriptInterface.class) ? m : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static String toJson(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped == null ? JSONObject.quote(value.toString()) : wrapped.toString();
    }

    private void load(final String url) {
        onMain(() -> mLoader.accept(url));
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mMain.post(r);
        }
    }
}
