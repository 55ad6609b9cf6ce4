/*
 * Thin static wrappers over fastjson's JSON class that parse a string into one object or a list of
 * a given class, and serialize any object to a JSON string.
 */
package com.mitario.abolhealth.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * FastJson 解析工具类
 */
public class JsonUtil {
    /**
     * json转对象类
     */
    public static <T> T getObject(Class<T> tClass, String data) {
        return JSON.parseObject(data, tClass);
    }

    /**
     * json转集合
     */
    public static <T> List<T> getArray(Class<T> tClass, String data) {
        return JSON.parseArray(data, tClass);
    }

    /**
     * 对象转String
     */
    public static String getJSONString(Object value) {
        return JSON.toJSONString(value);
    }
}
