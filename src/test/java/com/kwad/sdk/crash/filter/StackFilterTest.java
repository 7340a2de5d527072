/*
 * Exercises StackFilter's choice of which crashes to ignore. The choice is driven by include and
 * exclude keyword lists kept in CrashConfig. A stack is ignored when some frame's class meets an
 * include keyword and no frame meets an exclude keyword. For a Throwable, the stacks of its causes
 * are searched as well. The rules are reset to null after each test; with no include rules, any
 * stack or non-empty text counts as ignored.
 */
package com.kwad.sdk.crash.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwad.sdk.crash.CrashConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StackFilterTest {
    @After
    public void resetRules() {
        // CrashConfig is a shared singleton, so without this reset the keywords set by one test
        // would carry into the next.
        CrashConfig.getInstance().setKeywords(null, null);
    }

    /**
     * Builds a stack with one frame per class name. Method, file and line are the same for every
     * frame, so only the class names differ.
     */
    private static StackTraceElement[] stack(String... classes) {
        StackTraceElement[] s = new StackTraceElement[classes.length];
        for (int i = 0; i < classes.length; i++) {
            s[i] = new StackTraceElement(classes[i], "run", "X.java", 1);
        }
        return s;
    }

    @Test
    public void ignoresStacksThatMatchAnIncludeRuleAndNoExcludeRule() {
        CrashConfig.getInstance().setKeywords(new String[]{"org.sdk.core", "org.sdk.view"}, new String[]{"org.sdk.core.safe"});
        assertTrue(StackFilter.shouldIgnore(stack("android.os.Looper", "org.sdk.view.Card")));
        // The frame under org.sdk.core.safe meets the exclude keyword, which refuses the whole
        // stack even though org.sdk.core.A meets an include keyword.
        assertFalse(StackFilter.shouldIgnore(stack("android.os.Looper", "org.sdk.core.safe.Guard", "org.sdk.core.A")));
        assertFalse(StackFilter.shouldIgnore(stack("android.os.Looper", "com.app.Main")));
        // An empty stack has no frame that can match, so it is not ignored even with rules set.
        assertFalse(StackFilter.shouldIgnore(new StackTraceElement[0]));
        // Plain text follows the same rules. A line naming org.sdk.core.A meets an include
        // keyword; a line naming org.sdk.core.safe also meets the exclude keyword and is refused.
        assertTrue(StackFilter.containsIgnoredKeyword("at org.sdk.core.A.run"));
        assertFalse(StackFilter.containsIgnoredKeyword("at org.sdk.core.safe.Guard.run"));
    }

    @Test
    public void withoutIncludeRulesEveryStackIsIgnored() {
        // After the reset there are no include rules, so any stack and any non-empty text count as
        // ignored; only the empty string does not.
        assertTrue(StackFilter.shouldIgnore(stack("com.app.Main")));
        assertTrue(StackFilter.containsIgnoredKeyword("anything"));
        assertFalse(StackFilter.containsIgnoredKeyword(""));
    }

    @Test
    public void looksThroughTheCausesOfAThrowable() {
        CrashConfig.getInstance().setKeywords(new String[]{"org.sdk.core"}, new String[0]);
        Throwable cause = new IllegalStateException();
        cause.setStackTrace(stack("org.sdk.core.Loader"));
        Throwable top = new RuntimeException(cause);
        top.setStackTrace(stack("com.app.Main"));
        assertTrue(StackFilter.isIgnoredThrowable(top));
        // Changing only the cause's frames flips the result. That shows the earlier match came
        // from the cause and not from the top frame, com.app.Main.
        cause.setStackTrace(stack("com.app.Other"));
        assertFalse(StackFilter.isIgnoredThrowable(top));
    }

    @Test
    public void threadNamesAreIgnoredWhileThePrefixRulesAreHidden() {
        // Both prefix rules are hidden (""), and every name starts with "": any named thread is ignored.
        assertTrue(StackFilter.isIgnoredName("main"));
        // The empty name matches the hidden entries of the ignored-name set.
        assertTrue(StackFilter.isIgnoredName(""));
    }
}
