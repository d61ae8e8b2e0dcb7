package com.valdalix.facade.base.base.dto;

/**
 * Small working replacement of the maker's facade-base SignInAccountDTO, which no registry serves:
 * the signed-in account; setters return this so that they chain.
 */
public class SignInAccountDTO {

    private Long id;
    private String code;

    public Long getId() {
        return id;
    }

    public SignInAccountDTO setId(Long id) {
        this.id = id;
        return this;
    }

    public String getCode() {
        return code;
    }

    public SignInAccountDTO setCode(String code) {
        this.code = code;
        return this;
    }
}
