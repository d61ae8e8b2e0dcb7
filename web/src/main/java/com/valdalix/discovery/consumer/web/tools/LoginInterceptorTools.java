/*
 * Decides whether a request may reach its controller method, first by checking annotations and
 * then by checking the login token. Non-method handlers and methods marked to skip authentication
 * pass at once. Otherwise the token is fetched, verified and decoded through JwtTools, and the
 * checks here throw BaseException instead of returning false.
 */
package com.valdalix.discovery.consumer.web.tools;

import com.valdalix.discovery.redis.RedisKey;
import com.valdalix.discovery.redis.RedisUtils;
import com.valdalix.facade.base.base.annocation.LoginToken;
import com.valdalix.facade.base.base.annocation.PassToken;
import com.valdalix.facade.base.base.dto.SignInAccountDTO;
import com.valdalix.facade.base.base.enums.ExceptionEnums;
import com.valdalix.facade.base.base.enums.RoleTypeEnum;
import com.valdalix.facade.base.base.exception.BaseException;
import com.valdalix.facade.base.redis.dto.RedisCacheTokenDTO;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;

@Component
public class LoginInterceptorTools {

    private static final Logger log = LoggerFactory.getLogger(LoginInterceptorTools.class);

	@Autowired
	protected RedisUtils redisUtils;

    public boolean verifyToken(HttpServletRequest request, Object handler) {
        // Static resources and other handlers that are not controller methods are not
        // token-checked.
        if (!(handler instanceof HandlerMethod)) {
            return true;
        }
        HandlerMethod handlerMethod = (HandlerMethod) handler;
        Method method = handlerMethod.getMethod();

        // 检查 是否有PassToken注释，有则跳过认证
        if (method.isAnnotationPresent(PassToken.class)) {
            PassToken passToken = method.getAnnotation(PassToken.class);
            if (passToken.required()) {
                return true;
            }
        }

        // 检查有没有需要用户权限的注解
        if (method.isAnnotationPresent(LoginToken.class)) {
            LoginToken loginToken = method.getAnnotation(LoginToken.class);
            if (!loginToken.required()) {
                return true;
            }
        }

		// The token stays in its encrypted form; verifyToken and decodeToken each decrypt it
		// separately.
		String token = JwtTools.getToken(request);
        boolean verify = JwtTools.verifyToken(token);
        if (!verify) {
            throw new BaseException(ExceptionEnums.token_invalid);
        }
        SignInAccountDTO account = JwtTools.decodeTokenToAccount(JwtTools.decodeToken(token));
        if (account == null) {
            throw new BaseException(ExceptionEnums.token_account_is_null);
        }
        return true;
    }

    /**
     * 检查 token
     *
     * @param accountId
     * @param roleType
     * @param token
     * @return
     */
    private boolean checkRolePermissions(Long accountId, RoleTypeEnum roleType, String token) {
        // Looks up the session stored under the account and role. A missing key or an empty hash
        // means expired, and a stored token that differs from the given one means invalid.
        RedisKey.Key key = RedisKey.getLoginSessionKey(accountId, roleType);
        if (redisUtils.hasKey(key)) {
            RedisCacheTokenDTO tokenDTO = redisUtils.getHash(key, RedisCacheTokenDTO.class);
            if (null == tokenDTO) {
				throw new BaseException(ExceptionEnums.token_expired);
            }

			if (token.equals(tokenDTO.getToken())) {
				return true;
			} else {
				throw new BaseException(ExceptionEnums.token_invalid);
			}
        }
		throw new BaseException(ExceptionEnums.token_expired);
	}

}
