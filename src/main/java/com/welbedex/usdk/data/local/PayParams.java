/*
 * Plain holder for one purchase handed to IPay.pay: the product being bought, with its price and
 * buyNum; the buyer's role and server; an order id; and two free extension strings. All fields are
 * public, so the getters and setters are one way to reach them and direct field access is the
 * other.
 */
package com.welbedex.usdk.data.local;

public class PayParams {

    /**
     * buyNum is the quantity of the product in this purchase, kept separately from price.
     */
    public int buyNum;
    public int price;
    public String productId;
    public String productName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String serverId;
    public String serverName;
    /**
     * vip has a getter but no setter, so it is filled by writing the public field directly.
     */
    public String vip;
    public String orderID;
    /**
     * extension1 and extension2 are carried as given; nothing in this class checks their content.
     */
    public String extension1;
    public String extension2;

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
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

    public String getVip() {
        return vip;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getExtension1() {
        return extension1;
    }

    public void setExtension1(String extension1) {
        this.extension1 = extension1;
    }

    public String getExtension2() {
        return extension2;
    }

    public void setExtension2(String extension2) {
        this.extension2 = extension2;
    }
}
