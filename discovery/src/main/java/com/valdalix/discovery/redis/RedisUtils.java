package com.valdalix.discovery.redis;

import cn.hutool.core.bean.BeanUtil;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Description: Redis 工具类, through the customRedisTemplate bean
 */
@Component
public class RedisUtils {

    @Resource(name = "customRedisTemplate")
    private RedisTemplate<String, Object> redisTemplate;

    public boolean hasKey(RedisKey.Key key) {
        return Boolean.TRUE.equals(redisTemplate.hasKey(key.getKey()));
    }

    /**
     * The hash's entries as a T; null when the hash has none.
     */
    public <T> T getHash(RedisKey.Key key, Class<T> clazz) {
        Map<Object, Object> entries = redisTemplate.opsForHash().entries(key.getKey());
        if (entries.isEmpty()) {
            return null;
        }
        return BeanUtil.toBean(entries, clazz);
    }
}
