/*
 * Response model for a payment order: an int code, a msg, a nested DataBean holding the order
 * details, and a request id. Because the class uses Gson's SerializedName, each field name is also
 * its JSON key, except datastr, which maps to requestId. DataBean groups order ids, keys, signing
 * data, URLs, a status, the game money amount and the real-name limit settings pay_limit and
 * pay_change. The class holds parsed values only and contains no logic.
 */
package com.lanlevio.platfrom.model;

import com.google.gson.annotations.SerializedName;

public class PayOrderModel {
    /**
     * When the response has no code, this primitive stays 0 after parsing.
     */
    private int code;
    private String msg;
    /**
     * Null when the response has no data object, so callers must check getData before reading
     * order fields.
     */
    private DataBean data;

    /**
     * Stored under a different name from its accessors: getRequestId and setRequestId read and
     * write this field, which the platform sends as "requestId".
     */
    @SerializedName("requestId")
    private String datastr;

    public  String getRequestId(){
        return datastr;
    }
    public void setRequestId(String id){
        this.datastr = id;
    }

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested order details. Any String field missing from the response stays null, and any int
     * field (status, gamemoney, pay_limit, pay_change) stays 0.
     */
    public static class DataBean {

        private String szPayJson;
        private String corderid;
        private String extension;
        private int status;
        /**
         * A plain int, so amounts are whole numbers and a missing value reads as 0.
         */
        private int gamemoney;
        private String data;
        private String sign;
        private String paykey;
        private String ckey;
        private String orderid;
        private String orderData;
        private String goodsid;
        private String notifyurl;
        private String tradecode;
        private String time;
        private String url;


        /**
         * A missing pay_limit parses as 0, the default mode, and in that mode pay_change is
         * ignored.
         */
        private int pay_limit;//验证方式    0: 默认， 1:米高实名点为单位   2: 比高实名点为单位    3: 米高实名金额为单位
        private int pay_change;//比例转换值  当pay_limit==0 时，pay_change不用理会
        private String tip_msg;//通用提示文案

        private String transid;//交易流水号
        private String yzxroleid;//角色唯一id

        public String getSzPayJson() {
            return szPayJson;
        }

        public void setSzPayJson(String szPayJson) {
            this.szPayJson = szPayJson;
        }

        public String getExtension() {
            return extension;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getOrderData() {
            return orderData;
        }

        /**
         * getOrderid and its setter setOrderid, declared at the end of the class, both act on the
         * orderid field. That field is separate from orderData, which has its own accessor pair.
         */
        public String getOrderid(){
            return orderid;
        }

        public void setOrderData(String orderData) {
            this.orderData = orderData;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getGamemoney() {
            return gamemoney;
        }

        public void setGamemoney(int gamemoney) {
            this.gamemoney = gamemoney;
        }

        public String getPaykey() {
            return paykey;
        }

        public void setPaykey(String paykey) {
            this.paykey = paykey;
        }

        public String getCorderid() {
            return corderid;
        }

        public void setCorderid(String corderid) {
            this.corderid = corderid;
        }

        public String getCkey() {
            return ckey;
        }

        public void setCkey(String ckey) {
            this.ckey = ckey;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getPay_change() {
            return pay_change;
        }

        public void setPay_change(int pay_change) {
            this.pay_change = pay_change;
        }

        public String getTip_msg() {
            return tip_msg;
        }

        public void setTip_msg(String tip_msg) {
            this.tip_msg = tip_msg;
        }

        public int getPay_limit() {
            return pay_limit;
        }

        public void setPay_limit(int pay_limit) {
            this.pay_limit = pay_limit;
        }

        public String getTransid() {
            return transid;
        }

        public void setTransid(String transid) {
            this.transid = transid;
        }

        public String getYzxroleid() {
            return yzxroleid;
        }

        public void setYzxroleid(String yzxroleid) {
            this.yzxroleid = yzxroleid;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTime() {return time;};

        public void setTime(String time) { this.time =time;}

        public String getNotifyurl() {
            return notifyurl;
        }

        /**
         * Although its parameter is named url, this setter writes notifyurl and leaves the url
         * field unchanged.
         */
        public void setNotifyurl(String url) {
            this.notifyurl = url;
        }

        /**
         * tradecode has only this getter and setter pair and is not referred to anywhere else in
         * the class.
         */
        public String getTradecode() {
            return tradecode;
        }

        public void setTradecode(String tradecode) {
            this.tradecode = tradecode;
        }

        public void setOrderid(String orderid){
            this.orderid = orderid;
        }

    }
}
