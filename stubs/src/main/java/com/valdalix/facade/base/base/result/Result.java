package com.valdalix.facade.base.base.result;

import com.valdalix.facade.base.base.enums.ExceptionEnums;
import com.valdalix.facade.base.base.exception.BaseException;

import java.util.List;
import java.util.Map;

/**
 * Small working replacement of the maker's facade-base Result, which no registry serves: only the
 * members that this project calls.
 */
public class Result extends ResultSuper {

    private Object data;
    private List<Object> list;
    private Map<String, Object> map;
    private Object page;

    public static Result error(BaseException e) {
        Result result = new Result();
        result.setCode(e.getCode());
        result.setMessage(e.getMessage());
        return result;
    }

    public static Result error(ExceptionEnums exceptionEnums, String detail) {
        Result result = new Result();
        result.setCode(exceptionEnums.codeEnum.code);
        result.setMessage(exceptionEnums.message + ": " + detail);
        return result;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }
}
