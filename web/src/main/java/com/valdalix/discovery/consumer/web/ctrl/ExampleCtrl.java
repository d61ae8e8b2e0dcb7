/*
 * Example endpoints under /example show the login flow. Sign-in checks the code, builds a
 * SignInAccountDTO and returns a token from JwtTools. The account endpoint reads the account back
 * from the token in the request. Sign-out has JwtTools invalidate the token on the response. Page
 * echoes an IPage request body. The request and response fields come from BaseCtrl.
 */
package com.valdalix.discovery.consumer.web.ctrl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.valdalix.discovery.consumer.web.base.ctrl.BaseCtrl;
import com.valdalix.discovery.consumer.web.tools.JwtTools;
import com.valdalix.discovery.core.tools.FunctionCheckUtil;
import com.valdalix.facade.base.base.annocation.LoginToken;
import com.valdalix.facade.base.base.annocation.PassToken;
import com.valdalix.facade.base.base.dto.SignInAccountDTO;
import com.valdalix.facade.base.base.result.Result;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description: 示例接口, one for each job: sign in, read the account, sign out, bind a page
 */
@RestController
@RequestMapping("/example")
public class ExampleCtrl extends BaseCtrl {

    @Resource
    private FunctionCheckUtil functionCheckUtil;

    @PassToken
    @PostMapping("/sign-in")
    public Result signIn(@RequestParam Long id, @RequestParam String code) {
        // Throws a BaseException for a code shorter than 1 or longer than 32 characters, before
        // any token is made.
        functionCheckUtil.checkLength(code, 1, 32, "code");
        Result result = new Result();
        // genToken is also given the response; the tests expect it both to set the token cookie
        // and to return the token, which goes out as data.
        result.setData(JwtTools.genToken(new SignInAccountDTO().setId(id).setCode(code), response));
        return result;
    }

    @GetMapping("/account")
    public Result account() {
        Result result = new Result();
        // Has no PassToken, so it runs only once the interceptor has let the request through.
        result.setData(JwtTools.decodeTokenToAccount(request));
        return result;
    }

    @PassToken
    @PostMapping("/sign-out")
    public Result signOut() {
        // The tests expect the token cookie to come back with an empty value and Max-Age=0.
        new JwtTools().invalidateToken(response);
        return new Result();
    }

    @LoginToken(required = false)
    @PostMapping("/page")
    public Result page(@RequestBody IPage page) {
        Result result = new Result();
        result.setPage(page);
        return result;
    }
}
