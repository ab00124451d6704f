/*
 * Reads app configuration and identity: meta-data through MetaDataUtil, key-value settings from an
 * assets properties file, a device id kept in SharedPreferences, and the app's label.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class SDKTools {

    public static String getMetaData(Context context, String key) {
        return MetaDataUtil.getMetaData(context, key);
    }

    /**
     * 读取 assets 中的 properties 配置，文件不存在时返回空 Map
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        Map<String, String> map = new HashMap<>();
        Properties properties = new Properties();
        // The reader decodes UTF-8, whereas Properties.load(InputStream) assumes ISO-8859-1, so
        // Chinese values load intact.
        try (InputStream in = context.getAssets().open(fileName)) {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Any read failure, not only a missing file, returns the empty map, and whatever was
            // loaded before the failure is dropped.
            return map;
        }
        for (String name : properties.stringPropertyNames()) {
            // Values are trimmed at both ends, so a line a=1 followed by trailing spaces yields 1.
            map.put(name, properties.getProperty(name).trim());
        }
        return map;
    }

    /**
     * 设备唯一标识：首次生成后保存
     */
    public static String getDeviceID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("yzx_device", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            // Dashes are removed, so the id is 32 hex characters.
            uuid = UUID.randomUUID().toString().replace("-", "");
            // apply writes to disk in the background, but SharedPreferences updates its in-memory
            // copy at once, so a later call in the same process reads the same id.
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
