package com.valdalix.facade.base.parameters;

/**
 * Small working replacement of the maker's facade-base JwtParameters, which no registry serves: the
 * jwt.* settings, published at start by JwtStartupListener.
 */
public class JwtParameters {
    public static String secret;
    public static String tokenName;
    public static boolean useCookie;
    public static int expiredSeconds;
    public static String aesSecret;
}
