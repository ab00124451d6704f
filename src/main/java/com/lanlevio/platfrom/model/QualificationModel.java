/*
 * Holds the parsed answer to the qualification request: a code, a request id and a
 * YZXQualificationParams payload, which is the only part with a setter.
 */
package com.lanlevio.platfrom.model;

import com.lanlevio.platfrom.core.plugin.game.YZXQualificationParams;

public class QualificationModel {
    private int code;
    private String requestId;
    private YZXQualificationParams data;

    public int getCode() {
        return code;
    }

    public String getRequestId() {
        return requestId;
    }

    public YZXQualificationParams getData() {
        return data;
    }

    public void setData(YZXQualificationParams data) {
        this.data = data;
    }
}
