package com.valdalix.base.core.tools;

/**
 * Small working replacement of the maker's base-core StringTools, which no registry serves: only
 * the members that this project calls.
 */
public class StringTools {

    /**
     * True when the length of s (null counts as 0) is over max.
     */
    public static boolean checkLengthIsOverrun(String s, long max) {
        return length(s) > max;
    }

    /**
     * True when the length of s (null counts as 0) lies outside min..max, both inclusive.
     */
    public static boolean checkLengthIsOverrun(String s, long min, long max) {
        long length = length(s);
        return length < min || length > max;
    }

    private static long length(String s) {
        return null == s ? 0 : s.length();
    }
}
