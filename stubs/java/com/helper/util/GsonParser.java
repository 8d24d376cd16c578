// Small working replacement for the com.helper library's GsonParser: Gson with a TypeToken, null for empty or invalid JSON.
package com.helper.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

public class GsonParser {

    public static <T> T fromJson(String json, TypeToken<T> type) {
        try {
            return new Gson().fromJson(json, type.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> String toJson(Object object, TypeToken<T> type) {
        return new Gson().toJson(object, type.getType());
    }
}
