/*
 * Describes one note channel option (server type, sp code, command, price, display text and flags,
 * and replacement text) and maps it to and from JSON. Parsing and building use the same key for
 * each field, though the keys are not in field order: isFmm uses "i", while isInterceptNote and
 * replaceStr use "g" and "h".
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
* 便笺渠道实体类
*/
public class NoteChannels  extends JsonParseInterface{
	
	private static String CLASS_NAME =NoteChannels.class.getSimpleName();
	
	/**
	 * 网络类型
	 */ 
	public String serverType;
	/**
	 * spCode码
	 */
	public String spCode;
	/**
	 * 计费码
	 */
	public String command;
	/**
	 * 金额
	 */
	public int price;
	
	/**
	 * 计费内容
	 */
	public String showMsg;
	/**
	 * 是否展示计费内容
	 */
	public int isShowMsg =1; 
	/**
	 * Defaults to 0, both here and when the key is absent during parsing.
	 */
	public int isFmm;
	/**是否拦截点击
	 */
	public int isInterceptNote;
	/**
	 * 替换内容
	 */
	public String replaceStr;

    @Override
    public String getShortName() {
        return "f";
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {

            // The given object becomes the inherited json used by the reads below. A null input
            // leaves all fields untouched.
            this.json = json;
            this.serverType = getString("a");
            this.spCode = getString("b");
            this.command = getString("c");
            this.price = getInt("d", 0);
            this.showMsg = getString("e");
            // The fallback of 1 matches the field's initial value, so an absent key leaves
            // isShowMsg at 1.
            this.isShowMsg = getInt("f", 1);
            this.isFmm = getInt("i", 0);
            this.isInterceptNote = getInt("g",0);
            this.replaceStr = getString("h");
        }
    }

    @Override
    public JSONObject buildJson() {
        try {

            this.json = new JSONObject();
            put("a", this.serverType);
            put("b", this.spCode);
            put("c", this.command);
            put("d", this.price);
            put("e", this.showMsg);
            put("f", this.isShowMsg);
            put("i", this.isFmm);
            put("g", this.isInterceptNote);
            put("h", this.replaceStr);

        } catch (JSONException e) {

            if(Logger.DEBUG){
                e.printStackTrace();
            }
            // A failed put gives null, not a partial object. The trace prints only when
            // Logger.DEBUG is set.
            return null;
        }
        return this.json;
    }

    @Override
    public String toString() {
        return "NoteChannels [serverType=" + serverType + ", spCode=" + spCode
                + ", command=" + command + ", price=" + price + ", showMsg="
                + showMsg + ", isShowMsg=" + isShowMsg + ", isFmm=" + isFmm
                + ", isInterceptNote=" + isInterceptNote + ", replaceStr="
                + replaceStr + "]";
    }
}
