/*
 * Holds a result code with a description and an extra note, and converts them to and from a
 * JSONObject under keys a, b and d. parseJson keeps the given object as json so the inherited
 * getters read from it. getShortName returns "r".
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class Result extends JsonParseInterface
{
    private static String CLASS_NAME = Result.class.getSimpleName();

    // 结果码
    public int resultCode;

    // 结果描述信息
    public String resultDescr;

    // 额外提示信息
    public String chargeDescr;

    @Override
    public JSONObject buildJson()
    {
        try
        {
            json = new JSONObject();
            put("a", resultCode);
            put("b", resultDescr);
            put("d", chargeDescr);
        }
        catch( JSONException e )
        {
            if( Logger.DEBUG )
            {
                e.printStackTrace();
            }
        }
        // The json field is returned even when a JSONException was caught, so a failed build still
        // yields the new object rather than null.
        return json;
    }

    @Override
    public String getShortName()
    {
        return "r";
    }

    @Override
    public void parseJson(JSONObject jsonObject)
    {
        if( jsonObject != null )
        {
            json = jsonObject;
            // 1 is passed as the fallback, so when key a is absent resultCode becomes 1, not 0.
            resultCode = getInt("a", 1);
            resultDescr = getString("b");
            chargeDescr = getString("d");
        }
    }

    @Override
    public String toString()
    {
        return "Result [resultCode=" + resultCode + ", resultDescr=" + resultDescr + ", chargeDescr=" + chargeDescr + "]";
    }

}
