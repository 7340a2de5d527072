/*
 * Tests two AdTask helpers: how far hasSuperclassMatch climbs a class hierarchy, and that
 * evaluateScene reports no match when no parameter config was read.
 */
package com.kwad.components.core.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwad.sdk.internal.api.SceneImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdTaskTest {
    /**
     * Forms the chain Level0 → Level1 → Level2 → Level3 → Level4, used to measure the search
     * depth.
     */
    static class Level4 { }
    static class Level3 extends Level4 { }
    static class Level2 extends Level3 { }
    static class Level1 extends Level2 { }
    static class Level0 extends Level1 { }

    @Test
    public void superclassMatchLooksAtMostFourClassesUp() {
        // Traced: Level3 is Level0's third superclass and matches, Level4 is its fourth and does
        // not, but Level4 is Level1's third and matches. So the search covers the class and three
        // superclasses.
        assertTrue(AdTask.hasSuperclassMatch(List.of("Level3"), Level0.class));
        assertFalse(AdTask.hasSuperclassMatch(List.of("Level4"), Level0.class));
        assertTrue(AdTask.hasSuperclassMatch(List.of("Level4"), Level1.class));
    }

    @Test
    public void sceneIsNormalWithoutAParamConfig() {
        // The param config's key is hidden, so no config is read and no check runs.
        AdTask task = new AdTask();
        // init runs before evaluateScene, as the handler setup it does is what evaluateScene
        // reads.
        task.init();
        assertFalse(task.evaluateScene(new SceneImpl(), ""));
    }
}
