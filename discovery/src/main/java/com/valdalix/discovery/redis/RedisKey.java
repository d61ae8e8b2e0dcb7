package com.valdalix.discovery.redis;

import com.valdalix.facade.base.base.enums.RoleTypeEnum;

/**
 * Description: Redis 键
 */
public class RedisKey {

    public static class Key {

        private final String key;

        public Key(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * 登录会话: one key per account and role type.
     */
    public static Key getLoginSessionKey(Long accountId, RoleTypeEnum roleType) {
        return new Key("login:session:" + roleType + ":" + accountId);
    }
}
