package com.valdalix.facade.base.redis.dto;

/**
 * Small working replacement of the maker's facade-base RedisCacheTokenDTO, which no registry
 * serves: the token stored for a login session.
 */
public class RedisCacheTokenDTO {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
