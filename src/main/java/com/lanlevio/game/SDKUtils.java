/*
 * Adapts the YZXSDK platform layer to the channel's IGPApi. A lazily created singleton registers
 * itself as the init callback; initSuc then fetches the IGPApi asynchronously, attaches the
 * inner-event observer and initialises the channel with the APP_ID and APP_KEY metadata. Login,
 * logout, exit, role-data upload and payment calls go to mIGPApi. The observer fields translate
 * channel result codes into numeric onResult codes, login tokens or exit requests. mIGPApi stays
 * null until the factory callback runs, so every channel call depends on initSuc having completed
 * first.
 */
package com.lanlevio.game;

import android.app.Activity;
import android.text.TextUtils;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.lanlevio.platfrom.core.ActivityProxyImlp;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKInitCallback;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayOrderCallback;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.crash.crashutils.GsonUtil;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class SDKUtils implements YZXSDKInitCallback {

    public static SDKUtils instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SDKUtils getInstance() {
        if (instance == null) {
            synchronized (SDKUtils.class) {
                if (instance == null) {
                    instance = new SDKUtils();
                }
            }
        }
        return instance;
    }

    public Activity getActivity() {
        return YZXSDK.getInstance().getActivity();
    }


    /**
     * Registering this object as the init callback is what later triggers initSuc. The activity
     * proxy hooks are empty, so no lifecycle events reach the channel from here.
     */
    public void init() {
        YZXSDK.setinitCallback(this);
        YZXSDK.getInstance().registerActivity(new ActivityProxyImlp() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onDestroy() {

            }
        });
    }

    /**
     * The outcome arrives in mUserObsv rather than as a return value.
     */
    public void login() {
        mIGPApi.login(getActivity(), mUserObsv);
    }

    /**
     * The platform is told of the logout immediately, without waiting for any channel
     * confirmation.
     */
    public void logout() {
        mIGPApi.logout();
        YZXSDK.getInstance().onLogout();
    }

    /**
     * Does exactly what logout does; logging in to another account is left to a later login call.
     */
    public void switchAccount() {
        mIGPApi.logout();
        YZXSDK.getInstance().onLogout();
    }

    /**
     * The game only exits if mExitObsv receives result code 1.
     */
    public void exit() {
        mIGPApi.exit(mExitObsv);
    }

    /**
     * The platform report goes first, then the type string maps to the channel mType: "2"→102,
     * "3"→100, "4"→101, "5"→103, anything else→102. For example, type "4" uploads mType 101.
     * mBalance is always 0, and the upload outcome arrives in mGPUploadPlayerInfoObsv.
     */
    public void submit(YZXAnalyticsParams yzxAnalyticsParams) {
        //先调用的平台上报数据
        YZXSDK.getInstance().submitInfo(yzxAnalyticsParams);
        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        if (yzxAnalyticsParams.getType().equalsIgnoreCase("2")) {
            gpsdkPlayerInfo.mType = 102;
        } else if (yzxAnalyticsParams.getType().equalsIgnoreCase("3")) {
            gpsdkPlayerInfo.mType = 100;
        } else if (yzxAnalyticsParams.getType().equalsIgnoreCase("4")) {
            gpsdkPlayerInfo.mType = 101;
        } else if (yzxAnalyticsParams.getType().equalsIgnoreCase("5")) {
            gpsdkPlayerInfo.mType = 103;
        } else {
            gpsdkPlayerInfo.mType = 102;
        }
        gpsdkPlayerInfo.mGameLevel = yzxAnalyticsParams.getRolelevel();
        gpsdkPlayerInfo.mPlayerId = yzxAnalyticsParams.getRoleid();
        gpsdkPlayerInfo.mPlayerNickName = yzxAnalyticsParams.getRolename();
        gpsdkPlayerInfo.mServerId = yzxAnalyticsParams.getServerid();
        gpsdkPlayerInfo.mServerName = yzxAnalyticsParams.getServername();
        gpsdkPlayerInfo.mBalance = 0;
        gpsdkPlayerInfo.mGameVipLevel = yzxAnalyticsParams.getVip();
        gpsdkPlayerInfo.mPartyName = yzxAnalyticsParams.getPartyName();
        mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);
    }

    /**
     * The platform creates the order first, and the channel purchase starts only inside the order
     * callback, using the params that callback receives.
     */
    public void pay(YZXPayParams yzxPayParams) {

        Map<String, Object> extObjs = new WeakHashMap<>();
        NTToken token = YZXSDK.getInstance().getNTToken();
        // cuserid is the SDK user id of the current token, or null when no token exists.
        extObjs.put("cuserid", token == null ? null : token.getSdkUserID());
        YZXSDK.getInstance().onPayOrder(yzxPayParams, extObjs, new YZXPayOrderCallback() {
            @Override
            public void order(YZXPayParams yzxPayParams) {
                GPSDKGamePayment payment = new GPSDKGamePayment();
                payment.mItemName = yzxPayParams.getProductName(); //物品名
                payment.mPaymentDes = yzxPayParams.getOrderID(); // 物品描述
                // The integer price is divided by 100 as a float, so 600 becomes 6.0.
                payment.mItemPrice = yzxPayParams.getPrice() / 100.0f; //物品现在的价格
                payment.mItemCount = 1; // 物品购买的数量，
                payment.mCurrentActivity = getActivity();
                payment.mSerialNumber = yzxPayParams.getOrderID();//订单号
                // Concatenation turns a null order ID into the text "null", so the timestamp
                // fallback below applies only when the order ID is the empty string.
                String pcode = "" + yzxPayParams.getOrderID();
                payment.mItemId = TextUtils.isEmpty(pcode) ? (System.currentTimeMillis() + "") : pcode;//商品ID
                payment.mReserved = yzxPayParams.getOrderID(); // 透传参数

                payment.mPlayerId = yzxPayParams.getRoleId(); //玩家id
                payment.mPlayerNickName = yzxPayParams.getRoleName(); //玩家昵称
                payment.mServerId = yzxPayParams.getServerId(); //区服id
                payment.mServerName = yzxPayParams.getServerName(); //区服名
                // The rate is fixed at 10 for every purchase; the outcome arrives in mPayObsv.
                payment.mRate = 10;

                mIGPApi.buy(payment, mPayObsv);
            }
        });
    }

    /**
     * Init code 0 reports onResult(1) and codes 1 to 3 report onResult(2); any other code reports
     * nothing.
     */
    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult initResult) {
            switch (initResult.mInitErrCode) {
                case 0:
                    YZXSDK.getInstance().onResult(1);
                    break;
                case 1:
                    YZXSDK.getInstance().onResult(2);
                    break;
                case 2:
                    YZXSDK.getInstance().onResult(2);
                    break;
                case 3:
                    YZXSDK.getInstance().onResult(2);
                    break;
            }
        }
    };

    private IGPExitObsv mExitObsv = new IGPExitObsv() {
        @Override
        public void onExitFinish(GPExitResult result) {
            if (result.mResultCode == 1) {
                YZXSDK.getInstance().toExit();
            }
        }
    };

    /**
     * Result code 0 reports onResult(37); any other code reports onResult(38).
     */
    private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
        @Override
        public void onUploadFinish(GPUploadPlayerInfoResult mUploadPlayerInfoResult) {
            if (mUploadPlayerInfoResult.mResultCode == 0) {
                YZXSDK.getInstance().onResult(37);
            } else {
                YZXSDK.getInstance().onResult(38);
            }
        }
    };


    /**
     * Code 0 reports 10 and code 4 reports 33. Codes 3, 6 and 7 report nothing, and every other
     * code, including unlisted ones, reports 11.
     */
    private void showPayResult(GPPayResult payResult) {
        switch (payResult.mErrCode) {
            case 0:
                YZXSDK.getInstance().onResult(10);
                break;
            case -1:
                YZXSDK.getInstance().onResult(11);
                break;
            case -2:
                YZXSDK.getInstance().onResult(11);
                break;
            case 2:
                YZXSDK.getInstance().onResult(11);
                break;

            case 1:
                YZXSDK.getInstance().onResult(11);
                break;
            case 9:
                YZXSDK.getInstance().onResult(11);
                break;
            case 3:
                break;
            case 4:
                YZXSDK.getInstance().onResult(33);
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                YZXSDK.getInstance().onResult(11);
                break;
            case 5:
                YZXSDK.getInstance().onResult(11);
                break;
            case 1000:
                YZXSDK.getInstance().onResult(11);
                break;
            default:
                YZXSDK.getInstance().onResult(11);
                break;
        }
    }

    private IGPPayObsv mPayObsv = new IGPPayObsv() {
        @Override
        public void onPayFinish(GPPayResult payResult) {
            // A null result produces no report at all.
            if (payResult == null) return;
            showPayResult(payResult);
        }
    };

    private IGPUserObsv mUserObsv = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult userResult) {
            // On code 0 the login token carries the uin as user id and the account name, and its
            // extension is the JSON of uin, token, accountName, channelName and version. Code 1
            // reports onResult(5), and any other code is ignored.
            switch (userResult.mErrCode) {
                case 0:
                    Map<String, String> map = new HashMap<>();
                    map.put("uin", mIGPApi.getLoginUin());
                    map.put("token", mIGPApi.getLoginToken());
                    map.put("accountName", mIGPApi.getAccountName());
                    map.put("channelName", mIGPApi.getChannelName());
                    map.put("version", mIGPApi.getVersion());
                    NTToken token = new NTToken();
                    token.setSdkUserID(mIGPApi.getLoginUin());
                    token.setSdkUsername(mIGPApi.getAccountName());
                    token.setExtension(GsonUtil.GsonString(map));
                    YZXSDK.getInstance().onLoginResult(token);
                    break;
                case 1:
                    YZXSDK.getInstance().onResult(5);
                    break;
            }
        }
    };
    /**
     * Set only inside the factory callback in initSuc.
     */
    private IGPApi mIGPApi;

    @Override
    public void initSuc() {
        // The factory delivers the API asynchronously. onCreate, the observer and initSdk run in
        // that order, and the init outcome then arrives in mInitObsv.
        GPApiFactory.getGPApiForMarshmellow(getActivity(), new Callback() {
            @Override
            public void onCallBack(final IGPApi igpApi) {
                mIGPApi = igpApi;
                mIGPApi.onCreate(getActivity());
                // Both an in-SDK logout and an in-SDK account switch reach the platform as a plain
                // logout.
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    @Override
                    public void onSdkLogout() {
                        System.out.println("onSdkLogout");
                        YZXSDK.getInstance().onLogout();
                    }

                    @Override
                    public void onSdkSwitchAccount() {
                        YZXSDK.getInstance().onLogout();
                    }
                });
                mIGPApi.initSdk(getActivity(), YZXSDK.getInstance().getMetaData("APP_ID"), YZXSDK.getInstance().getMetaData("APP_KEY"), mInitObsv);
            }
        });
    }
}
