/* Stand-in for the game SDK's pay request, filled through fluent setters. */
package net.ymfx.android.base.model;

public class YMPayInfo {
    private int total;
    private String itemName;
    private int count;
    private YMGameRoleInfo roleInfo;
    private String callBackInfo;
    private String desc;

    public int getTotal() {
        return total;
    }

    public YMPayInfo setTotal(int total) {
        this.total = total;
        return this;
    }

    public String getItemName() {
        return itemName;
    }

    public YMPayInfo setItemName(String itemName) {
        this.itemName = itemName;
        return this;
    }

    public int getCount() {
        return count;
    }

    public YMPayInfo setCount(int count) {
        this.count = count;
        return this;
    }

    public YMGameRoleInfo getYMGameRoleInfo() {
        return roleInfo;
    }

    public YMPayInfo setYMGameRoleInfo(YMGameRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
        return this;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public YMPayInfo setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
        return this;
    }

    public YMPayInfo setDesc(String desc) {
        this.desc = desc;
        return this;
    }
}
