/*
 * Sends one crash text as the content parameter through APIManager.uploadCrash, which adds the
 * common parameters. The reply or error is only logged, with no retry and nothing returned to the
 * caller.
 */
package com.lanlevio.platfrom.crash;

import com.lanlevio.platfrom.api.APIManager;
import com.lanlevio.platfrom.log.YZXSDKLogger;
import com.lanlevio.platfrom.net.http.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 崩溃日志上传
 */
public class CrashUploadUtil {

    public static void upLoadString(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        APIManager.getInstance().uploadCrash(params, new StringCallback() {
            @Override
            public void onSuccess(String result) {
                YZXSDKLogger.d("崩溃日志上传: " + result);
            }

            @Override
            public void onFailure(Exception e) {
                YZXSDKLogger.e("崩溃日志上传失败: " + e);
            }
        });
    }
}
