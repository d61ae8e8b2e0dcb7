package com.valdalix.facade.base.base.result;

/**
 * Small working replacement of the maker's facade-base ResultSuper, which no registry serves: the
 * code and message of an answer; a new one is a success.
 */
public class ResultSuper {

    private Integer code = 200;
    private String message = "成功";

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
