/*
 * Copies the JWT settings bound from the jwt.* properties into the static fields of JwtParameters,
 * so code outside Spring's beans can read them. Spring has already filled the @Value fields when
 * it calls setApplicationContext, which is why the copy happens in that callback.
 */
package com.valdalix.discovery.starter.listener;

import com.valdalix.facade.base.parameters.JwtParameters;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class JwtStartupListener implements ApplicationContextAware {

    @Value("${jwt.secret}")
    private String secret;
    @Value("${jwt.token-name}")
    private String tokenName;
    @Value("${jwt.use-cookie}")
    private boolean useCookie;
    @Value("${jwt.expired-seconds}")
    private int expiredSeconds;
    @Value("${jwt.aes-secret}")
    public String aesSecret;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        JwtParameters.secret = secret;
        JwtParameters.tokenName = tokenName;
        JwtParameters.useCookie = useCookie;
        JwtParameters.expiredSeconds = expiredSeconds;
        JwtParameters.aesSecret = aesSecret;
    }
}
