/*
 * Lazily created singleton that forwards user operations to one YZXUserPlugin. The plugin is the
 * one YZXPluginFactory returns for argument 1, or DefaultUser when that is null. earlyInit only
 * selects the plugin, while init selects it if it is still unset and then calls its init. Every
 * forwarding method returns quietly while no plugin is selected, so calls made before earlyInit or
 * init are dropped.
 */
package com.lanlevio.platfrom.core.plugin.user;

import com.lanlevio.platfrom.core.plugin.YZXPluginFactory;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.imlp.user.DefaultUser;

public class YZXUsers{

    public static  YZXUsers instance;

    private YZXUserPlugin userPlugin;
    public static YZXUsers getInstance() {
        if(instance == null){
            instance = new YZXUsers();
        }
        return instance;
    }

    public void earlyInit() {
        // The plugin is selected here without calling its init, so init must still run later.
        userPlugin = (YZXUserPlugin) YZXPluginFactory.getInstance().factoryCreated(1);
        if (userPlugin == null){
            userPlugin = new DefaultUser();
        }
    }

    public void init() {
        // A plugin already chosen by earlyInit is kept, so calling both methods creates it only
        // once.
        if(userPlugin == null){
            userPlugin = (YZXUserPlugin) YZXPluginFactory.getInstance().factoryCreated(1);
            if(userPlugin == null){
                userPlugin = new DefaultUser();
            }
        }
        // This runs on every call, so calling init twice initializes the same plugin twice.
        userPlugin.init();
    }

    public boolean isSupport(String method){
        // Reports false when no plugin is selected yet.
        if (userPlugin == null){
            return false;
        }
        return userPlugin.isSupportMethod(method);
    }

    public void login(){
        if (userPlugin == null){
            return;
        }
        userPlugin.login();
    }

    public void changeLanguage(String languageCode){
        if (userPlugin == null){
            return;
        }
        userPlugin.changeLanguage(languageCode);
    }

    /**
     * This overload forwards to loginCustom, not to login.
     */
    public void login(String languageCode){
        if (userPlugin == null){
            return;
        }
        userPlugin.loginCustom(languageCode);
    }

    public void switchLogin(){
        if (userPlugin == null){
            return;
        }
        userPlugin.switchLogin();
    }

    public void showAccountCenter(){
        if (userPlugin == null){
            return;
        }
        // The plugin's boolean result is discarded.
        userPlugin.showAccountCenter();
    }

    /**
     * Real-name registration is exposed to callers under this name.
     */
    public void showAuthentication(){
        if (userPlugin == null){
            return;
        }
        userPlugin.realNameRegister();
    }

    public void logout(){
        if (userPlugin == null){
            return;
        }
        userPlugin.logout();
    }

    public void checkOrShowGMStore(String ext){
        if (userPlugin == null){
            return;
        }
        userPlugin.checkOrShowGMStore(ext);
    }

    public void exit(){
        if (userPlugin == null){
            return;
        }
        userPlugin.exit();
    }

    public void postGiftCode(String giftCode){
        if (userPlugin == null){
            return;
        }
        userPlugin.postGiftCode(giftCode);
    }

    public void submitExtraData(YZXAnalyticsParams params) {
        if (userPlugin == null){
            return;
        }
        userPlugin.submitExtraData(params);
    }

}
