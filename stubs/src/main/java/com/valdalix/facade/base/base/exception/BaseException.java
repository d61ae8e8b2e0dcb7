package com.valdalix.facade.base.base.exception;

import com.valdalix.facade.base.base.enums.ExceptionEnums;

/**
 * Small working replacement of the maker's facade-base BaseException, which no registry serves:
 * only the members that this project calls.
 */
public class BaseException extends RuntimeException {

    private final int code;

    public BaseException(ExceptionEnums exceptionEnums) {
        super(exceptionEnums.message);
        this.code = exceptionEnums.codeEnum.code;
    }

    /**
     * An error with the general error code.
     */
    public BaseException(String message) {
        super(message);
        this.code = ExceptionEnums.CodeEnum.error.code;
    }

    public int getCode() {
        return code;
    }
}
