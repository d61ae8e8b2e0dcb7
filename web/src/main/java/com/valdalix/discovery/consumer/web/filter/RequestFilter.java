/*
 * Servlet filter that hands a TrimRequestParamsWrapper around each incoming request to the rest of
 * the chain, and logs its own lifecycle and the request URI at debug level.
 */
package com.valdalix.discovery.consumer.web.filter;

import com.alibaba.fastjson.JSON;
import com.valdalix.discovery.consumer.web.wrapper.TrimRequestParamsWrapper;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestFilter implements Filter {
    private static final Logger log = LoggerFactory.getLogger(RequestFilter.class);

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        if (log.isDebugEnabled()) {
            log.debug(">>> [RequestFilter.init] >>> filterConfig: {}", JSON.toJSONString(filterConfig));
        }
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        // Everything after this filter, including the controller, reads parameters through the
        // wrapper rather than through the raw request.
        TrimRequestParamsWrapper trimReqParamWrapper = new TrimRequestParamsWrapper((HttpServletRequest)servletRequest);

        filterChain.doFilter(trimReqParamWrapper, servletResponse);
        // The URI is read from the unwrapped request only after the chain has returned, so it is
        // logged once the handler has already run.
        HttpServletRequest httpServletRequest = (HttpServletRequest) servletRequest;
        String uri = httpServletRequest.getRequestURI();  //请求路径

        if (log.isDebugEnabled()) {
            log.debug(">>> [RequestFilter.doFilter] >>> uri: {}", uri);
        }
    }

    @Override
    public void destroy() {
        if (log.isDebugEnabled()) {
            log.debug(">>> [RequestFilter.destroy]");
        }
    }
}
