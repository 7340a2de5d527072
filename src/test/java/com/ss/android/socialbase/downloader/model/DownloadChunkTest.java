package com.ss.android.socialbase.downloader.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadChunkTest {
    @Test
    public void splitGivesEqualPartsAndLastTakesTheRest() {
        DownloadChunk chunk = new DownloadChunk.Builder(0).setStartOffset(0).setCurrentOffset(0)
                .setLastOffset(0).setEndOffset(999).setLength(1000).build();
        List<DownloadChunk> parts = chunk.split(3, 1000);
        assertEquals(3, parts.size());
        long sum = 0;
        for (DownloadChunk c : parts) sum += c.getLength();
        assertEquals(1000, sum);
        assertEquals(333, parts.get(1).getStartOffset());
        assertEquals(665, parts.get(1).getEndOffset());
        assertEquals(666, parts.get(2).getStartOffset());
        assertEquals(999, parts.get(2).getEndOffset());
        assertEquals(334, parts.get(2).getLength());
        assertNull("a split chunk is not split again", chunk.split(2, 1000));
    }

    /** A chunk of unknown end (0): the last part stays open-ended and the first takes the total less the others. */
    @Test
    public void openEndedChunkSplitsByTotalLength() {
        DownloadChunk chunk = new DownloadChunk.Builder(0).setStartOffset(0).setCurrentOffset(0)
                .setLastOffset(0).setEndOffset(0).setLength(1000).build();
        List<DownloadChunk> parts = chunk.split(2, 1000);
        assertEquals(500, parts.get(0).getLength());
        assertEquals(499, parts.get(0).getEndOffset());
        assertEquals(500, parts.get(1).getStartOffset());
        assertEquals(0, parts.get(1).getEndOffset());
        assertEquals(500, parts.get(1).getLength());
    }
}
