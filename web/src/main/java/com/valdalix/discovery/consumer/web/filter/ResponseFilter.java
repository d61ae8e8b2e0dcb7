/*
 * Servlet filter that captures each response body through MyResponseWrapper, then rewrites JSON
 * bodies so that null data, list, map and page entries are dropped before the bytes reach the
 * client. The chain writes into the wrapper's buffer. After the chain returns, the filter reads
 * that buffer back and writes the result to the real response stream. Bodies for the excluded
 * API-doc URIs and non-JSON bodies go out unchanged.
 */
package com.valdalix.discovery.consumer.web.filter;

import cn.hutool.core.bean.BeanUtil;

import com.alibaba.fastjson.JSON;
import com.valdalix.base.core.tools.JsonTools;
import com.valdalix.discovery.consumer.web.wrapper.MyResponseWrapper;
import com.valdalix.facade.base.base.result.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResponseFilter implements Filter {
    private static final Logger log = LoggerFactory.getLogger(ResponseFilter.class);

    /**
     * URIs whose bodies are passed through untouched. Matching is exact on the full request URI,
     * so /v2/api-docs is excluded but /swagger-resources/configuration/ui is not.
     */
    private static final List<String> excludeURIList;

    static {
        String [] excludeURIS = new String[]{
                "/swagger-resources",
                "/v2/api-docs",
                "/v3/api-docs",
        };
        excludeURIList = new ArrayList<>();
        excludeURIList.addAll(Arrays.asList(excludeURIS));
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        if (log.isDebugEnabled()) {
            log.debug(">>> [ResponseFilter.init] >>> filterConfig: {}", JSON.toJSONString(filterConfig));
        }
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        // The wrapper is passed down instead of the real response so that the body is held back
        // until this filter has rewritten it.
        MyResponseWrapper wrapperResponse = new MyResponseWrapper((HttpServletResponse) servletResponse);
        filterChain.doFilter(servletRequest, wrapperResponse);

        HttpServletRequest httpServletRequest = (HttpServletRequest) servletRequest;
        String uri = httpServletRequest.getRequestURI();  //请求路径

        if (log.isDebugEnabled()) {
            log.debug(">>> [ResponseFilter.doFilter] >>> uri: {}", uri);
        }

        // Output goes to the original response, not the wrapper; otherwise the rewritten body
        // would only be buffered again.
        ServletOutputStream out = servletResponse.getOutputStream();
        byte[] content = wrapperResponse.getContent();
        // A null or empty capture is answered with an empty body and skips all JSON processing.
        if(null == content || content.length == 0) {
            out.write("".getBytes());
            out.flush();
            return;
        }
        // The captured bytes are read and written back as UTF-8.
        String responseContent = new String(content,"UTF-8");                     //获取相应对象
        if (!excludeURIList.contains(uri)) {
            responseContent = removeEmptyParams(responseContent);
        }

        out.write(responseContent.getBytes("UTF-8"));               //响应
        out.flush();
    }

    @Override
    public void destroy() {
        if (log.isDebugEnabled()) {
            log.debug(">>> [ResponseFilter.destroy]");
        }
    }

    /**
     * 去除Null的参数
     * @param responseContent
     * @return
     */
    private String removeEmptyParams(String responseContent) {
        if (log.isDebugEnabled()) {
            log.debug(">>> [ResponseFilter.removeEmptyParams] >>> 删除为空的参数之前: {}", responseContent);
        }

        // Bodies that fail the JSON check, such as plain text or HTML, are returned as they are.
        boolean isJson = JsonTools.isJson(responseContent);
        if (!isJson) {
            return responseContent;
        }

        // The parsed object is copied onto a Result bean and then turned back into a map, so the
        // output keys follow Result's properties rather than the keys of the incoming JSON.
        Result result = BeanUtil.copyProperties(JSON.parseObject(responseContent), Result.class);
        if (null == result) {
            return responseContent;
        }

        // Only the four keys checked below are removed, and only when their value is null. For
        // example, a body whose data is null and whose list is an empty array loses data but keeps
        // list.
        Map<String, Object> resultMap = BeanUtil.beanToMap(result);
        if (resultMap.containsKey("data")) {
            if (null == resultMap.get("data")) {
                resultMap.remove("data");
            }
        }
        if (resultMap.containsKey("list")) {
            if (null == resultMap.get("list")) {
                resultMap.remove("list");
            }
        }
        if (resultMap.containsKey("map")) {
            if (null == resultMap.get("map")) {
                resultMap.remove("map");
            }
        }
        if (resultMap.containsKey("page")) {
            if (null == resultMap.get("page")) {
                resultMap.remove("page");
            }
        }

        responseContent = JSON.toJSONString(resultMap);
        if (log.isDebugEnabled()) {
            log.debug(">>> [ResponseFilter.removeEmptyParams] >>> 删除为空的参数之后: {}", responseContent);
        }
        return responseContent;
    }

}
