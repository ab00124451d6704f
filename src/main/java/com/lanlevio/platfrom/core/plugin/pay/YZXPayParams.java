/*
 * Mutable bean passed along the pay flow: the game sets product, amount and role fields, the pay
 * plugin receives the object, and YZXPayOrderCallback hands a params object back after ordering.
 * Every field starts at its Java default, null for text and 0 for numbers, so an unset price,
 * buyNum or roleLevel reads as 0.
 */
package com.lanlevio.platfrom.core.plugin.pay;

/**
 * 支付参数：游戏传入的商品与角色信息，下单成功后补充平台订单信息
 */
public class YZXPayParams {
    private String productId;
    private String productName;
    /**
     * A whole number as int; no unit is fixed here, and no check rejects zero or negative values.
     */
    private int price;
    /**
     * Quantity; nothing here multiplies it by price, so any total is computed by whoever reads
     * both.
     */
    private int buyNum;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * An int here, while YZXAnalyticsParams keeps the level as a string, so copying between them
     * needs a conversion such as String.valueOf.
     */
    private int roleLevel;
    private String payNotifyUrl;
    private String vip;
    private String extension1;
    private String extension2;
    /**
     * Stored as given; this class neither computes nor verifies it, and the same holds for time.
     */
    private String sign;
    private String time;
    private String openid;
    private String transid;
    private String props;
    private String corderid;
    private String ckey;
    private String paykey;
    /**
     * Another int amount, separate from price; nothing here relates the two.
     */
    private int gamemoney;
    private String tradecode;
    /**
     * Reads 0 until setStatus is called, so 0 cannot be told apart from never set.
     */
    private int status;
    private String orderData;
    private String goodsid;
    private String extension;
    /**
     * Held as a plain string; no parsing happens in this class.
     */
    private String szPayJson;
    /**
     * DefaultPay reads this in its order callback for its result message; if it is still unset
     * there, the message ends in null.
     */
    private String orderID;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getExtension1() {
        return extension1;
    }

    public void setExtension1(String extension1) {
        this.extension1 = extension1;
    }

    public void setExtension2(String extension2) {
        this.extension2 = extension2;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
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

    public String getPaykey() {
        return paykey;
    }

    public void setPaykey(String paykey) {
        this.paykey = paykey;
    }

    public int getGamemoney() {
        return gamemoney;
    }

    public void setGamemoney(int gamemoney) {
        this.gamemoney = gamemoney;
    }

    public String getTradecode() {
        return tradecode;
    }

    public void setTradecode(String tradecode) {
        this.tradecode = tradecode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderData() {
        return orderData;
    }

    public void setOrderData(String orderData) {
        this.orderData = orderData;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getSzPayJson() {
        return szPayJson;
    }

    public void setSzPayJson(String szPayJson) {
        this.szPayJson = szPayJson;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
