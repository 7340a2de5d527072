/*
 * Checks that substringBetween returns the text between the open and close markers when the text
 * begins with the open marker.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackageCheckerTest {

    @Test
    public void substringBetweenReadsAfterAnOpeningMarkerAtTheStart() {
        assertEquals("value", PackageChecker.substringBetween("{", "}", "{value}"));
    }
}
