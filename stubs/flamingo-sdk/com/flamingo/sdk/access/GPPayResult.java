// Stand-in for the channel's login/billing SDK (com.flamingo.sdk.access), as used by com.lanlevio.game.SDKUtils.
package com.flamingo.sdk.access;

public class GPPayResult {
    public int mErrCode;
}
