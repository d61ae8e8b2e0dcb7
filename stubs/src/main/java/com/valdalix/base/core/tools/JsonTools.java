package com.valdalix.base.core.tools;

import com.alibaba.fastjson.JSON;

/**
 * Small working replacement of the maker's base-core JsonTools, which no registry serves: only the
 * members that this project calls.
 */
public class JsonTools {

    /**
     * True when the text is a JSON object or array.
     */
    public static boolean isJson(String text) {
        return JSON.isValidObject(text) || JSON.isValidArray(text);
    }
}
