/*
 * Holder for one game role's data. It carries payment-side fields such as bill, ware name, count
 * and paybill, and reporting fields such as data type, level, money, guild details, combat value
 * and a friend list. Every String field starts as an empty string, so its getter returns "" until
 * a setter runs. Props starts at 0, and FriendList starts as null. FriendListBean describes one
 * friend relation and uses the same empty-string defaults.
 */
package com.lanlevio.platfrom.model;

import java.util.List;

public class RoleModel {

    /**
     * Each String field below starts at "" for the same reason: an unset value reads as an empty
     * string rather than null.
     */
    private String OpenID = "";
    private String Bill = "";
    private String ServerID = "";
    private String ServerName = "";
    private String RoleID = "";
    private String RoleName = "";
    private String RoleLevel = "";
    private String WareName = "";
    private String Count = "";
    private String ExtStr = "";

    /**
     * Props is the only int field and starts at 0 until setProps is called.
     */
    private int Props;
    private String paybill = "";//用于验证支付订单

    /**
     * Accessors for CpRoleSign, whose field is declared just below. They store and return the
     * value as given and never compute the signature.
     */
    public String getCpRoleSign() {
        return CpRoleSign;
    }

    public void setCpRoleSign(String cpRoleSign) {
        CpRoleSign = cpRoleSign;
    }

    /**
     角色签名(32位md5),用于服务器通信
     **/
    private String CpRoleSign = "";

    /**
     * DataType is free text; nothing here limits it to the two values named in the comment.
     */
    private String DataType = "";  //type_create_role  创角  type_level_up  升级
    private String MoneyNum = "";//  角色拥有的 游戏币
    private String RoleCreateTime = "";//  角色创建时间
    private String RoleUpgradeTime = "";//  角色升到该等级的时间戳
    private String Gender = "";//  性别
    private String ProfessionID = "";//  职业id
    private String Profession = "";//  职业名称
    private String Vip = "";//  vip等级
    private String PartyID = "";//  工会/帮派id
    private String PartyName = "";//  工会/帮派名称
    private String PartyRoleID = "";//  工会/帮派角色id
    private String PartyRoleName = "";//  工会/帮派角色名称
    private String RoleCombatVal = "";//  战力
    /**
     * The only field without a default, so getFriendList returns null until setFriendList is
     * called.
     */
    private List<FriendListBean> FriendList;



    public int getProps() {
        return Props;
    }

    public void setProps(int props) {
        Props = props;
    }

    public String getPaybill() {
        return paybill;
    }

    public void setPaybill(String paybill) {
        this.paybill = paybill;
    }

    public String getOpenID() {
        return OpenID;
    }

    /**
     * Like every setter here, this one accepts null and overwrites the empty-string default, so
     * the getter can return null afterwards.
     */
    public void setOpenID(String OpenID) {
        this.OpenID = OpenID;
    }

    public String getBill() {
        return Bill;
    }

    public void setBill(String Bill) {
        this.Bill = Bill;
    }

    public String getWareName() {
        return WareName;
    }

    public void setWareName(String WareName) {
        this.WareName = WareName;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }

    public String getExtStr() {
        return ExtStr;
    }

    public void setExtStr(String ExtStr) {
        this.ExtStr = ExtStr;
    }

    public String getDataType() {
        return DataType;
    }

    public void setDataType(String dataType) {
        DataType = dataType;
    }

    public String getServerID() {
        return ServerID;
    }

    public void setServerID(String ServerID) {
        this.ServerID = ServerID;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String ServerName) {
        this.ServerName = ServerName;
    }

    public String getRoleID() {
        return RoleID;
    }

    public void setRoleID(String RoleID) {
        this.RoleID = RoleID;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

    public String getRoleLevel() {
        return RoleLevel;
    }

    public void setRoleLevel(String RoleLevel) {
        this.RoleLevel = RoleLevel;
    }

    public String getRoleCombatVal() {
        return RoleCombatVal;
    }

    public void setRoleCombatVal(String RoleCombatVal) {
        this.RoleCombatVal = RoleCombatVal;
    }

    public String getMoneyNum() {
        return MoneyNum;
    }

    public void setMoneyNum(String MoneyNum) {
        this.MoneyNum = MoneyNum;
    }

    public String getRoleCreateTime() {
        return RoleCreateTime;
    }

    public void setRoleCreateTime(String RoleCreateTime) {
        this.RoleCreateTime = RoleCreateTime;
    }

    public String getRoleUpgradeTime() {
        return RoleUpgradeTime;
    }

    public void setRoleUpgradeTime(String RoleUpgradeTime) {
        this.RoleUpgradeTime = RoleUpgradeTime;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getProfessionID() {
        return ProfessionID;
    }

    public void setProfessionID(String ProfessionID) {
        this.ProfessionID = ProfessionID;
    }

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String Profession) {
        this.Profession = Profession;
    }

    public String getVip() {
        return Vip;
    }

    public void setVip(String Vip) {
        this.Vip = Vip;
    }

    public String getPartyID() {
        return PartyID;
    }

    public void setPartyID(String PartyID) {
        this.PartyID = PartyID;
    }

    public String getPartyName() {
        return PartyName;
    }

    public void setPartyName(String PartyName) {
        this.PartyName = PartyName;
    }

    public String getPartyRoleID() {
        return PartyRoleID;
    }

    public void setPartyRoleID(String PartyRoleID) {
        this.PartyRoleID = PartyRoleID;
    }

    public String getPartyRoleName() {
        return PartyRoleName;
    }

    public void setPartyRoleName(String PartyRoleName) {
        this.PartyRoleName = PartyRoleName;
    }

    public List<FriendListBean> getFriendList() {
        return FriendList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getFriendList.
     */
    public void setFriendList(List<FriendListBean> FriendList) {
        this.FriendList = FriendList;
    }



    /**
     * One friend relation of the role. Every field is text and starts as "", including intimacy,
     * which the field notes describe as a number.
     */
    public static class FriendListBean {
        /**
         * roleid : 人物角色ID
         * intimacy : 亲密度，数字
         * nexusid : 羁绊/情缘 ID
         * nexusName : 羁绊/情缘 名称
         */

        private String roleid = "";
        /**
         * Because intimacy is held as a String, a reader that needs to compare values numerically
         * must parse it first; an unset value parses from "".
         */
        private String intimacy = "";
        private String nexusid = "";
        private String nexusName = "";

        public String getRoleid() {
            return roleid;
        }

        public void setRoleid(String roleid) {
            this.roleid = roleid;
        }

        public String getIntimacy() {
            return intimacy;
        }

        public void setIntimacy(String intimacy) {
            this.intimacy = intimacy;
        }

        public String getNexusid() {
            return nexusid;
        }

        public void setNexusid(String nexusid) {
            this.nexusid = nexusid;
        }

        public String getNexusName() {
            return nexusName;
        }

        public void setNexusName(String nexusName) {
            this.nexusName = nexusName;
        }
    }
}
