/*
 * Base class for controllers that gives subclasses injected Redis access and the servlet request
 * and response as protected fields, so a subclass controller can use them without declaring its
 * own injections.
 */
package com.valdalix.discovery.consumer.web.base.ctrl;

import com.valdalix.discovery.redis.RedisUtils;

import java.io.Serializable;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * Description: 控制层父类
 */
public class BaseCtrl implements Serializable {

    private static final long serialVersionUID = 4355674718356422289L;

    /**
     * Bound by name to the bean called customRedisTemplate, not to whichever RedisTemplate is
     * found by type.
     */
    @Resource(name = "customRedisTemplate")
    protected RedisTemplate<String, Object> redisTemplate;

    @Resource
    protected RedisUtils redisUtils;

    @Resource
    protected HttpServletRequest request;

    @Resource
    protected HttpServletResponse response;

}
