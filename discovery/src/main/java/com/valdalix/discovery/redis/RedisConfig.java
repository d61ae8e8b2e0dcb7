/*
 * Defines the RedisTemplate bean that RedisUtils injects by the name customRedisTemplate, so the
 * bean's method name and that injection must stay in step.
 */
package com.valdalix.discovery.redis;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.RedisSerializer;

/**
 * Description: customRedisTemplate, with string keys and JSON values
 */
@Configuration
public class RedisConfig {

    @Bean
    public RedisTemplate<String, Object> customRedisTemplate(RedisConnectionFactory redisConnectionFactory) {
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(redisConnectionFactory);
        // Keys and hash keys are stored as plain strings, so a key such as
        // login:session:<role>:<id> built by RedisKey reads in Redis as written; values and hash
        // values go as JSON.
        redisTemplate.setKeySerializer(RedisSerializer.string());
        redisTemplate.setHashKeySerializer(RedisSerializer.string());
        redisTemplate.setValueSerializer(RedisSerializer.json());
        redisTemplate.setHashValueSerializer(RedisSerializer.json());
        return redisTemplate;
    }
}
