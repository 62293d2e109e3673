/*
 * Mutable holder for a payment's outcome: the caller's order id, product id and name, two free
 * extension strings and a state code. Fields are public and also exposed through getters and
 * setters.
 */
package com.welbedex.usdk.data.local;

public class PayResult {
    /**
     * State codes for the state field, with the same values as the payment result constants in
     * Constants.
     */
    public static final int UNKNOWN = 0;
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;
    public static final int CANCEL = 3;

    public String cpOrderId;
    public String extension1;
    public String extension2;
    public String productID;
    public String productName;
    /**
     * One of the codes above; it stays 0, UNKNOWN, until setState is called.
     */
    public int state;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getExtension1() {
        return extension1;
    }

    public String getExtension2() {
        return extension2;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public int getState() {
        return state;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setExtension1(String extension1) {
        this.extension1 = extension1;
    }

    public void setExtension2(String extension2) {
        this.extension2 = extension2;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setState(int state) {
        this.state = state;
    }
}
