/*
 * Plain holder for one payment request: player openid, bill, server, role, item name, count, extra
 * string, signature, a trade code the integrating party defines, and an int props value. None of
 * the String fields has a default, so each one stays null until set, while Props starts at 0. The
 * class only stores values; it neither validates fields nor computes the signature.
 */
package com.lanlevio.platfrom.model;

public class PayJSModel {

    private String OpenID;
    private String Bill;
    private String ServerID;
    private String ServerName;
    private String RoleID;
    private String RoleName;
    private String RoleLevel;
    private String WareName;
    /**
     * Count is stored as text, like every other field except Props.
     */
    private String Count;
    private String ExtStr;
    /**
     * The signature is kept exactly as given; nothing in this class builds or checks it.
     */
    private String Signature;
    private String CpTradeCode;//支持接入方定义的道具参数
    /**
     * Props is the only numeric field and is 0 until setProps is called.
     */
    private int Props;

    public int getProps() {
        return Props;
    }

    public void setProps(int props) {
        Props = props;
    }

    public String getCpTradeCode() {
        return CpTradeCode;
    }

    public void setCpTradeCode(String cpTradeCode) {
        CpTradeCode = cpTradeCode;
    }

    public String getOpenID() {
        return OpenID;
    }

    public void setOpenID(String OpenID) {
        this.OpenID = OpenID;
    }

    public String getBill() {
        return Bill;
    }

    public void setBill(String Bill) {
        this.Bill = Bill;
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

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    @Override
    public String toString() {
        // The output leaves out CpTradeCode and Props, so they never appear in logged text. Unset
        // fields print as null, for example OpenID='null'.
        return "PayJSModel{" +
                "OpenID='" + OpenID + '\'' +
                ", Bill='" + Bill + '\'' +
                ", ServerID='" + ServerID + '\'' +
                ", ServerName='" + ServerName + '\'' +
                ", RoleID='" + RoleID + '\'' +
                ", RoleName='" + RoleName + '\'' +
                ", RoleLevel='" + RoleLevel + '\'' +
                ", WareName='" + WareName + '\'' +
                ", Count='" + Count + '\'' +
                ", ExtStr='" + ExtStr + '\'' +
                ", Signature='" + Signature + '\'' +
                '}';
    }
}
