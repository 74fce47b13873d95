package com.obmebex.sdkall.sdk.request;

/**
 * 游戏需要定义的几个常量
 */
public class YJConstants {
    /**
     * sdk的版本号
     */
    public static final String sdk_version = "1.0.5";

    /**
     * sdk的渠道号
     */
    public static final String sdk_channel = "111111";
}
