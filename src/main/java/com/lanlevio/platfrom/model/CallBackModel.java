/*
 * Built with setters and nested: data holds a DataBean that stays null until setData is called, so
 * getData().getOpenid() on a fresh model throws NullPointerException. status is an int set by the
 * caller, and nothing here keeps it in step with statusText.
 */
package com.lanlevio.platfrom.model;

/**
 * 回传给页面的结果：status 1 成功，0 失败
 */
public class CallBackModel {
    private int status;
    private String statusText;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so a DataBean can be built on its own and attached afterwards with
     * setData.
     */
    public static class DataBean {
        private String openid;
        /**
         * Kept as a string, so the caller decides its unit and format.
         */
        private String timestamp;
        private String sign;
        private String channelid;
        private String gameid;
        /**
         * A primitive boolean, so an unset agree reads as false.
         */
        private boolean agree;

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getChannelid() {
            return channelid;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public boolean isAgree() {
            return agree;
        }

        public void setAgree(boolean agree) {
            this.agree = agree;
        }
    }
}
