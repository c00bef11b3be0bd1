/*
 * Throws SchedulePlanErrors.getSchemeNoExists() inside a KDBizException and checks that the error
 * code and message come back out of the exception.
 */
package kd.mmc.mps.consts.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import kd.bos.exception.KDBizException;

class SchedulePlanErrorsTest {

    @Test
    void codeAndTextReachTheException() {
        KDBizException thrown = assertThrows(KDBizException.class, () -> {
            throw new KDBizException(SchedulePlanErrors.getSchemeNoExists());
        });
        // getMessage is expected to give the text alone, with the code kept apart in getErrorCode.
        assertEquals("SCHEME_NO_EXISTS", thrown.getErrorCode().getCode());
        assertEquals("当前排产方案不存在。请检查是否已被删除。", thrown.getMessage());
    }
}
