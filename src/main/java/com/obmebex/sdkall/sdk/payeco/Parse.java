/*
 * Turns an XML order reply into a flat JSONObject of string values for the fields retCode, retMsg,
 * tradeId, Version, MerchantId, MerchOrderId, Amount, TradeTime, OrderId and Sign. parsePPiOrder
 * builds a DOM and uses setValue to copy the text of the first matching element. getOrderResult
 * streams through the XML with a pull parser instead. Both methods feed the string through
 * Stream.string2InputStream and ignore any tag not in that list.
 */
package com.obmebex.sdkall.sdk.payeco;

import android.util.Xml;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;

/**
 * 对返回XMl报文进行解析
 */
public class Parse {

	/**
	 * 解析成JsonObject
	 * 
	 * @param in
	 * @return 解析失败或输入为null时返回null
	 */
	public static JSONObject parsePPiOrder(String in) {
		// Stays null for null input or any parse error; retObj is assigned only after every field
		// is copied, so a partly filled object is never returned.
		JSONObject jobj = null;
		JSONObject retObj = new JSONObject();
		try {
			if (in != null) {
				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				InputStream inputStream = Stream.string2InputStream(in);
				Document document = builder.parse(inputStream);
				// getElementsByTagName searches all descendants, so a field is found at any depth,
				// and only its first match is used.
				Element element = document.getDocumentElement();

				setValue(element.getElementsByTagName("retCode"), retObj,
						"retCode");
				setValue(element.getElementsByTagName("retMsg"), retObj,
						"retMsg");
				setValue(element.getElementsByTagName("tradeId"), retObj,
						"tradeId");
				setValue(element.getElementsByTagName("Version"), retObj,
						"Version");
				setValue(element.getElementsByTagName("MerchantId"), retObj,
						"MerchantId");
				setValue(element.getElementsByTagName("MerchOrderId"), retObj,
						"MerchOrderId");
				setValue(element.getElementsByTagName("Amount"), retObj,
						"Amount");
				setValue(element.getElementsByTagName("TradeTime"), retObj,
						"TradeTime");
				setValue(element.getElementsByTagName("OrderId"), retObj,
						"OrderId");
				setValue(element.getElementsByTagName("Sign"), retObj, "Sign");

				jobj = retObj;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jobj;

	}

	public static void setValue(NodeList nodeList, JSONObject jobj,
			String element) throws DOMException, JSONException {
		// Absent elements, empty elements and elements whose first child has no text value are
		// skipped, leaving the key out of the JSON rather than storing null.
		if (nodeList != null && nodeList.item(0) != null
				&& nodeList.item(0).getFirstChild() != null
				&& nodeList.item(0).getFirstChild().getNodeValue() != null) {
			jobj.put(element, nodeList.item(0).getFirstChild().getNodeValue());
		}

	}

	/**
	 * 返回xml解析 解析成为json对象数据易于读取
	 * 
	 * @param message
	 * @return
	 */
	public static JSONObject getOrderResult(String message) {
		// Unlike parsePPiOrder, this always returns an object: fields parsed before an exception
		// are kept, and null or unreadable input gives an empty object.
		JSONObject result = new JSONObject();

		try {
			XmlPullParser pullParser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
			pullParser.setInput(Stream.string2InputStream(message), "UTF-8"); // 设置输入流
																				// 并指明编码方式
			int event = pullParser.getEventType(); // 产生第一个事件

			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					// Replaces the object at document start, before any field has been read, so no
					// data is lost.
					result = new JSONObject(); // 保存解析的结果
					break;

				case XmlPullParser.START_TAG:
					if ("retCode".equals(pullParser.getName())) {
						// nextText reads the element's text and moves to its END_TAG, so the next
						// call to next continues after this field.
						result.put("retCode", pullParser.nextText());
					} else if ("retMsg".equals(pullParser.getName())) {
						result.put("retMsg", pullParser.nextText());
					} else if ("tradeId".equals(pullParser.getName())) {
						result.put("tradeId", pullParser.nextText());
					} else if ("Version".equals(pullParser.getName())) {
						result.put("Version", pullParser.nextText());
					} else if ("MerchantId".equals(pullParser.getName())) {
						result.put("MerchantId", pullParser.nextText());
					} else if ("MerchOrderId".equals(pullParser.getName())) {
						result.put("MerchOrderId", pullParser.nextText());
					} else if ("Amount".equals(pullParser.getName())) {
						result.put("Amount", pullParser.nextText());
					} else if ("TradeTime".equals(pullParser.getName())) {
						result.put("TradeTime", pullParser.nextText());
					} else if ("OrderId".equals(pullParser.getName())) {
						result.put("OrderId", pullParser.nextText());
					} else if ("Sign".equals(pullParser.getName())) {
						result.put("Sign", pullParser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:

					break;
				}
				event = pullParser.next(); // 进入下一个元素并触发相应事件
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
