/*
 * Checks FunctionCheckUtil's limit checks: values at or inside their limits pass, and a value
 * outside them, or a null given to a min-max form, throws a BaseException whose message names the
 * field and the limit it broke.
 */
package com.valdalix.discovery.core.tools;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valdalix.facade.base.base.exception.BaseException;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class FunctionCheckUtilTest {

    private final FunctionCheckUtil check = new FunctionCheckUtil();

    /**
     * Requires the call to throw a BaseException whose message contains the given part; the
     * message is also the assertion's failure text, so a mismatch shows what was thrown.
     */
    private static void assertMessage(String expectedPart, Runnable call) {
        BaseException e = assertThrows(BaseException.class, call::run);
        assertTrue(e.getMessage().contains(expectedPart), e.getMessage());
    }

    @Test
    void valuesWithinTheirLimitsPass() {
        assertDoesNotThrow(() -> {
            // Limits are inclusive: "abc" has length 3 and passes both a max of 3 and the range 1
            // to 3, as 10 passes 1 to 10 and 1 passes 1 to 1.
            check.checkLength("abc", 3, "name");
            check.checkLength("abc", 1, 3, "name");
            // 5.00 against a max of 5 passes, so the comparison goes by value and ignores the
            // scale.
            check.checkBigDecimal(new BigDecimal("5.00"), new BigDecimal("5"), "price");
            check.checkInt(10, 1, 10, "age");
            check.checkLong(1L, 1L, 1, "id");
        });
    }

    @Test
    void lengthOverMaxOrOutsideMinMaxNamesFieldAndLimits() {
        assertMessage("name", () -> check.checkLength("abcd", 3, "name"));
        assertMessage("3", () -> check.checkLength("abcd", 3L, "name"));
        // An empty string has length 0, below the minimum of 1, and the message quotes the range
        // as "1 到 32".
        assertMessage("1 到 32", () -> check.checkLength("", 1, 32, "code"));
        assertMessage("code", () -> check.checkLength(null, 1L, 32L, "code"));
    }

    @Test
    void numbersOutsideTheirLimitsOrNullInMinMaxFormsThrow() {
        // 11 is above 10, and the message carries the field name and both limits.
        assertMessage("age 须在 1 到 10", () -> check.checkInt(11, 1, 10, "age"));
        assertMessage("age", () -> check.checkInt(null, 1, 10, "age"));
        assertMessage("5", () -> check.checkShort((short) 6, (short) 5, "n"));
        assertMessage("n", () -> check.checkByte(null, (byte) 0, 5, "n"));
        assertMessage("n", () -> check.checkLong(0L, 1L, 5, "n"));
        assertMessage("price", () -> check.checkBigDecimal(null, BigDecimal.ZERO, BigDecimal.TEN, "price"));
    }

    @Test
    void bigDecimalMaxIsReportedWithItsFraction() {
        // The maximum 9.99 is reported with its fraction in both the max-only and the range form.
        assertMessage("9.99", () -> check.checkBigDecimal(new BigDecimal("10"), new BigDecimal("9.99"), "price"));
        assertMessage("9.99", () -> check.checkBigDecimal(new BigDecimal("10"), BigDecimal.ZERO, new BigDecimal("9.99"), "price"));
    }
}
