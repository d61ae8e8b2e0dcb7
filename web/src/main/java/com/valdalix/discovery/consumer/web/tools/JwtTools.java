/*
 * Issues, finds, verifies and decodes login tokens. A token is an HMAC256-signed JWT carrying id
 * and code claims, which is then AES-encrypted. genToken builds that token and may also set it as
 * a cookie, and getToken finds it in a header or cookie. verifyToken and decodeToken both decrypt
 * before checking the signature or reading the claims. decodeTokenToAccount then checks the expiry
 * claim and rebuilds a SignInAccountDTO from id and code.
 */
package com.valdalix.discovery.consumer.web.tools;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTCreator;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.Claim;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.valdalix.base.core.secret.aes.AESUtil;
import com.valdalix.base.core.tools.DateTools;
import com.valdalix.facade.base.base.dto.SignInAccountDTO;
import com.valdalix.facade.base.base.enums.ExceptionEnums;
import com.valdalix.facade.base.base.exception.BaseException;
import com.valdalix.facade.base.parameters.JwtParameters;
import com.valdalix.facade.base.parameters.ProjectParameters;

import java.time.LocalDateTime;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JwtTools {

	private static final Logger log = LoggerFactory.getLogger(JwtTools.class);
	private static final String tokenType = "TokenType";

	/**
	 * 解码Token中的数据
	 * @param request
	 * @return
	 */
	public static SignInAccountDTO decodeTokenToAccount(HttpServletRequest request) {
		Map<String, Claim> claimMap = decodeToken(request);
		return decodeTokenToAccount(claimMap);
	}

	/**
	 * 生成token
	 * @param account
	 * @param response
	 * @return
	 */
	public static String genToken(SignInAccountDTO account, HttpServletResponse response) {
		String token = null;
		JWTCreator.Builder builder = JWT.create();
		// Missing values are replaced so both claims are always present: a null id becomes 0 and a
		// blank code becomes an empty string.
		builder.withClaim("id", null == account.getId() ? 0L : account.getId());
		builder.withClaim("code", StringUtils.isBlank(account.getCode()) ? "" : account.getCode());
		LocalDateTime now = LocalDateTime.now();

		// Expiry is now plus JwtParameters.expiredSeconds. With 3600, a token issued at 10:00
		// expires at 11:00, and the cookie below gets the same 3600-second max age.
		builder.withExpiresAt(DateTools.getInstance().toDate(now.plusSeconds(JwtParameters.expiredSeconds)));
		builder.withIssuedAt(DateTools.getInstance().toDate(now));
		token = builder.sign(Algorithm.HMAC256(JwtParameters.secret));
		// Encryption happens after signing, so every reader must AES-decrypt with aesSecret before
		// JWT verification or decoding.
		token = AESUtil.encrypt(token, JwtParameters.aesSecret);

		// 将token放到Cookie中
		if (JwtParameters.useCookie) {
			CookieTools.getInstance().setCookie(JwtParameters.tokenName, token, JwtParameters.expiredSeconds, ProjectParameters.domain, response);
		}
		return token;
	}

	/**
	 * 验证token
	 * @param token
	 * @return
	 */
	public static boolean verifyToken(String token) {
		// The incoming token is the encrypted form that genToken returns and getToken reads.
		token = AESUtil.decrypt(token, JwtParameters.aesSecret);
		return verifyToken(token, JwtParameters.secret);
	}

	/**
	 * 验证token
	 * @param token
	 * @param secret
	 * @return boolean
	 */
	public static boolean verifyToken(String token, String secret) {
		// A blank token raises an error rather than giving a false result.
		if (StringUtils.isBlank(token)) {
			throw new BaseException(ExceptionEnums.token_is_null);
		}
		boolean flag = true;
		JWTVerifier verifier;

		try {
			// The auth0 verifier checks the signature and, by default, time claims such as exp, so
			// an expired token also yields false here.
			verifier = JWT.require(Algorithm.HMAC256(secret)).build();//创建token验证器
			verifier.verify(token);
		} catch (JWTVerificationException e) {
			if (log.isErrorEnabled()) {
				log.error("JWTVerificationException: " + e.getMessage());
			}
			flag = false;
		}
		return flag;
	}

	/**
	 * 解码token
	 * @param token
	 * @return claimMap
	 */
	public static Map<String, Claim> decodeToken(String token) {
		// Decoding reads the claims without checking the signature. A malformed token yields null
		// instead of an exception.
		token = AESUtil.decrypt(token, JwtParameters.aesSecret);
		DecodedJWT jwt;
		try {
			jwt = JWT.decode(token);
		} catch (JWTDecodeException e) {
			e.printStackTrace();
			return null;
		}
		return jwt.getClaims();
	}

	/**
	 * 解码token
	 * @param request
	 * @return claimMap
	 */
	private static Map<String, Claim> decodeToken(HttpServletRequest request) {
		String token = getToken(request);
		return decodeToken(token);
	}

	/**
	 * 将map转为账户
	 *
	 * @param claimMap
	 * @return account
	 */
	public static SignInAccountDTO decodeTokenToAccount(Map<String, Claim> claimMap) {
		if (claimMap == null) {
			throw new BaseException(ExceptionEnums.objIsEmpty("解码 token"));
		}

		// Expiry is checked again here because decoding alone does not enforce it. An exp equal to
		// now already counts as expired.
		LocalDateTime expiredTime = DateTools.getInstance().toLocalDateTime(claimMap.get("exp").asDate());

		if (expiredTime.compareTo(LocalDateTime.now()) <= 0) {
			throw new BaseException(ExceptionEnums.token_expired);
		}

		// Account id and code are read back from the claims that genToken wrote.
		return new SignInAccountDTO()
				.setId(claimMap.get("id").asLong())
				.setCode(claimMap.get("code").asString());
	}

	/**
	 * 标记token失效
	 * @param response
	 */
	public void invalidateToken(HttpServletResponse response) {
		// Deletes the token cookie twice, once host-only and once on the project domain, because a
		// browser stores these separately and each needs its own matching deletion.
		CookieTools.getInstance().delCookie(JwtParameters.tokenName, response);
		CookieTools.getInstance().delCookie(JwtParameters.tokenName, ProjectParameters.domain, response);
	}

	/**
	 * 获取token
	 * @param request
	 * @return
	 */
	public static String getToken(HttpServletRequest request) {
		String headerName = JwtParameters.tokenName;
		if (log.isDebugEnabled()) {
			log.debug(">>> [JWTTools.getToken] >>> 从Request中取header: {}", headerName);
		}
		String token = request.getHeader(headerName);
		if (log.isDebugEnabled()) {
			log.debug(">>> [JWTTools.getToken] >>> 从Request中取header: {} -> {}", headerName, token);
		}

		// Lookup order is the header, then the cookie, then the cookie with the project domain. A
		// blank result after all three throws, while a non-blank header skips the cookie lookups.
		if (StringUtils.isBlank(token)) {
			token = CookieTools.getInstance().getCookie(headerName);
			if (log.isDebugEnabled()) {
				log.debug(">>> [JWTTools.getToken] >>> 从Request中取cookie: {} -> {}", headerName, token);
			}
			if (StringUtils.isBlank(token)) {
				token = CookieTools.getInstance().getCookie(headerName, ProjectParameters.domain);
				if (log.isDebugEnabled()) {
					log.debug(">>> [JWTTools.getToken] >>> 从Request中取cookie: {}[{}] -> {}", headerName, ProjectParameters.domain, token);
				}
			}
			if (StringUtils.isBlank(token)) {
				throw new BaseException(ExceptionEnums.token_is_null.codeEnum.zhName);
			}
		}
		return token;
	}

	/**
	 * @deprecated 生成token
	 * @param params
	 * @return String
	 */
	@Deprecated
	public static String genToken(Map<String, String> params) {
		// Builds string claims from every map entry, with the same expiry and signature as the
		// other genToken, but returns the signed JWT without AES encryption.
		String token = null;
		JWTCreator.Builder builder = JWT.create();

		for (String key : params.keySet()) {
			builder.withClaim(key, params.get(key));
		}

		LocalDateTime now = LocalDateTime.now();

		builder.withExpiresAt(DateTools.getInstance().toDate(now.plusSeconds(JwtParameters.expiredSeconds)));
		builder.withIssuedAt(DateTools.getInstance().toDate(now));
		token = builder.sign(Algorithm.HMAC256(JwtParameters.secret));
		return token;
	}

}
