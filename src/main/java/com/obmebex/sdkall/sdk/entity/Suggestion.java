package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Packages feedback text and a contact for the reply as a JSONObject under keys a and b, and
 * parses both back from the same keys. getShortName tags the type "n".
 */
public class Suggestion extends JsonParseInterface
{
	/**
	 * 内容
	 */
	public String content;

	/**
	 * 待回复的联系方式
	 */
	public String contact;
	
	@Override
	public JSONObject buildJson()
	{
		// json is replaced before the try, so the returned object is always the new one, even if a
		// put throws.
		json = new JSONObject();
		try
		{
			put("a", content);
			put("b", contact);
		}
		catch( JSONException e )
		{
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public String getShortName()
	{
		return "n";
	}

	@Override
	public void parseJson(JSONObject jsonObject)
	{
		  json = jsonObject;
		  content = getString("a");		
		  contact = getString("b");
	}
	
	@Override
	public String toString()
	{
		return "Suggestion["+"content = " + content + "contact = " + contact +"]";
	}

}
