package com.elvatra.framework.http;

import java.util.HashMap;

/**
 * Request parameters: the query of a GET, the form body of a POST.
 */
public class ParamsMap extends HashMap<String, String> {
    public String put(String key, int value) {
        return put(key, String.valueOf(value));
    }
}
