package com.valdalix.facade.base.base.enums;

/**
 * Small working replacement of the maker's facade-base ExceptionEnums, which no registry serves:
 * only the members that this project calls. A class rather than an enum, so that the validation
 * factories can carry a message that names the field and its limits.
 */
public class ExceptionEnums {

    public enum CodeEnum {
        error(50000, "系统异常"),
        param_invalid(40000, "参数校验失败"),
        obj_is_empty(40001, "对象为空"),
        token_is_null(40100, "token 为空"),
        token_expired(40101, "token 已过期"),
        token_invalid(40102, "token 无效"),
        token_account_is_null(40103, "token 中没有账户"),
        redis_command_execution(50001, "Redis 命令执行失败");

        public final int code;
        public final String zhName;

        CodeEnum(int code, String zhName) {
            this.code = code;
            this.zhName = zhName;
        }
    }

    public static final ExceptionEnums token_is_null = new ExceptionEnums(CodeEnum.token_is_null);
    public static final ExceptionEnums token_expired = new ExceptionEnums(CodeEnum.token_expired);
    public static final ExceptionEnums token_invalid = new ExceptionEnums(CodeEnum.token_invalid);
    public static final ExceptionEnums token_account_is_null = new ExceptionEnums(CodeEnum.token_account_is_null);
    public static final ExceptionEnums RedisCommandExecutionException = new ExceptionEnums(CodeEnum.redis_command_execution);

    public final CodeEnum codeEnum;
    public final String message;

    private ExceptionEnums(CodeEnum codeEnum) {
        this(codeEnum, codeEnum.zhName);
    }

    private ExceptionEnums(CodeEnum codeEnum, String message) {
        this.codeEnum = codeEnum;
        this.message = message;
    }

    public static ExceptionEnums lengthOver(String name, long max) {
        return new ExceptionEnums(CodeEnum.param_invalid, name + " 长度不能超过 " + max);
    }

    public static ExceptionEnums lengthBetween(String name, long min, long max) {
        return new ExceptionEnums(CodeEnum.param_invalid, name + " 长度须在 " + min + " 到 " + max + " 之间");
    }

    public static ExceptionEnums numberOver(String name, Number max) {
        return new ExceptionEnums(CodeEnum.param_invalid, name + " 不能大于 " + max);
    }

    public static ExceptionEnums numberOver(String name, Number min, Number max) {
        return new ExceptionEnums(CodeEnum.param_invalid, name + " 须在 " + min + " 到 " + max + " 之间");
    }

    public static ExceptionEnums objIsEmpty(String name) {
        return new ExceptionEnums(CodeEnum.obj_is_empty, name + " 为空");
    }
}
