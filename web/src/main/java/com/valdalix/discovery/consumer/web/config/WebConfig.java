package com.valdalix.discovery.consumer.web.config;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.valdalix.discovery.consumer.web.filter.RequestFilter;
import com.valdalix.discovery.consumer.web.filter.ResponseFilter;
import com.valdalix.discovery.consumer.web.tools.LoginInterceptorTools;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Description: 注册过滤器、登录拦截器和 IPage 反序列化
 */
@Configuration
public class WebConfig implements WebMvcConfigurer {

    @Autowired
    private LoginInterceptorTools loginInterceptorTools;

    @Bean
    public FilterRegistrationBean<RequestFilter> requestFilter() {
        // The filter is made with new here rather than taken as a bean from the context.
        FilterRegistrationBean<RequestFilter> registration = new FilterRegistrationBean<>(new RequestFilter());
        registration.addUrlPatterns("/*");
        return registration;
    }

    @Bean
    public FilterRegistrationBean<ResponseFilter> responseFilter() {
        FilterRegistrationBean<ResponseFilter> registration = new FilterRegistrationBean<>(new ResponseFilter());
        registration.addUrlPatterns("/*");
        return registration;
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Added with no path patterns, so it applies to every mapped request. When preHandle
        // returns false, the request ends there and the controller method is not called.
        registry.addInterceptor(new HandlerInterceptor() {
            @Override
            public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
                // For a controller method the handler is Spring's HandlerMethod, which carries
                // annotations such as PassToken and LoginToken.
                return loginInterceptorTools.verifyToken(request, handler);
            }
        });
    }

    /**
     * Spring Boot adds every Module bean to its ObjectMapper, so a request body can bind to IPage.
     */
    @Bean
    public Module iPageModule() {
        // IPage is an interface, so Jackson could not build one from a request body without a
        // deserializer registered for that type.
        return new SimpleModule().addDeserializer(IPage.class, new IPageDeserializer(IPage.class));
    }
}
