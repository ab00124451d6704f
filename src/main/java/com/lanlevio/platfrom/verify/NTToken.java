/*
 * Carries one login session's data: channel user fields, the platform's answer (openid, channel
 * id, signature, timestamp, register flag), game identity and anti-addiction state. It is a plain
 * mutable holder; YZXGameSDK hands it to the game in onLoginResult and onSwitchAccount.
 */
package com.lanlevio.platfrom.verify;

/**
 * 登录令牌：渠道用户信息，平台登录成功后补充平台 openid、签名等
 */
public class NTToken {
    private String sdkUserID;
    private String sdkUsername;
    /**
     * nickname and sdkindex have getters but no setters, so they stay null unless written from
     * inside the class or by reflection.
     */
    private String nickname;
    private String sdkindex;
    private String extension;
    private String openid;
    private String channelid;
    private String sign;
    /**
     * Kept as text, matching LoginModel's ts.
     */
    private String timeStamp;
    private String data;
    /**
     * gameName and versionId can be set but have no getters, so nothing outside this class can
     * read them back.
     */
    private String gameName;
    private String versionId;
    private String gameId;
    private String channelPackageId;
    /**
     * suc and supportAuth likewise have setters only, and read false until set.
     */
    private boolean suc;
    private boolean register;
    private boolean agree;
    /**
     * Starts at 0 until setAntiAddictionStatus is called.
     */
    private int antiAddictionStatus;
    private boolean supportAuth;

    public String getSdkUserID() {
        return sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this.sdkUserID = sdkUserID;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public void setSdkUsername(String sdkUsername) {
        this.sdkUsername = sdkUsername;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSdkindex() {
        return sdkindex;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getChannelPackageId() {
        return channelPackageId;
    }

    public void setChannelPackageId(String channelPackageId) {
        this.channelPackageId = channelPackageId;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    public int getAntiAddictionStatus() {
        return antiAddictionStatus;
    }

    public void setAntiAddictionStatus(int antiAddictionStatus) {
        this.antiAddictionStatus = antiAddictionStatus;
    }

    public void setSupportAuth(boolean supportAuth) {
        this.supportAuth = supportAuth;
    }
}
