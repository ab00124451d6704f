/*
 * Serves as a test screen for a game platform SDK. Each button drives one SDK call (login, logout
 * plus a device-id query, a qualification query plus a store check, role data submission,
 * payment), and results come back through the YZXInitCallback methods, which mostly show toasts.
 * The activity registers itself as that callback in init() before forwarding onCreate to the SDK.
 * It then forwards nearly every lifecycle, intent, permission, configuration and state-saving
 * event to the same singleton. Back presses go to the SDK exit flow, and window focus changes
 * reapply immersive full-screen flags.
 */
package com.synofen.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.game.YZXQualificationCallback;
import com.lanlevio.platfrom.core.plugin.game.YZXQualificationParams;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaidCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.platform.YZXGameSDK;
import com.lanlevio.platfrom.platform.YZXInitCallback;
import com.lanlevio.platfrom.utils.SDKRes;
import com.lanlevio.platfrom.verify.NTProductQueryResult;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity  implements YZXInitCallback {

    /**
     * Looked up in onCreate through SDKRes with name and type strings, not generated ids, so
     * renaming a view in the layout means updating these literals too.
     */
    private Button pay,submit,switchs,logout,login;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the SDK callback before the SDK's own onCreate is forwarded,
        // so init always comes first on this path.
        init();
        YZXGameSDK.getInstance().onCreate(this, savedInstanceState);
        // Both the layout and every button id are resolved from name strings at runtime.
        setContentView(SDKRes.getResId(this,"activity_main_test","layout"));
        logout=findViewById(SDKRes.getResId(this,"logout","id"));
        switchs=findViewById(SDKRes.getResId(this,"switchs","id"));
        submit=findViewById(SDKRes.getResId(this,"submit","id"));
        pay=findViewById(SDKRes.getResId(this,"pay","id"));
        login=findViewById(SDKRes.getResId(this,"login","id"));
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YZXGameSDK.getInstance().login(MainActivity.this);
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The device id request is asynchronous: its result is only logged, errors are
                // ignored, and logOut is called right after without waiting for it.
                YZXGameSDK.getInstance().getOaid(new YZXOaidCallback() {
                    @Override
                    public void onSuccess(String oaid) {
                        Log.e("SDK-OAID",oaid);
                    }
                    @Override
                    public void onError(String msg) {
                    }
                });
                YZXGameSDK.getInstance().logOut();
            }
        });
        switchs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The qualification result arrives through the callback, and the store check below
                // is issued without waiting for it.
                YZXGameSDK.getInstance().getQualificationParams(MainActivity.this, new YZXQualificationCallback() {
                    @Override
                    public void qualification(YZXQualificationParams params) {
                        Log.e("Test-qualification","qualification:"+params.toString());

                    }
                });

                // Builds the argument {"type":"GMStore"}; put with a literal key and string value
                // cannot throw here, so the catch only logs.
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("type","GMStore");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                YZXGameSDK.getInstance().checkOrShowGMStore(jsonObject.toString());
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //角色创建调用提交角色信息接口
                YZXAnalyticsParams analyticsParams = new YZXAnalyticsParams();
                analyticsParams.setServername("ss");//区服名称
                analyticsParams.setServerid("2");//区服ID
                analyticsParams.setRoleid("ss");//角色ID
                analyticsParams.setRolename("ss");//角色名称
                analyticsParams.setRolelevel("2");//角色等级
                analyticsParams.setType("3");//区分登录还是升级还是创建1：角色登录 2：角色升级3：创建角色
                analyticsParams.setVip("1");//vip等级
                analyticsParams.setMoneyNum("1");//游戏币余额
                analyticsParams.setRoleCreateTime("1");//创建角色时间
                //数据上传
                YZXGameSDK.getInstance().submitExtraData(analyticsParams);
            }
        });
        pay.setOnClickListener(view -> {
            // Every pay field except the trade code comes from this fixed literal, parsed into
            // YZXPayParams by GsonUtil, so the literal must stay parseable as a YZXPayParams.
            YZXPayParams yzxPayParams=GsonUtil.GsonToBean("{productId='100元宝', productName='100元宝', productDesc='null', productBill='null', props='0', price=100, ratio=0, buyNum=1, coinNum=0, serverId='1', serverName='齐天大圣', roleId='1621415414672', roleName='秀儿1621415414672', roleLevel=12, payNotifyUrl='null', vip='0', orderID='null', extension1='20180704xbx827bx74116621552458750744', extension2='null', sign='6b80cf1723005f65dee687d57cf12c8c', time='null', openid='null', userName='null', userID='null', transid='null', cpOrderId='null', partyID='', partyName='', partyRoleID='', partyRoleName='', moneyNum='', corderid='null', ckey='null', paykey='null', gamemoney=0, tradecode='null', status=0}",YZXPayParams.class);
            // Overrides the tradecode parsed from the literal above.
            yzxPayParams.setTradecode("这里传唯一id");
            YZXGameSDK.getInstance().pay(this, yzxPayParams);
        });

    }




    /**
     * Code 4 reads the game and channel ids from the token and shows a success toast, code 5 shows
     * a failure toast, and any other code does nothing.
     */
    @Override
    public void onLoginResult(int resultCode , NTToken token) {
        // 4: login success, 5: login failed
        if(4 == resultCode){
            final String gameId = token.getGameId();
            final String channelid = token.getChannelid();
            final String channelPackageId = token.getChannelPackageId();
            final String uid = token.getGameId();
            YZXSDK.getInstance().showToast("登录成功");
        }else if(5 == resultCode){
            Toast.makeText(this,"登录失败！请查看日志信息",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSwitchAccount(NTToken token) {
        Toast.makeText(this,"onSwitchAccount",Toast.LENGTH_LONG).show();
        // After an account switch, the SDK user centre is opened again.
        YZXGameSDK.getInstance().showUserCenter();
    }

    @Override
    public void onLogout() {
        Toast.makeText(this,"渠道登出成功 CP可进行操作",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPayResult(int resultCode, String msg) {
        // Only code 10 counts as paid, and every other code shows the failure toast.
        if(10 == resultCode){
            Toast.makeText(this,"支付成功",Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(this,"支付失败",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    //onInitResult是SDK的初始化结果回调
    public void onInitResult(int resultCode, String msg) {

    }

    @Override
    public void onSubmitExtraDataResult(int resultCode) {
        Toast.makeText(this,"渠道数据提交完毕的回调 没有成功失败之分",Toast.LENGTH_LONG).show();
    }


    @Override
    public void onAdRewardVerify() {

    }

    @Override
    public void onAuthentication(int resultCode, boolean boolIsAdult) {

    }

    @Override
    public void onGMStoreResult(int code, String MSG) {

    }

    @Override
    public void onProductQueryResult(List<NTProductQueryResult> productQueryResultlist) {

    }


    @Override
    public void onExit() {
        Toast.makeText(this,"渠道退出成功 CP可进行操作",Toast.LENGTH_LONG).show();
    }


    /**
     * super is not called, so the activity does not finish here; closing is left to the SDK exit
     * flow.
     */
    @Override
    public void onBackPressed() {
        YZXGameSDK.getInstance().exit();
    }

    /**
     * This and the following lifecycle overrides call super first and then forward the same event
     * to the SDK singleton.
     */
    @Override
    protected void onStart() {
        super.onStart();
        YZXGameSDK.getInstance().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YZXGameSDK.getInstance().onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        YZXGameSDK.getInstance().onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
        YZXGameSDK.getInstance().onStop();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        YZXGameSDK.getInstance().onRestart();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        YZXGameSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("onActivityResult");
        YZXGameSDK.getInstance().onNewIntent(intent);
    }

    /**
     * Here the SDK sees the result before super, unlike the lifecycle forwards above, and
     * permission results follow the same order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("onActivityResult:"+"onActivityResult");
        YZXGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        YZXGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // attachBaseContext runs before onCreate, so this is the earliest SDK call in the
        // activity; no context is passed to it.
        YZXGameSDK.getInstance().attachBaseContext();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YZXGameSDK.getInstance().onConfigurationChanged(newConfig);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        YZXGameSDK.getInstance().onRestoreInstanceState(savedInstanceState);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        YZXGameSDK.getInstance().onSaveInstanceState(outState);
    }
    /**
     * Focus returns after dialogs, SDK screens or app switching, and the bars may have been shown
     * in the meantime, so the flags are reapplied each time.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideBottomUIMenu();
    }
    /**
     * Chooses flags by API level. On 12 to 18 it only hides the navigation bar, which the system
     * shows again at the next touch. On 19 and up it adds full screen and IMMERSIVE_STICKY, so
     * bars revealed by a swipe hide again by themselves. On 11 and below nothing changes.
     */
    protected void hideBottomUIMenu() {

        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event calls exit, since a held key repeats with a rising repeat
        // count. Returning true consumes the key, so the default handling does not start tracking
        // it and reach onBackPressed, which would call exit a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            YZXGameSDK.getInstance().exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passes this activity both as the context and as the callback that receives every result
     * method above.
     */
    public void init() {
        YZXGameSDK.getInstance().init(MainActivity.this, this);//初始化
    }

}
