/*
 * Holds the values of a role report, all as strings, numbers included: a level is set as "35", not
 * 35, and type as "3" for entering the game. Fields never set stay null, and nothing here checks
 * that the filled fields match the type.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

/**
 * 角色上报参数，type: 1-选择服务器,2-创建角色,3-进入游戏,4-等级提升,5-退出游戏
 */
public class YZXAnalyticsParams {
    /**
     * Kept as text, so comparisons must use the strings "1" to "5", not ints.
     */
    private String type;
    private String openid;
    private String serverid;
    private String servername;
    private String roleid;
    private String rolename;
    /**
     * A string here, while YZXPayParams holds roleLevel as an int, so copying between the two
     * needs a conversion such as String.valueOf.
     */
    private String rolelevel;
    private String vip;
    private String partyName;
    /**
     * Also text, so any amount formatting is left to the caller.
     */
    private String moneyNum;
    private String roleCreateTime;
    /**
     * Stored as given; nothing in this class computes it or checks it against the other fields.
     */
    private String signature;
    private String props;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }
}
