/*
 * A plain holder for a login result. Callers fill its public fields, and XXwanAppService.signedIn
 * sets every field except isEnableShareGame and amounts. toString prints every field, which is
 * useful in logs.
 */
package com.obmebex.sdkall.sdk;

public class LoginCallbackInfo
{

    /**
     * These are the values statusCode is compared against; signedIn sets STATUS_SUCCESS.
     */
    public static final int STATUS_CLOSE_VIEW = -2;
    public static final int STATUS_FAILURE = -1;
    public static final int STATUS_SUCCESS = 0;
    public String gmUid;
    public int isEnableShareGame;
    public Integer productId;
    public String sessionId;
    public String sign;
    public int statusCode;
    public String timestamp;
    public String tokenId;
    public String userName;
    /**
     * Stays null unless a caller sets it; toString then prints "amounts=null".
     */
    public String 			amounts = null;

    public LoginCallbackInfo()
    {
    }

    public String toString()
    {
        return (new StringBuilder("LoginCallbackInfo [statusCode=")).append(statusCode).append(", userName=").append(userName).append(", timestamp=").append(timestamp).append(", sign=").append(sign).append(", tokenId=").append(tokenId).append(", isEnableShareGame=").append(isEnableShareGame).append(", sessionId=").append(sessionId).append(", gmUid=").append(gmUid).append(", productId=").append(productId).append(", amounts=").append(amounts).append("]").toString();
    }
}
