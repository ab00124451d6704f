/*
 * Forwards login, account switch, logout, role-data submission and exit to the shared SDKUtils
 * singleton. The constructor's call to init registers that singleton as the platform's init
 * callback. The remaining hooks report no support or do nothing.
 */
package com.lanlevio.game;

import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;

public class ChannelGameUser extends YZXUserPlugin {

    /**
     * The forwarding methods below use the channel API object that SDKUtils only obtains after the
     * platform reports init success, so this constructor must run first.
     */
    public ChannelGameUser(){
        SDKUtils.getInstance().init();
    }

    @Override
    public void login() {
        SDKUtils.getInstance().login();
    }

    @Override
    public void switchLogin() {
        SDKUtils.getInstance().switchAccount();
    }

    @Override
    public void logout() {
        SDKUtils.getInstance().logout();
    }



    @Override
    public void submitExtraData(YZXAnalyticsParams yzxAnalyticsParams) {
        SDKUtils.getInstance().submit(yzxAnalyticsParams);
    }

    @Override
    public void exit() {
        SDKUtils.getInstance().exit();
    }

    @Override
    public boolean isSupportMethod(String s) {
        // Answers false for every name and does not consult SupportMethod.
        return false;
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void checkOrShowGMStore(String s) {

    }

    @Override
    public void postGiftCode(String s) {

    }

    @Override
    public void realNameRegister() {

    }

    @Override
    public void queryAntiAddiction() {

    }

    @Override
    public void loginCustom(String s) {

    }

    @Override
    public void queryProducts() {

    }

    @Override
    public void changeLanguage(String s) {

    }
}
