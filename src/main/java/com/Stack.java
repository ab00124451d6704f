/*
 * Reads device identifiers and maps a null device ID, or any runtime exception from the telephony
 * call such as a SecurityException, to an empty string.
 */
package com;

import android.content.ContentResolver;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备标识读取，无权限或不支持时返回空串
 */
public class Stack {

    public static String getDeviceId(TelephonyManager tm) {
        try {
            String id = tm.getDeviceId();
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * Unlike getDeviceId, this passes the Settings.Secure result through as is, so a missing
     * setting comes back as null.
     */
    public static String secureGetString(ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }
}
