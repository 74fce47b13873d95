/*
 * Models one menu entry (image URLs, title, link, sort index, type and id) and converts it to and
 * from a JSON object with keys "a" to "g". Parsing reads the passed object directly rather than
 * through the inherited helpers. Building fills the inherited json field. The class also declares
 * itself Parcelable.
 */
package com.obmebex.sdkall.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class Menu extends JsonParseInterface implements Parcelable {
    public String imgUrl; // 菜单图片地址
    public String title;  // 菜单标题
    public String pageUrl;// 菜单指向链接
    public int index;     // 菜单排序
    public int type;      // 菜单类型
    public String imgHDUrl; // 高清图片地址
    public int id;    // 菜单id

    @Override
    public String getShortName() {
        return "o";
    }

    @Override
    public void parseJson(JSONObject json) {

        if (json != null) {
            try {
                // Each key that is missing or JSON null yields a default: null for the strings, 0
                // for index, and -1 for type and id. So -1 marks an absent type or id.
                this.imgUrl = json.isNull("a") ? null : json.getString("a");
                this.title = json.isNull("b") ? null : json.getString("b");
                this.pageUrl = json.isNull("c") ? null : json.getString("c");
                this.index = json.isNull("d") ? 0 : json.getInt("d");
                this.type = json.isNull("e") ? -1 : json.getInt("e");
                this.imgHDUrl = json.isNull("f") ? null : json.getString("f");
                this.id = json.isNull("g") ? -1 : json.getInt("g");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public JSONObject buildJson() {
        this.json = new JSONObject();

        try {
            this.put("a",this.imgUrl);
            this.put("b",this.title);
            this.put("c",this.pageUrl);
            this.put("d",this.index);
            this.put("e",this.type);
            this.put("f",this.imgHDUrl);
            this.put("g",this.id);

        } catch (JSONException e) {
            // Unlike most classes here, a failed put still returns the object built so far rather
            // than null.
            e.printStackTrace();
        }

        return this.json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public String toString() {
        return "Menu{" +
                "imgUrl = " + imgUrl + ',' +
                "title = " + title + ',' +
                "pageUrl = " + pageUrl +',' +
                "index = " + index + ',' +
                "type = " + type + ',' +
                "imgHDUrl = " + imgHDUrl + ',' +
                "id = " + id + '}';
    }
}
