/*
 * Neither field has a setter, so only parsing fills them; either is null when the reply lacks it,
 * and toString prints both, null included.
 */
package com.lanlevio.platfrom.core.plugin.game;

/**
 * 资质信息：隐私政策与用户协议地址
 */
public class YZXQualificationParams {
    private String privacyUrl;
    private String userServiceUrl;

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getUserServiceUrl() {
        return userServiceUrl;
    }

    @Override
    public String toString() {
        return "YZXQualificationParams{privacyUrl='" + privacyUrl + "', userServiceUrl='" + userServiceUrl + "'}";
    }
}
