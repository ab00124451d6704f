/*
 * There are no setters, so only Gson parsing fills these fields; an absent code reads as 0.
 */
package com.lanlevio.platfrom.core.config;

/**
 * 通用应答：只读取状态码
 */
public class InfoBean {
    private int code;
    private String requestId;

    public int getCode() {
        return code;
    }

    public String getRequestId() {
        return requestId;
    }
}
