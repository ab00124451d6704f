/*
 * Sends every platform call as a form-encoded POST to the SDK base URL plus an endpoint path and
 * hands the reply back on the main thread. Typed calls go through post, which wraps the caller's
 * JsonCallback in a StringCallback and parses the reply with Gson into the type that resultType
 * finds; raw-text calls use postString directly. postString builds the URL and body on the calling
 * thread, runs the blocking request on a shared pool, and posts the outcome through a main-looper
 * Handler.
 */
package com.lanlevio.platfrom.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.model.InitModel;
import com.lanlevio.platfrom.model.LoginModel;
import com.lanlevio.platfrom.model.PayOrderModel;
import com.lanlevio.platfrom.model.QualificationModel;
import com.lanlevio.platfrom.core.config.InfoBean;
import com.lanlevio.platfrom.net.http.URLConstant;
import com.lanlevio.platfrom.net.http.callback.JsonCallback;
import com.lanlevio.platfrom.net.http.callback.StringCallback;
import com.lanlevio.platfrom.utils.ParameterMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 平台接口：POST 公共参数与接口参数，子线程请求，主线程回调
 */
public class APIManager {

    private static APIManager instance;

    /**
     * A cached pool gives each request an idle or new thread, so slow calls do not queue behind
     * one another.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Every callback, success or failure, is delivered through this main-looper Handler, so
     * callback code may touch views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static APIManager getInstance() {
        if (instance == null) {
            instance = new APIManager();
        }
        return instance;
    }

    public void init(Map<String, Object> params, JsonCallback<InitModel> callback) {
        post(URLConstant.INIT, params, callback);
    }

    /**
     * 闪屏在 YZXSDK 持有 Activity 之前请求资质，请求使用传入的 Activity
     */
    public void getQualificationInfo(Activity activity, JsonCallback<QualificationModel> callback) {
        // Must come before post, because postString gathers the common parameters synchronously
        // within this call; the request adds no parameters of its own.
        YZXSDK.getInstance().setActivity(activity);
        post(URLConstant.QUALIFICATION, new HashMap<String, Object>(), callback);
    }

    public void getToken(Map<String, Object> params, JsonCallback<LoginModel> callback) {
        post(URLConstant.GET_TOKEN, params, callback);
    }

    public void getToken2(Activity activity, Map<String, Object> params, StringCallback callback) {
        // Same order as getQualificationInfo, so the common parameters are built against this
        // activity.
        YZXSDK.getInstance().setActivity(activity);
        postString(URLConstant.GET_TOKEN2, params, callback);
    }

    public void getChannelToken(Map<String, Object> params, JsonCallback callback) {
        post(URLConstant.GET_CHANNEL_TOKEN, params, callback);
    }

    public void getChannelToken2(Activity activity, Map<String, Object> params, StringCallback callback) {
        YZXSDK.getInstance().setActivity(activity);
        postString(URLConstant.GET_CHANNEL_TOKEN2, params, callback);
    }

    public void onPayOrder(Map<String, Object> params, JsonCallback<PayOrderModel> callback) {
        post(URLConstant.PAY_ORDER, params, callback);
    }

    public void deliverNotify(Map<String, Object> params, JsonCallback callback) {
        post(URLConstant.DELIVER_NOTIFY, params, callback);
    }

    public void submitInfo(Map<String, Object> params, JsonCallback<InfoBean> callback) {
        post(URLConstant.SUBMIT_INFO, params, callback);
    }

    public void collect(Map<String, Object> params, StringCallback callback) {
        postString(URLConstant.COLLECT, params, callback);
    }

    public void checkLoadHome(Map<String, Object> params, StringCallback callback) {
        postString(URLConstant.CHECK_LOAD_HOME, params, callback);
    }

    public void userPlayCheck(Map<String, Object> params, JsonCallback callback) {
        post(URLConstant.USER_PLAY_CHECK, params, callback);
    }

    public void heartBeat(Map<String, Object> params, JsonCallback callback) {
        post(URLConstant.HEART_BEAT, params, callback);
    }

    public void uploadCrash(Map<String, Object> params, StringCallback callback) {
        postString(URLConstant.CRASH, params, callback);
    }

    /**
     * 应答按回调声明的泛型类型解析，未声明类型时解析为 Map
     */
    private <T> void post(String path, Map<String, Object> params, final JsonCallback<T> callback) {
        // This onSuccess runs on the main thread, so the Gson parse happens there too.
        postString(path, params, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                T bean;
                try {
                    // Example: for an anonymous class implementing JsonCallback<InitModel>, the
                    // body is parsed as InitModel; when resultType finds no concrete class, it is
                    // parsed as a Map.
                    bean = (T) GsonUtil.GsonToBean(result, resultType(callback));
                } catch (Exception e) {
                    callback.onFailure(e);
                    // Returning here keeps a parse error from also reaching onSuccess.
                    return;
                }
                // Kept outside the try, so an exception thrown by the caller's own onSuccess is
                // not reported as a parse failure.
                callback.onSuccess(bean);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    /**
     * Searches only the generic interfaces that the callback's own class declares directly. An
     * argument like List<X> is a ParameterizedType rather than a Class, and a JsonCallback reached
     * through a superclass is not seen, so both fall back to Map.
     */
    private static Class<?> resultType(Object callback) {
        for (Type type : callback.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == JsonCallback.class) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class<?>) argument;
                }
            }
        }
        return Map.class;
    }

    private void postString(String path, Map<String, Object> params, final StringCallback callback) {
        final String url;
        final String body;
        try {
            // 公共参数依赖当前 Activity，在调用线程上生成
            Map<String, Object> all = new HashMap<>(ParameterMap.getInstance().getParameterMap());
            // The call's values go in after the common ones, so a key present in both maps takes
            // the call's value.
            if (params != null) {
                all.putAll(params);
            }
            url = YZXSDK.getInstance().getBaseUrl() + path;
            body = encode(all);
        } catch (Exception e) {
            YZXSDKLogger.e("请求参数错误: " + e);
            // Posted rather than called directly, so a preparation failure reaches the caller
            // asynchronously on the main thread, like a network failure, and nothing is sent.
            mainHandler.post(() -> callback.onFailure(e));
            return;
        }
        executor.execute(() -> {
            try {
                String result = request(url, body);
                YZXSDKLogger.d(path + " <- " + result);
                mainHandler.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                YZXSDKLogger.e(path + " 请求失败: " + e);
                mainHandler.post(() -> callback.onFailure(e));
            }
        });
    }

    /**
     * Joins pairs with & and URL-encodes keys and values as UTF-8, turning values into text with
     * String.valueOf and sending null as empty. For example, {name="a b", n=null} gives
     * name=a+b&n=, in HashMap iteration order.
     */
    private static String encode(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    /**
     * Returns the body as UTF-8 text for any status, reading the error stream from 400 up so that
     * JSON error replies still reach onSuccess; the status code itself is not returned.
     */
    private static String request(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            // Ten seconds each to connect and to read, so a stalled server ends in onFailure
            // rather than holding a pool thread.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // 平台的错误应答同样带 JSON（code 与 requestId）
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // getErrorStream is null when an error reply has no body, so only the status is
            // reported, as an IOException.
            if (in == null) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // Disconnects even when writing or reading throws.
            conn.disconnect();
        }
    }
}
