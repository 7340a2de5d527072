package dlx.wgbd.nnad.smart;

import static org.junit.Assert.assertEquals;

import app.ads.core.SlotCache;
import app.ads.core.SlotState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSmartManagerTest {
    private static SlotState state(String slotId, int cursor) {
        SlotState s = new SlotState();
        s.slotId = slotId;
        s.flowSize = 3;
        s.cursor = cursor;
        SlotCache.instance.put(slotId, s);
        return s;
    }

    @Test
    public void goodSuccessRateMovesTheCursorUpAndABadOneDown() {
        SlotState s = state("up", 1);
        AdSmartManager manager = new AdSmartManager("up", 3, 30, 60);
        for (int i = 0; i < 9; i++) manager.recordResult(1, 1, null);
        assertEquals(1, s.cursor);
        manager.recordResult(1, 1, null);
        assertEquals(2, s.cursor);
        assertEquals(0, s.count);
        assertEquals(0, s.status);

        SlotState d = state("down", 1);
        AdSmartManager down = new AdSmartManager("down", 3, 30, 60);
        for (int i = 0; i < 10; i++) down.recordResult(1, 0, null);
        assertEquals(0, d.cursor);
    }

    @Test
    public void windowKeepsTheLastTenResultsAndIgnoresOtherSteps() {
        SlotState s = state("mid", 1);
        AdSmartManager manager = new AdSmartManager("mid", 3, 30, 60);
        manager.recordResult(0, 1, null);
        assertEquals(0, s.count);
        for (int i = 0; i < 12; i++) manager.recordResult(1, i % 2, null);
        assertEquals(1, s.cursor);
        assertEquals(10, s.count);
        assertEquals(5, s.success);
        assertEquals(0b0101010101, s.status);
    }
}
