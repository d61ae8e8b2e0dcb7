/*
 * Rejects input by throwing a BaseException whose ExceptionEnums message names the field through
 * strName, when a string length or a number lies outside the allowed limits; returning normally
 * means the value passed. Bounds are inclusive, so a value equal to min or max passes. Each check
 * is a self-contained call with no shared state, so the injected bean can be called in any order.
 */
package com.valdalix.discovery.core.tools;

import com.valdalix.base.core.tools.StringTools;
import com.valdalix.facade.base.base.enums.ExceptionEnums;
import com.valdalix.facade.base.base.exception.BaseException;

import java.math.BigDecimal;

import org.springframework.stereotype.Component;

@Component
public class FunctionCheckUtil {

    /**
     * 校验字符串长度
     */
    public void checkLength(String attribute, int maxLength, String strName){
        // The length rule itself lives in StringTools; this method only turns a reported overrun
        // into the lengthOver error.
        if(StringTools.checkLengthIsOverrun(attribute, maxLength)){
            throw new BaseException(ExceptionEnums.lengthOver(strName, maxLength));
        }
    }

    /**
     * 校验字符串长度
     */
    public void checkLength(String attribute, long maxLength, String strName){
        if(StringTools.checkLengthIsOverrun(attribute, maxLength)){
            throw new BaseException(ExceptionEnums.lengthOver(strName, maxLength));
        }
    }

    /**
     * Range form: StringTools judges the length against both limits, and a failure reports the
     * whole span through lengthBetween.
     */
    public void checkLength(String attribute, int minLength, int maxLength, String strName){
        if(StringTools.checkLengthIsOverrun(attribute, minLength, maxLength)){
            throw new BaseException(ExceptionEnums.lengthBetween(strName, minLength, maxLength));
        }
    }

    public void checkLength(String attribute, long minLength, long maxLength, String strName){
        if(StringTools.checkLengthIsOverrun(attribute, minLength, maxLength)){
            throw new BaseException(ExceptionEnums.lengthBetween(strName, minLength, maxLength));
        }
    }

    public void checkBigDecimal(BigDecimal checkValue, BigDecimal max, String strName){
        // Only the upper bound is tested: with max 100, a value of 100 passes and 100.01 throws.
        if(checkValue.compareTo(max )>0){
            throw new BaseException(ExceptionEnums.numberOver(strName, max));
        }
    }

    public void checkBigDecimal(BigDecimal checkValue, BigDecimal min, BigDecimal max, String strName){
        // A null checkValue is rejected before either compareTo runs; with min 0 and max 10,
        // values 0 and 10 pass and -1 throws.
        if(null == checkValue || checkValue.compareTo(min) < 0 || checkValue.compareTo(max) > 0){
            throw new BaseException(ExceptionEnums.numberOver(strName, min, max));
        }
    }

    public void checkInt(int checkValue, int max, String strName){
        if(checkValue > max){
            throw new BaseException(ExceptionEnums.numberOver(strName, max));
        }
    }

    public void checkInt(Integer checkValue, Integer min, Integer max, String strName){
        // The sign of each difference decides: with min 1 and max 5, checkValue 5 gives 5 - 5 = 0
        // and passes, while 6 gives 1 and throws.
        if(null == checkValue || checkValue - min < 0 || checkValue - max > 0){
            throw new BaseException(ExceptionEnums.numberOver(strName, min, max));
        }
    }

    public void checkShort(Short checkValue, Short max, String strName){
        if(checkValue > max){
            throw new BaseException(ExceptionEnums.numberOver(strName, max));
        }
    }

    public void checkShort(Short checkValue, Short min, Short max, String strName){
        if(null == checkValue || checkValue - min < 0 || checkValue - max > 0){
            throw new BaseException(ExceptionEnums.numberOver(strName, min, max));
        }
    }

    public void checkByte(Byte checkValue, Byte max, String strName){
        if(checkValue > max){
            throw new BaseException(ExceptionEnums.numberOver(strName, max));
        }
    }

    public void checkByte(Byte checkValue, Byte min, int max, String strName){
        // Byte operands are promoted to int before subtracting, and max is already an int, so a
        // max such as 200 can be given even though no byte reaches it.
        if(null == checkValue || checkValue - min < 0 || checkValue - max > 0){
            throw new BaseException(ExceptionEnums.numberOver(strName, min, max));
        }
    }

    public void checkLong(Long checkValue, Long max, String strName){
        if(checkValue > max){
            throw new BaseException(ExceptionEnums.numberOver(strName, max));
        }
    }

    public void checkLong(Long checkValue, Long min, int max, String strName){
        if(null == checkValue || checkValue - min < 0 || checkValue - max > 0){
            throw new BaseException(ExceptionEnums.numberOver(strName, min, max));
        }
    }
}
