/*
 * A callback interface through which a ChargeResult is handed to the listener.
 */
package com.obmebex.sdkall.sdk.entity;

public interface OnPayChargeResultListener {
    void onGetChargeResult(ChargeResult chargeResult);
}
