/*
 * Tests JwtTools directly, with no Spring context. JwtParameters holds its settings in static
 * fields, so setUp resets them before each test. The tests then change them to stand for a wrong
 * secret or a token that has already expired. Every token is made for account 7 with code alice,
 * on a mock response.
 */
package com.valdalix.discovery.consumer.web.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valdalix.facade.base.base.dto.SignInAccountDTO;
import com.valdalix.facade.base.base.enums.ExceptionEnums;
import com.valdalix.facade.base.base.exception.BaseException;
import com.valdalix.facade.base.parameters.JwtParameters;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class JwtToolsTest {

    @BeforeEach
    void setUp() {
        // Static fields are shared by every test in the JVM, so each value a test changes must be
        // reset here.
        JwtParameters.secret = "test-secret";
        JwtParameters.aesSecret = "test-aes-secret";
        JwtParameters.tokenName = "token";
        // Cookies are off; the decode test passes the token in the token header of a mock request.
        JwtParameters.useCookie = false;
        JwtParameters.expiredSeconds = 3600;
    }

    private static String genToken() {
        return JwtTools.genToken(new SignInAccountDTO().setId(7L).setCode("alice"), new MockHttpServletResponse());
    }

    @Test
    void genTokenThenVerifyAndDecodeGiveBackTheAccount() {
        String token = genToken();
        assertTrue(JwtTools.verifyToken(token));
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("token", token);
        SignInAccountDTO account = JwtTools.decodeTokenToAccount(request);
        assertEquals(7L, account.getId());
        assertEquals("alice", account.getCode());
    }

    @Test
    void tokenOfAnotherSecretOrExpiredOrBlankIsRefused() {
        String token = genToken();
        // The secret is changed after signing, so the same token now gives false from verifyToken
        // rather than an exception.
        JwtParameters.secret = "another-secret";
        assertFalse(JwtTools.verifyToken(token));

        // With -10 seconds the new token's lifetime is already over when it is read, and decoding
        // it must throw a BaseException with the token_expired code.
        JwtParameters.expiredSeconds = -10;
        String expired = genToken();
        BaseException e = assertThrows(BaseException.class,
                () -> JwtTools.decodeTokenToAccount(JwtTools.decodeToken(expired)));
        assertEquals(ExceptionEnums.token_expired.codeEnum.code, e.getCode());

        // A token of a single space counts as missing: the two-argument verifyToken throws with
        // the token_is_null code instead of returning false.
        e = assertThrows(BaseException.class, () -> JwtTools.verifyToken(" ", JwtParameters.secret));
        assertEquals(ExceptionEnums.token_is_null.codeEnum.code, e.getCode());
    }
}
