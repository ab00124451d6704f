// Stand-in for the channel's login/billing SDK (com.flamingo.sdk.access), as used by com.lanlevio.game.SDKUtils.
package com.flamingo.sdk.access;

public interface Callback {
    void onCallBack(IGPApi api);
}
