/*
 * Checks that a BaseArity subclass which also implements Function0 reports the arity given to its
 * constructor and renders itself from its function interface and return type.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** BaseArity renders a lambda by its function interface, less the Kotlin functions package. */
@RunWith(RobolectricTestRunner.class)
public class BaseArityTest {

    static final class Answer extends BaseArity implements Function0<String> {
        Answer() {
            // getArity returns this constructor argument, which matches the zero parameters of
            // invoke.
            super(0);
        }

        @Override
        public String invoke() {
            return "answer";
        }
    }

    @Test
    public void rendersTheFunctionType() {
        Answer answer = new Answer();
        assertEquals(0, answer.getArity());
        assertEquals("Function0<java.lang.String>", answer.toString());
    }
}
