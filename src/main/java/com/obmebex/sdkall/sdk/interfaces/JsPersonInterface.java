/*
 * Declares nothing beyond the inherited close and open callbacks.
 */
package com.obmebex.sdkall.sdk.interfaces;

public interface JsPersonInterface extends JsBaseInterface {
}
