/*
 * Keeps a registry of active downloads keyed by URL. load returns null for a URL already
 * registered; otherwise it records a new LoaderInfo and starts a Loader for it. onLoadComplete
 * removes the entry and delivers the data: for JSON type, buf is decoded to a String with the
 * platform default charset, and for BYTEARRAY the LoaderInfo itself is passed.
 */
package com.tt.version.loader;

import android.util.Log;

import java.util.HashMap;

public class MassLoader {
    public static final int JSON = 1;
    /**
     * 二进制加载
     */
    public static final int BYTEARRAY = 2;
    private static final String TAG = "MassLoader";
    private static HashMap<String, LoaderInfo> infos = new HashMap<String, LoaderInfo>();
    /**
     * Holds only the most recently started loader.
     */
    private static Loader _nowLoader;

    public static LoaderInfo load(int type, String url, MassLoaderCallback callback) {
        if (infos.containsKey(url)) {
            //既保证唯一读取
            Log.e(TAG, "load: 资源包出错，重复url = " + url);
            return null;
        }
        LoaderInfo info = new LoaderInfo();
        info.callback = callback;
        info.type = type;
        info.url = url;
        infos.put(url, info);
        Log.e("ResManager", "MassLoader.start");
        start(info);
        return info;
    }

    /**
     * Starts a Loader for the entry just added.
     */
    private static void start(LoaderInfo info) {
        // Calls from load have just added an entry, so this check passes for them.
        if (infos.isEmpty()) return;
        Loader loader = new Loader();
        Log.e("ResManager", "MassLoader.start() info url : " + info.url);
        loader.load(info);
        _nowLoader = loader;
    }

    /**
     * Called after every range, so a ranged download drops out of the registry after its first
     * range. Its callback then fires once per range, and a type other than 1 or 2 gets no
     * callback.
     */
    public static void onLoadComplete(Loader loader, LoaderInfo info) {
        infos.remove(info.url);
        if (info.type == JSON) {
            String str = info.buf == null ? null : new String(info.buf);
            info.callback.onLoaded(str);
        } else if (info.type == BYTEARRAY) {
            info.callback.onLoaded(info);
        }
    }

}
