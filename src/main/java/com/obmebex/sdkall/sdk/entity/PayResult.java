/*
 * Turns a payment outcome (payment method, order id, order status, description and sandbox flag)
 * into a compact JSONObject under the one-letter keys a, b, c, d and f. getShortName tags the type
 * as "h". parseJson is empty, so this class writes its fields out but never fills them from JSON.
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResult extends JsonParseInterface
{
    private static String CLASS_NAME = PayResult.class.getSimpleName();

    public int paymentId; 		// 支付方式

    public String orderId; 		// 订单唯一标识

    public int orderStatus; 	// 订单状态

    public String orderDescr; 	// 订单描述.

    public int isSandBox; 	    // 是否Sandbox订单

    @Override
    public JSONObject buildJson()
    {
        // Stays null unless every put succeeds, so a JSONException makes buildJson return null
        // rather than a half-built object.
        JSONObject jsonObject = null;
        try
        {
            json = new JSONObject();
            put("a", paymentId);
            put("b", orderId);
            put("c", orderStatus);
            put("d", orderDescr);
            put("f", isSandBox);
            jsonObject = json;
        }
        catch( JSONException e )
        {
            if( Logger.DEBUG )
            {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    @Override
    public void parseJson(JSONObject jsonObject)
    {

    }

    @Override
    public String getShortName()
    {
        return "h";
    }

    @Override
    public String toString()
    {
        return "PayResult [paymentId=" + paymentId + ", orderId=" + orderId + ", orderStatus=" + orderStatus + ", orderDescr=" + orderDescr + ", isSandBox=" + isSandBox + "]";
    }
}
