/*
 * User plugin whose calls report straight back through the YZXSDK singleton. init reports result
 * code 1 and exit reports 40. login shows MfLoginDialog; when the dialog calls back, it builds an
 * NTToken and hands it to onLoginResult. switchLogin hands over a token with a fixed user id. Most
 * other entry points only show a long Toast on the SDK's current activity. Methods that show UI
 * read that activity when they are called, so they rely on the SDK already holding one.
 */
package com.lanlevio.platfrom.imlp.user;

import android.text.TextUtils;
import android.widget.Toast;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUserPlugin;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.platfrom.view.ui.MfLoginDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户插件默认实现
 */
public class DefaultUser extends YZXUserPlugin {

    @Override
    public void init() {
        // The parent's init runs before code 1 is reported, so listeners hear of success only
        // after the base setup has finished.
        super.init();
        // 1: 初始化成功
        YZXSDK.getInstance().onResult(1);
    }

    @Override
    public void loginCustom(String data) {
    }

    @Override
    public void login() {
        MfLoginDialog.showDialog(YZXSDK.getInstance().getActivity(), new MfLoginDialog.LoginCallback() {
            @Override
            public void login(int anti, String openid) {
                // The token carries the openid and anti-addiction value from the dialog. Its
                // extension is a JSON string in which isToggleServer is true only when the
                // meta-data value is exactly "true"; a missing or different value gives false. The
                // game and channel ids are fixed strings.
                NTToken token = new NTToken();
                token.setSdkUserID(openid);
                token.setAntiAddictionStatus(anti);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("isToggleServer", "true".equals(YZXSDK.getInstance().getMetaData("isToggleServer")));
                    jsonObject.put("yzx_game_id", "1000444");
                    jsonObject.put("yzx_channel_id", "10070");
                } catch (JSONException e) {
                    // put throws only for a null key or a non-finite number, so this branch is not
                    // expected to run. If it did, the extension would keep whatever keys were put
                    // before the failure.
                    e.printStackTrace();
                }
                token.setExtension(jsonObject.toString());
                YZXSDK.getInstance().onLoginResult(token);
            }
        });
    }

    @Override
    public void switchLogin() {
        NTToken token = new NTToken();
        // The token has only this fixed user id; no anti-addiction status or extension is set,
        // unlike in login.
        token.setSdkUserID("2105c4a9fb441eaed10da29ad2eda4ae");
        YZXSDK.getInstance().onLoginResult(token);
    }

    /**
     * 渠道中心
     */
    @Override
    public boolean showAccountCenter() {
        tip("调用[个人中心]接口成功");
        return true;
    }

    @Override
    public void logout() {
        YZXSDK.getInstance().onLogout();
        tip("调用[登出接口]接口成功");
    }

    @Override
    public void changeLanguage(String language) {

    }

    /**
     * 上传角色方法
     */
    @Override
    public void submitExtraData(YZXAnalyticsParams params) {
        // Role data without an openid is refused with a toast and never reaches submitInfo.
        if (TextUtils.isEmpty(params.getOpenid())) {
            Toast.makeText(YZXSDK.getInstance().getActivity(), "请先登陆", Toast.LENGTH_LONG).show();
            return;
        }
        YZXSDK.getInstance().submitInfo(params);
    }


    @Override
    public void exit() {
        // 40: 退出游戏
        YZXSDK.getInstance().onResult(40);
    }


    @Override
    public boolean isSupportMethod(String methodName) {
        // Every method name counts as supported, including entry points that only show a toast.
        return true;
    }

    @Override
    public void realNameRegister() {
        tip("游戏中暂时不需要调用该接口");
    }

    @Override
    public void queryAntiAddiction() {
        tip("游戏中暂时不需要调用该接口");
    }

    private void tip(String msg) {
        Toast.makeText(YZXSDK.getInstance().getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void postGiftCode(String code) {
        tip("调用[上传礼包兑换码]接口成功");
    }

    @Override
    public void queryProducts() {
        tip("调用[商品查询]接口成功");
    }

    @Override
    public void checkOrShowGMStore(String storeID) {
        tip("调用[检查或显示商城]接口成功");
    }
}
