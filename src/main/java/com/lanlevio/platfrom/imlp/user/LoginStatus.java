/*
 * One method for success, carrying the token; failures are not reported through this interface.
 */
package com.lanlevio.platfrom.imlp.user;

import com.lanlevio.platfrom.verify.NTToken;

/**
 * 平台登录成功回调
 */
public interface LoginStatus {

    void onSuccess(NTToken token);
}
