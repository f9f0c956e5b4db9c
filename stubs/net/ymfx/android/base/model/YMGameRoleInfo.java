/* Stand-in for the game SDK's role report, filled through fluent setters. */
package net.ymfx.android.base.model;

public class YMGameRoleInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;
    private int balance;
    private String svrid;
    private String svrName;
    private String partName;
    private String vip;
    private long roleCTime;
    private String extJson;

    public String getRoleId() {
        return roleId;
    }

    public YMGameRoleInfo setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public YMGameRoleInfo setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public YMGameRoleInfo setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public YMGameRoleInfo setBalance(int balance) {
        this.balance = balance;
        return this;
    }

    public YMGameRoleInfo setSvrid(String svrid) {
        this.svrid = svrid;
        return this;
    }

    public String getSvrName() {
        return svrName;
    }

    public YMGameRoleInfo setSvrName(String svrName) {
        this.svrName = svrName;
        return this;
    }

    public YMGameRoleInfo setPartName(String partName) {
        this.partName = partName;
        return this;
    }

    public YMGameRoleInfo setVIP(String vip) {
        this.vip = vip;
        return this;
    }

    public YMGameRoleInfo setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
        return this;
    }

    public YMGameRoleInfo setExtJson(String extJson) {
        this.extJson = extJson;
        return this;
    }
}
