package com.kwad.sdk.core.network.report;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestReporterTest {
    /** A request on network type 2 keeps its type, and its short read time is not cleared as on type 1. */
    @Test
    public void keepsTheRecordedNetworkTypeAndItsReadDuration() {
        RequestReporter reporter = new RequestReporter();
        reporter.recordNetworkType(2).recordResponse().recordReadStart().recordReadDuration();
        assertEquals(2, reporter.record.networkType);
        assertEquals(0, reporter.record.readDuration);
    }
}
