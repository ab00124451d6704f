/*
 * Looks up resource ids by name and type inside the context's own package, with shortcuts for
 * layouts and drawables.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;

/**
 * 按名称查找资源 id，找不到时返回 0
 */
public class ResourceUtil {

    public static int getResId(Context context, String name, String type) {
        // Names resolve only in the context's package; a name that isn't found there yields 0
        // rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getResId(context, name, "drawable");
    }
}
