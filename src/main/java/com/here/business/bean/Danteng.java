/*
 * Holds five form strings and turns four of them into a JSONArray of single-key objects in the
 * order 姓名, 手机, 公司, 职位; 其他 is never written.
 */
package com.here.business.bean;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Danteng implements Serializable {
	public static final long serialVersionUID = 1L;
	public String 姓名;
	public String 手机;
	public String 职位;
	public String 公司;
	public String 其他;

	public JSONArray toJson() {
		JSONArray json = new JSONArray();
		try {
			JSONObject obj1 = new JSONObject().put("姓名", 姓名);
			JSONObject obj2 = new JSONObject().put("手机", 手机);
			// A company or post equal to "无" is written as an empty string, while a null field
			// makes put drop the key and leaves an empty object in that slot.
			JSONObject obj3 = new JSONObject().put("公司", "无".equals(公司) ? "" : 公司);
			JSONObject obj4 = new JSONObject().put("职位", "无".equals(职位) ? "" : 职位);
			json.put(obj1);
			json.put(obj2);
			json.put(obj3);
			json.put(obj4);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
