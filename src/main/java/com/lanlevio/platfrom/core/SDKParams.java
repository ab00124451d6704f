/*
 * Wraps the constructor's map without copying it, so later changes to that map show through
 * getString.
 */
package com.lanlevio.platfrom.core;

import java.util.Map;

/**
 * assets/yzx_config.properties 中的配置
 */
public class SDKParams {

    private final Map<String, String> params;

    public SDKParams(Map<String, String> params) {
        this.params = params;
    }

    public String getString(String key) {
        return params.get(key);
    }
}
