/*
 * Reads, writes and deletes HTTP cookies. Reads use a request that is either passed in or bound to
 * the current thread through Spring's RequestContextHolder, while writes and deletes go straight
 * to the given response. Cookies written by setCookie are HttpOnly with path "/". Exceptions
 * inside getCookie, setCookie and delCookie are logged and swallowed rather than thrown.
 */
package com.valdalix.discovery.consumer.web.tools;

import com.alibaba.fastjson.JSON;
import com.valdalix.facade.base.parameters.ProjectParameters;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Description: Cookie工具类
 */
public class CookieTools {

    private static final Logger log = LoggerFactory.getLogger(CookieTools.class);

    private static CookieTools instance;

    /**
     * Creates one shared instance lazily on the first call. The class keeps no per-request fields,
     * so callers share it across requests.
     */
    public static CookieTools getInstance() {
        if (null == instance) {
            instance = new CookieTools();
        }
        return instance;
    }

    /**
     * Description 获取HttpServletRequest对象
     *
     * @param
     * @return javax.servlet.http.HttpServletRequest
     */
    public HttpServletRequest getRequest() {
        // Must run on a thread bound to an HTTP request; otherwise getRequestAttributes returns
        // null and this cast-and-call throws a NullPointerException.
        return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
    }

    /**
     * Description 获取指定key的cookie
     *
     * @param key
     * @return String
     */
    public String getCookie(String key) {
        return getCookie(key, getRequest());
    }

    /**
     * Description
     *
     * @param key    key
     * @param domain domain
     * @return String
     */
    public String getCookie(String key, String domain) {
        return getCookie(key, domain, getRequest());
    }

    /**
     * Description 获取指定key的cookie
     *
     * @param key,request
     * @return String
     */
    private String getCookie(String key, HttpServletRequest request) {
        return getCookie(key, null, request);
    }

    /**
     * Description 获取指定key的cookie
     *
     * @param key     key
     * @param request request
     * @return String
     */
    private String getCookie(String key, String domain, HttpServletRequest request) {
        // Returns the value of the first cookie whose name equals key. It returns null when the
        // request has no cookies, when none match, or when an exception occurs before a match.
        String code = null;
        try {
            Cookie[] cookies = getCookies(request);
            if (null == cookies || cookies.length == 0) {
                return null;
            }
            if (log.isDebugEnabled()) {
                log.debug("从客户端获取的所有cookie: " + JSON.toJSONString(cookies));
            }
            for (int i = 0; i < cookies.length; i++) {
                Cookie cookie = cookies[i];
                // Path and domain are set only on the Cookie objects read from the request and do
                // not affect the match, which compares names alone.
                cookie.setPath("/");//设置路径，这个路径即该工程下都可以访问该cookie 如果不设置路径，那么只有设置该cookie路径及其子路径可以访问
                if (StringUtils.isNotBlank(domain)) {
                    cookie.setDomain(domain);
                }
                if (cookie.getName().equals(key)) {
                    code = cookie.getValue();
                    break;
                }
            }
            if (log.isDebugEnabled()) {
                log.debug("最终获取的cookie ['" + key + "':'" + code + "']");
            }
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error("Get cookie error:" + e.getMessage());
            }
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Description 获取所有的cookies
     *
     * @param request
     * @return javax.servlet.http.Cookie[]
     */
    public Cookie[] getCookies(HttpServletRequest request) {
        return request.getCookies();
    }

    /**
     * Yields false when no request is bound to the thread, so a cookie written outside a request
     * is never marked Secure.
     */
    private boolean isSecureRequest() {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        return null != attributes && attributes.getRequest().isSecure();
    }

    /**
     * Description 生成cookie, 设置过期时间
     *
     * @param key
     * @param value
     * @param times
     * @param response
     * @return void
     */
    public void setCookie(String key, String value, int times, HttpServletResponse response) {
        // Uses the project-wide domain from ProjectParameters; a blank domain leaves the cookie
        // host-only.
        setCookie(key, value, times, ProjectParameters.domain, response);
    }

    /**
     * Description
     *
     * @param key
     * @param value
     * @param times
     * @param domain
     * @param response
     * @return
     */
    public void setCookie(String key, String value, int times, String domain, HttpServletResponse response) {
        try {
            Cookie cookie = new Cookie(key, value);
            // Under the Servlet contract, times is in seconds. A positive value sets the lifetime,
            // 0 asks the browser to delete the cookie, and a negative value makes a session
            // cookie; for example, 3600 keeps it for one hour.
            cookie.setMaxAge(times);
            if (StringUtils.isNotBlank(domain)) {
                cookie.setDomain(domain);
            }
            cookie.setPath("/");//设置路径，这个路径即该工程下都可以访问该cookie 如果不设置路径，那么只有设置该cookie路径及其子路径可以访问
            // HttpOnly keeps page scripts from reading the cookie. Secure is set only when the
            // current request itself arrived over HTTPS.
            cookie.setHttpOnly(true);
            cookie.setSecure(isSecureRequest());
            response.addCookie(cookie);
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error("Set cookie error:" + e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Description
     *
     * @param key
     * @param response
     * @return
     */
    public void delCookie(String key, HttpServletResponse response) {
        delCookie(key, null, response);
    }

    /**
     * Description
     *
     * @param key
     * @param response
     * @return
     */
    public void delCookie(String key, String domain, HttpServletResponse response) {
        // Deletion targets path "/", the same path that setCookie uses.
        delCookie(key, domain, "/", response);
    }

    /**
     * Description 删除cookie
     *
     * @param key
     * @param domain    父类路径
     * @param path
     * @param response
     * @return void
     */
    public void delCookie(String key, String domain, String path, HttpServletResponse response) {
        try {
            // A browser drops a cookie only when the name, domain and path of this replacement
            // match the stored cookie, so the domain and path given here must equal those used
            // when it was set.
            Cookie cookie = new Cookie(key, null);
            cookie.setMaxAge(0);
            if (StringUtils.isNotBlank(domain)) {
                cookie.setDomain(domain); //删除父类目录下的
            }
            cookie.setPath(path);//删除子目录下的
            cookie.setHttpOnly(false);
            response.addCookie(cookie);
        } catch (Exception e) {
            if (log.isErrorEnabled()) {
                log.error("Delete cookie error:" + e.getMessage());
            }
            e.printStackTrace();
        }
    }

}
