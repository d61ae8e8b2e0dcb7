/*
 * Spring advice that turns the two exception types handled below into a Result response body when
 * they escape a REST controller.
 */
package com.valdalix.discovery.consumer.web.handler;

import com.valdalix.discovery.redis.RedisUtils;
import com.valdalix.facade.base.base.enums.ExceptionEnums;
import com.valdalix.facade.base.base.exception.BaseException;
import com.valdalix.facade.base.base.result.Result;
import com.valdalix.facade.base.base.result.ResultSuper;

import io.lettuce.core.RedisCommandExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 统一处理已知或未知异常
 *
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

	private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);
	@Autowired
	private RedisUtils redisUtils;

	/**
	 * 基础异常
	 * @param e
	 * @return
	 */
	@ExceptionHandler(BaseException.class)
	public ResultSuper handleBaseException(BaseException e) {
		// The BaseException is passed whole to Result.error, so the body is built from what the
		// exception carries.
		return Result.error(e);
	}

	@ExceptionHandler(RedisCommandExecutionException.class)
	public ResultSuper handleRedisCommandExecutionException(RedisCommandExecutionException e) {
		// Redis command failures from the Lettuce client are reported under the fixed
		// RedisCommandExecutionException enum value, with the driver's message attached.
		return Result.error(ExceptionEnums.RedisCommandExecutionException, e.getMessage());
	}

}
