/*
 * Abstract user plugin whose overrides all do nothing: every action is a no-op, and
 * isSupportMethod and showAccountCenter both report false. Subclasses override only what their
 * platform offers, but they must still supply changeLanguage, which neither this class nor
 * YZXUserPlugin implements.
 */
package com.lanlevio.platfrom.core.plugin.user;

import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;

/**
 * @Description: 空实现
 */
public abstract class PlatforUserPlugin extends YZXUserPlugin{
    @Override
    public boolean isSupportMethod(String method) {
        // Returning false makes YZXUsers.isSupport answer false for every method name unless a
        // subclass overrides this.
        return false;
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void login() {

    }


    @Override
    public void switchLogin() {

    }

    @Override
    public void postGiftCode(String giftCode) {

    }

    @Override
    public void checkOrShowGMStore(String title) {

    }

    @Override
    public void queryProducts() {

    }


    @Override
    public void queryAntiAddiction() {

    }


    @Override
    public void exit() {
    }

    @Override
    public void submitExtraData(YZXAnalyticsParams params) {
    }

    @Override
    public void loginCustom(String scenesCode) {

    }
}
