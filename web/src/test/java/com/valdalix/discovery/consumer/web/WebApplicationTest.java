/*
 * Runs the whole application on a random port and checks over HTTP what a client sees: token
 * cookie and account round trip, error bodies for a bad token or code, sign-out, page binding, and
 * the answer to a Redis failure. RedisFailCtrl is imported only to raise that Redis failure.
 */
package com.valdalix.discovery.consumer.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valdalix.facade.base.base.annocation.PassToken;
import com.valdalix.facade.base.base.enums.ExceptionEnums;
import com.valdalix.facade.base.base.result.Result;

import io.lettuce.core.RedisCommandExecutionException;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.annotation.Import;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@Import(WebApplicationTest.RedisFailCtrl.class)
class WebApplicationTest {

    @Autowired
    private TestRestTemplate rest;

    @RestController
    static class RedisFailCtrl {
        @PassToken
        @GetMapping("/test/redis-fail")
        public Result fail() {
            // Throws the Lettuce exception straight from a controller, so the test sees how the
            // application's error handling turns it into a Result.
            throw new RedisCommandExecutionException("ERR wrong number of arguments");
        }
    }

    private ResponseEntity<Map> signIn(String code) {
        // The code goes in as a URI variable, so spaces in it are encoded rather than breaking the
        // URL; the id is always 7.
        return rest.postForEntity("/example/sign-in?id=7&code={code}", null, Map.class, code);
    }

    private Map account(String header, String value) {
        HttpHeaders headers = new HttpHeaders();
        // With a null header name no header is sent, which is the missing-token case.
        if (null != header) {
            headers.set(header, value);
        }
        return rest.exchange("/example/account", HttpMethod.GET, new HttpEntity<>(headers), Map.class).getBody();
    }

    private static void assertError(Map body) {
        // An error must have a code other than 200 and exactly the keys code and message, so none
        // of Result's data, list, map or page fields may appear.
        assertNotEquals(200, body.get("code"));
        assertEquals(Set.of("code", "message"), body.keySet());
    }

    @Test
    void signInGivesATokenThatReadsTheTrimmedAccountFromHeaderOrCookie() {
        // The code is sent padded with spaces and the account read back must hold "alice", so the
        // parameter is trimmed before the token is made.
        ResponseEntity<Map> signIn = signIn(" alice ");
        String token = (String) signIn.getBody().get("data");
        String cookie = signIn.getHeaders().getFirst(HttpHeaders.SET_COOKIE);
        // The cookie is named token and carries the same token as the data; the test expects a
        // one-hour Max-Age and HttpOnly.
        assertTrue(cookie.startsWith("token=" + token + ";"), cookie);
        assertTrue(cookie.contains("Max-Age=3600") && cookie.contains("HttpOnly"), cookie);

        // JSON numbers come back as Integer, so the id is compared as 7 and not 7L.
        Map<String, Object> expected = Map.of("id", 7, "code", "alice");
        assertEquals(expected, account("token", token).get("data"));
        // The same token must also work when sent as a cookie instead of in the token header.
        assertEquals(expected, account(HttpHeaders.COOKIE, "token=" + token).get("data"));
    }

    @Test
    void missingOrTamperedTokenAndEmptyCodeAnswerAnErrorResult() {
        String token = (String) signIn("alice").getBody().get("data");
        char[] tampered = token.toCharArray();
        // Flipping the lowest bit of the middle character alters the token without changing its
        // length.
        tampered[tampered.length / 2] ^= 1;
        assertError(account(null, null));
        assertError(account("token", new String(tampered)));

        Map body = signIn("").getBody();
        assertError(body);
        // The empty code fails the 1 to 32 range; both the code and the message must equal those
        // of the lengthBetween error, so the message reaches the client unchanged.
        assertEquals(ExceptionEnums.lengthBetween("code", 1, 32).codeEnum.code, body.get("code"));
        assertEquals(ExceptionEnums.lengthBetween("code", 1, 32).message, body.get("message"));
    }

    @Test
    void signOutExpiresTheCookieAndAPageBodyComesBack() {
        List<String> cookies = rest.postForEntity("/example/sign-out", null, Map.class).getHeaders().get(HttpHeaders.SET_COOKIE);
        // Each Set-Cookie header must clear the token with an empty value and Max-Age=0.
        assertTrue(cookies.stream().allMatch(c -> c.startsWith("token=;") && c.contains("Max-Age=0")), cookies.toString());

        // No token is sent, yet the page endpoint answers, and current and size come back as sent.
        Map body = rest.postForEntity("/example/page", Map.of("current", 2, "size", 5), Map.class).getBody();
        Map page = (Map) body.get("page");
        assertEquals(2, page.get("current"));
        assertEquals(5, page.get("size"));
    }

    @Test
    void redisCommandFailureAnswersItsErrorWithTheRedisMessage() {
        Map body = rest.getForObject("/test/redis-fail", Map.class);
        // The code must be that of the RedisCommandExecutionException entry, and the message must
        // keep the Redis server's own text.
        assertEquals(ExceptionEnums.RedisCommandExecutionException.codeEnum.code, body.get("code"));
        assertTrue(((String) body.get("message")).contains("ERR wrong number of arguments"));
    }
}
