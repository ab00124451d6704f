/*
 * Declares the user operations a user plugin performs, covering the login variants, account
 * switching, the account center, real-name registration, logout, gift codes, the GM store, exit,
 * data submission and the product and anti-addiction queries. Every method returns void except
 * showAccountCenter.
 */
package com.lanlevio.platfrom.core.plugin.user;

import com.lanlevio.platfrom.core.plugin.YZXPlugin;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;

public interface YZXUserPlugin2 extends YZXPlugin{

    /**
     * 登录
     */
    void login();

    /**
     * PlatforUserPlugin gives this no default, so each concrete plugin must implement it.
     * YZXUsers.changeLanguage forwards here.
     */
    void changeLanguage(String languageCode);
    /**
     * 自定义登录
     */
    void loginCustom(String languageCode);

    /**
     * 切换账号
     */
    void switchLogin();

    /**
     * 展示账号中心
     * @return 返回是否成功
     */
    boolean showAccountCenter();

    /**
     * 实名注册
     */
    void realNameRegister();

    /**
     * 登出
     */
    void logout();

    /**
     * 输入兑换码
     */
    void postGiftCode(String bizCodeKey);

    /**
     * 检查或者显示gm
     * @param extra
     */
    void checkOrShowGMStore(String extra);

    /**
     * 退出
     */
    void exit();

    /**
     * 提交数据给第三方平台
     * @param params
     */
    void submitExtraData(YZXAnalyticsParams params);

    /**
     * 商品查询
     */
    void queryProducts();

    /**
     * 防沉迷状态查询
     */
    void queryAntiAddiction();

}
