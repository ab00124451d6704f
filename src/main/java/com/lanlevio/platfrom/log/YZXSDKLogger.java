/*
 * Static logging wrappers that share one tag. e, w, d and println emit output only while isDebug
 * is true, and i always logs.
 */
package com.lanlevio.platfrom.log;

import android.util.Log;

/**
 * Log统一管理类
 */
public class YZXSDKLogger {

    private static final String TAG = "YZX_1.2.1";
    // 是否输出调试日志（i 级别日志始终输出）
    public static boolean isDebug = true;

    public static void e(String msg) {
        if (isDebug) {
            // Prepending "" turns a null msg into the text "null" before it reaches Log.
            Log.e(TAG, "" + msg);
        }
    }

    public static void i(String msg) {
        Log.i(TAG, "" + msg);
    }

    public static void w(String msg) {
        if (isDebug) {
            Log.w(TAG, "" + msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, "" + msg);
        }
    }

    /**
     * This overload logs under the caller's tag instead of TAG and is still gated by isDebug.
     */
    public static void d(String TagName, String msg) {
        if (isDebug) {
            Log.d(TagName, "" + msg);
        }
    }

    public static void println(String msg) {
        if (isDebug) {
            System.out.println(msg);
        }
    }

}
