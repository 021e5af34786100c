package com.evsanix.viponetoone.util;

import com.google.gson.Gson;

/**
 * Gson 解析
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    private GsonUtil() {
    }

    /**
     * 把 json 解析为 clazz，json 为空时返回 null，格式错误时抛出 JsonSyntaxException
     */
    public static <T> T baseJsonParse(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
