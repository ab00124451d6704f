// Stand-in for the channel's login/billing SDK (com.flamingo.sdk.access), as used by com.lanlevio.game.SDKUtils.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Random;
import java.util.UUID;

class GPApi implements IGPApi {

    private IGPSDKInnerEventObserver mObserver;
    private boolean mInited;
    private String mUin;
    private String mToken;
    private String mAccountName;

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        mObserver = observer;
    }

    @Override
    public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
        // The host's meta-data reader answers "0" for a missing key.
        mInited = given(appId) && given(appKey);
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = mInited ? 0 : 1;
        obsv.onInitFinish(result);
    }

    private static boolean given(String value) {
        return !TextUtils.isEmpty(value) && !"0".equals(value);
    }

    @Override
    public void login(Activity activity, IGPUserObsv obsv) {
        GPUserResult result = new GPUserResult();
        if (!mInited) {
            result.mErrCode = 1;
        } else {
            if (mUin == null) {
                mUin = String.valueOf(10000000 + new Random().nextInt(90000000));
            }
            mToken = UUID.randomUUID().toString().replace("-", "");
            mAccountName = "gp" + mUin;
            result.mErrCode = 0;
        }
        obsv.onFinish(result);
    }

    @Override
    public void logout() {
        mToken = null;
        mAccountName = null;
    }

    @Override
    public void exit(IGPExitObsv obsv) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = GPApiFactory.exitResult();
        obsv.onExitFinish(result);
    }

    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
        GPPayResult result = new GPPayResult();
        result.mErrCode = GPApiFactory.takePayResult();
        obsv.onPayFinish(result);
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        result.mResultCode = 0;
        obsv.onUploadFinish(result);
    }

    @Override
    public String getLoginUin() {
        return mToken == null ? null : mUin;
    }

    @Override
    public String getLoginToken() {
        return mToken;
    }

    @Override
    public String getAccountName() {
        return mAccountName;
    }

    @Override
    public String getChannelName() {
        return "guopan";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    void fireSdkLogout() {
        logout();
        if (mObserver != null) {
            mObserver.onSdkLogout();
        }
    }
}
