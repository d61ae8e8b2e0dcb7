/*
 * Wraps a request so that each value read through getParameter or getParameterValues has its
 * surrounding whitespace trimmed, so " alice " reads as "alice". A missing parameter stays null.
 */
package com.valdalix.discovery.consumer.web.wrapper;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Description: 去除请求参数值两端的空白
 */
public class TrimRequestParamsWrapper extends HttpServletRequestWrapper {

    public TrimRequestParamsWrapper(HttpServletRequest request) {
        super(request);
    }

    @Override
    public String getParameter(String name) {
        String value = super.getParameter(name);
        return null == value ? null : value.trim();
    }

    @Override
    public String[] getParameterValues(String name) {
        String[] values = super.getParameterValues(name);
        return null == values ? null : Arrays.stream(values).map(String::trim).toArray(String[]::new);
    }
}
