/*
 * Checks RuleManager.matchExcludes on a filter that excludes one tag. It must return true for a
 * tag not on the list and false for the listed one, so true means the tag passes.
 */
package com.kwad.sdk.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RuleManagerTest {

    @Test
    public void excludeListRejectsOnlyTheTagsItNames() {
        Rule.StringFilter filter = new Rule.StringFilter();
        filter.excludes = Collections.singletonList("banned");
        assertTrue(RuleManager.matchExcludes(filter, "click"));
        assertFalse(RuleManager.matchExcludes(filter, "banned"));
    }
}
