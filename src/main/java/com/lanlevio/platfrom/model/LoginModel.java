/*
 * Holds the parsed answer to the login request: a code, a request id and a data part with the
 * platform openid, channel id, timestamp, signature, a register flag, a registration limit and a
 * tip message.
 */
package com.lanlevio.platfrom.model;

/**
 * 登录应答：平台 openid、签名，以及注册限制提示
 */
public class LoginModel {
    private int code;
    private String requestId;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getRequestId() {
        return requestId;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String openid;
        private String channelid;
        /**
         * ts is kept as text, unlike the long ts that GenerateSign takes.
         */
        private String ts;
        private String sign;
        /**
         * Until a value is written, register reads false and reg_limit reads 0; reg_limit, ts and
         * tip_msg have no setters.
         */
        private boolean register;
        private int reg_limit;
        private String tip_msg;

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getChannelid() {
            return channelid;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }

        public String getTs() {
            return ts;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public boolean isRegister() {
            return register;
        }

        public void setRegister(boolean register) {
            this.register = register;
        }

        public int getReg_limit() {
            return reg_limit;
        }

        public String getTip_msg() {
            return tip_msg;
        }
    }
}
