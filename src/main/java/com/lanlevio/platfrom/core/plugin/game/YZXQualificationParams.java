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

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getUserServiceUrl() {
        return userServiceUrl;
    }

    public void setUserServiceUrl(String userServiceUrl) {
        this.userServiceUrl = userServiceUrl;
    }

    @Override
    public String toString() {
        return "YZXQualificationParams{privacyUrl='" + privacyUrl + "', userServiceUrl='" + userServiceUrl + "'}";
    }
}
