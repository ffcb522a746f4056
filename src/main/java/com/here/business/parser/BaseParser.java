package com.here.business.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T> {

    public abstract T parse(String jsonStr) throws JSONException;

    public static String extractResult(String jsonData) throws JSONException {
        String data = null;
        if (jsonData != null) {
            JSONObject jsonObj = new JSONObject(jsonData);
            data = jsonObj.getString("result");
            if (data == null || data.equals("") || "null".equals(data)) {
                data = null;
            }
        }
        return data;
    }

    public static boolean isSuccess(String jsonData) throws JSONException {

        boolean isSuccess = false;
        if (jsonData != null && !jsonData.equals("")) {
            JSONObject jsonObj = new JSONObject(jsonData);
            String success = jsonObj.getString("success");
            if (!TextUtils.isEmpty(success) && success != null && !"null".equals(success)) {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    public static Boolean parseSuccessFlag(String jsonStr) throws JSONException {
        Boolean isSuccess = false;
        if (jsonStr != null && !TextUtils.isEmpty(jsonStr)) {
            JSONObject jsonObj = new JSONObject(jsonStr);
            String success = jsonObj.getString("success");
            if (!TextUtils.isEmpty(success) && success.equals("1")) {
                isSuccess = true;
            } else {
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    /** The "result" of an openapi reply as text, null when the reply has an error or no result. */
    public static String checkResult(String jsonData) throws JSONException {
        return checkRresult(jsonData) ? extractResult(jsonData) : null;
    }

    /** True when an openapi reply carries a result and no error. */
    public static boolean checkRresult(String jsonData) throws JSONException {
        if (TextUtils.isEmpty(jsonData)) {
            return false;
        }
        JSONObject jsonObj = new JSONObject(jsonData);
        return jsonObj.isNull("error") && !jsonObj.isNull("result");
    }
}
