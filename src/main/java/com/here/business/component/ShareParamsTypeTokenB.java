/*
 * A named TypeToken subclass so Gson can see the Map<String, String> type at runtime; it also
 * keeps a controller reference.
 */
package com.here.business.component;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 分享参数的Gson类型
 */
class ShareParamsTypeTokenB extends TypeToken<Map<String, String>> {

    final ShareController controller;

    ShareParamsTypeTokenB(final ShareController controller) {
        this.controller = controller;
    }
}
