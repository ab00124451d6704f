/*
 * Thin aliases over ResourceUtil; getId looks names up under the id type and gives 0 when a name
 * is absent.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;

/**
 * 按名称查找资源 id
 */
public class SDKRes {

    public static int getResId(Context context, String name, String type) {
        return ResourceUtil.getResId(context, name, type);
    }

    public static int getId(Context context, String name) {
        return ResourceUtil.getResId(context, name, "id");
    }
}
