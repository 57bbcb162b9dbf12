/*
 * Pins down an unboxed result. A success is the value itself, while a failure is a Result.Failure
 * whose equality and hash come from its exact exception instance. Only a failure makes
 * throwOnFailure throw, and it rethrows that same exception.
 */
package result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ResultTest {

    @Test
    public void successIsTheValueAndFailuresCarryTheirException() throws Throwable {
        Object value = "ok";
        assertSame(value, Result.success(value));
        ResultUtilsKt.throwOnFailure(value);
        ResultUtilsKt.throwOnFailure(null);

        IllegalStateException cause = new IllegalStateException("boom");
        Object failure = ResultUtilsKt.createFailure(cause);
        assertEquals(new Result.Failure(cause), failure);
        assertEquals(cause.hashCode(), failure.hashCode());
        // Same type and message but a different instance, so the two are not equal.
        assertNotEquals(new Result.Failure(new IllegalStateException("boom")), failure);
        assertEquals("Failure(java.lang.IllegalStateException: boom)", failure.toString());
        assertSame(cause, assertThrows(IllegalStateException.class, () -> ResultUtilsKt.throwOnFailure(failure)));
        assertThrows(NullPointerException.class, () -> ResultUtilsKt.createFailure(null));
    }
}
