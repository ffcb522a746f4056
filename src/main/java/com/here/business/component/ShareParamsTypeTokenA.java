/*
 * Subclassing TypeToken captures Map<String, String> as a generic type Gson can read at runtime;
 * the ShareController is simply stored.
 */
package com.here.business.component;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 分享参数的Gson类型
 */
class ShareParamsTypeTokenA extends TypeToken<Map<String, String>> {

    final ShareController controller;

    ShareParamsTypeTokenA(final ShareController controller) {
        this.controller = controller;
    }
}
