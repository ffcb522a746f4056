package com.here.business.parser;

import android.text.TextUtils;

import com.here.business.bean.User;
import com.here.business.ui.supercard.InfoMethod;
import com.here.business.utils.JsonUtils;
import com.here.business.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

public class UserParser extends BaseParser {

	@Override
	public Object parse(String jsonStr) throws JSONException {
		return parseUser(jsonStr);
	}

	public User parseUser(String jsonStr) throws JSONException {
		User user = null;
		String result = BaseParser.extractResult(jsonStr);
		if (!TextUtils.isEmpty(result)) {
			JSONObject jsonObj = new JSONObject(jsonStr);
			String data = jsonObj.getString("user");
			user = JsonUtils.fromJson(data, User.class);
		}
		return user;
	}

	public User parseLoginUser(String jsonStr) {
		User user = null;
        LoginBean userSimple = null;
		if (!TextUtils.isEmpty(jsonStr)) {
			userSimple = JsonUtils.fromJson(jsonStr,
					LoginBean.class);

			user = new User();
			user.setUid(userSimple.uid + "");
            user.setToken(userSimple.token);
            user.setLogin(userSimple.login);
            user.setName(InfoMethod.nullToEmpty(userSimple.name));
            user.setPost(InfoMethod.nullToEmpty(userSimple.post));
            user.setCompany(InfoMethod.nullToEmpty(userSimple.company));
			user.setRememberMe(true);
			user.setFace(userSimple.face);
			Logger.debugWithTag("UserParser", "name:" + userSimple.name);
		}
		return user;
	}

	class LoginBean implements Serializable {
		public int success;
		public int uid;
		public String token;
		public String src_id;
		public String src_name;
		public int login;
		public String name;
		public String mytag;
		public String company;
		public String post;
		public String face;

	}

}
