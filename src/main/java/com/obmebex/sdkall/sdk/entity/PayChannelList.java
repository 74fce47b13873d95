/*
 * Describes one payment channel (id, type, name, description, notify URL, selectMoney, wap pay URL
 * and view type) and maps it to and from JSON. Both directions use the same keys: "a" to "g", then
 * "i". No key "h" is used.
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付渠道
 * 
 */
public class PayChannelList extends JsonParseInterface {
    private static String CLASS_NAME = PayChannelList.class.getSimpleName();

    // 服务端对应支付渠道的id
    public int paymentId;
    // 支付渠道类型
    public int paymentType;
    // 支付渠道名称
    public String paymentName;
    // 支付渠道说明
    public String descr;
    public String notify_url;
    public String selectMoney;
    public String wapPayUrl;
    // 支付界面展示方式
    public String viewType;

    /**
     * Not part of the JSON in either direction. It starts false and is only held in memory.
     */
    public boolean isSelect = false;

    @Override
    public String getShortName() {
        return "e";
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            // The given object becomes the inherited json for the reads below, and a null input
            // changes nothing. Numbers fall back to 0.
            this.json = json;
            paymentId = getInt("a", 0);
            paymentType = getInt("b", 0);
            paymentName = getString("c");
            descr = getString("d");
            notify_url = getString("e");
            selectMoney = getString("f");
            wapPayUrl = getString("g");
            viewType = getString("i");

        }
    }

    @Override
    public JSONObject buildJson() {
        try {

            json = new JSONObject();
            put("a", paymentId);
            put("b", paymentType);
            put("c", paymentName);
            put("d", descr);
            put("e", notify_url);
            put("f", selectMoney);
            put("g", wapPayUrl);
            put("i", viewType);

        } catch (JSONException e) {
            if(Logger.DEBUG){
                e.printStackTrace();
            }
            // A failed put gives null rather than a partial object. The trace prints only when
            // Logger.DEBUG is set.
            return null;
        }
        return json;
    }

    @Override
    public String toString() {
        // isSelect is not printed.
        return "PayChannelList [paymentId=" + paymentId + ", paymentType="
                + paymentType + ", paymentName=" + paymentName + ", descr=" + descr
                + ", notify_url=" + notify_url + ", selectMoney=" + selectMoney + ", wapPayUrl=" + wapPayUrl
                + ", viewType=" + viewType + "]";
    }
}
