/*
 * Shares one static Gson instance so every caller reuses the same converter.
 */
package com.talnemex.nongchangapp.util;

import com.google.gson.Gson;

/**
 * Description: 对GSON进行的转化操作
 */
public class GsonUtil {
    private static Gson gson = new Gson();
    public static Gson getGson() {
        return gson;
    }
}
