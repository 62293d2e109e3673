/*
 * Login outcome holding a user id, a token and a success flag.
 */
package com.welbedex.usdk.data.local;

public class AuthResult {

    public String userId;
    public String token;
    public boolean success;

    public AuthResult() {
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Only this constructor sets success to true; the no-argument one leaves it false with null
     * fields.
     */
    public AuthResult(String userId, String token) {
        this.userId = userId;
        this.token = token;
        this.success = true;
    }
}
