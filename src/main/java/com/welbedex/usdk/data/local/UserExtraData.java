/*
 * Role report sent with one event. dataType selects the kind of report, createTime is a long
 * value, and the remaining fields describe the role, its server, its unionName and its VIP level.
 */
package com.welbedex.usdk.data.local;

/**
 * 角色数据上报参数
 */
public class UserExtraData {

    /**
     * dataType is a plain int; the values it may take are not defined in this class.
     */
    public int dataType;
    public long createTime;
    public String roleID;
    public String roleLevel;
    public String roleName;
    /**
     * profession has only a setter, so readers use the public field; unionName is the same.
     */
    public String profession;
    public String serverID;
    public String serverName;
    public String unionName;
    /**
     * vipLv is an int here, while PayParams keeps its VIP value, vip, as a String.
     */
    public int vipLv;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public int getVipLv() {
        return vipLv;
    }

    public void setVipLv(int vipLv) {
        this.vipLv = vipLv;
    }
}
