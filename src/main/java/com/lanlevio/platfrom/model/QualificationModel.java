package com.lanlevio.platfrom.model;

import com.lanlevio.platfrom.core.plugin.game.YZXQualificationParams;

public class QualificationModel {
    private int code;
    private String msg;
    private String requestId;
    private YZXQualificationParams data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public YZXQualificationParams getData() {
        return data;
    }

    public void setData(YZXQualificationParams data) {
        this.data = data;
    }
}
