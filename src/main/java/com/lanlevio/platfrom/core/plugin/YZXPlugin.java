/*
 * Extended by the pay and ad plugin interfaces; callers ask by name whether an optional method is
 * supported.
 */
package com.lanlevio.platfrom.core.plugin;

/**
 * 插件基础接口
 */
public interface YZXPlugin {

    boolean isSupportMethod(String method);
}
