/*
 * Mutable web-pay order passed between Activities as a Parcelable. A Parcel is read back by
 * position, so writeToParcel and the Parcel constructor must handle the thirteen fields in exactly
 * the same order and with the same types. The platform rebuilds an order through CREATOR, which
 * calls that constructor.
 */
package com.welbedex.io.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网页支付订单，经 Intent extra（SharePresenter.EXTRA_ORDER）在 Activity 间传递
 */
public class Order implements Parcelable {

    public String orderId;
    public String cpOrderId;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String roleVip;
    public String serverId;
    public String serverName;
    public String productId;
    public String productName;
    /**
     * price is the only int field and travels through writeInt/readInt; every other field is a
     * String that may be null.
     */
    public int price;
    public String extendsParam1;
    public String extendsParam2;

    /**
     * Used to build an order field by field through the setters or public fields before it is put
     * in an Intent.
     */
    public Order() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Adding or reordering a field means
     * changing both methods the same way, or every later field receives the wrong value.
     */
    protected Order(Parcel in) {
        orderId = in.readString();
        cpOrderId = in.readString();
        roleId = in.readString();
        roleName = in.readString();
        roleLevel = in.readString();
        roleVip = in.readString();
        serverId = in.readString();
        serverName = in.readString();
        productId = in.readString();
        productName = in.readString();
        // readInt here pairs with writeInt in writeToParcel; reading a string at this position
        // would shift all the fields after it.
        price = in.readInt();
        extendsParam1 = in.readString();
        extendsParam2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire layout that the Parcel constructor follows.
        dest.writeString(orderId);
        dest.writeString(cpOrderId);
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeString(roleLevel);
        dest.writeString(roleVip);
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeInt(price);
        dest.writeString(extendsParam1);
        dest.writeString(extendsParam2);
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled content contains no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires a public static field named exactly CREATOR, which the platform looks up
     * when it unparcels an Order.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            // Returns an array of nulls, sized for the platform to fill.
            return new Order[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleVip(String roleVip) {
        this.roleVip = roleVip;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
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

    public void setPrice(int price) {
        this.price = price;
    }

    public String getExtendsParam1() {
        return extendsParam1;
    }

    public void setExtendsParam1(String extendsParam1) {
        this.extendsParam1 = extendsParam1;
    }

    public String getExtendsParam2() {
        return extendsParam2;
    }

    public void setExtendsParam2(String extendsParam2) {
        this.extendsParam2 = extendsParam2;
    }
}
