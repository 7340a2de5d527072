/*
 * Moves a per-slot cursor along an ordered flow according to the success rate of recent results.
 * recordResult loads the slot state from SlotCache and rejects a result whose index does not match
 * the cursor. It shifts the outcome into a bit history and, once ten results are counted, steps
 * the cursor down below the low line or up above the high line. A step clears the window, and the
 * state is written back.
 */
package dlx.wgbd.nnad.smart

import app.ads.core.AdReporter
import app.ads.core.AdSpec
import app.ads.core.BitMasks
import app.ads.core.DebugLog
import app.ads.core.SlotCache
import app.ads.core.StringDecoder
import app.ads.core.StringHelper

class AdSmartManager(
    private val slotId: String,
    private val flowSize: Int,
    private var adBestLineLow: Int,
    private var adBestLineHigh: Int
) {
    @Retention(AnnotationRetention.SOURCE)
    annotation class AdRequestStatus

    fun recordResult(index: Int, @AdRequestStatus status: Int, ad: AdSpec?) {
        val slotState = SlotCache.instance.getState(slotId)!!
        // Index counts from the end of the flow: with flowSize 5 and cursor 0 the expected index
        // is 4; a mismatch returns before anything is saved.
        val expectedIndex = flowSize - slotState.cursor - 1
        if (index != expectedIndex) {
            StringDecoder.decode(StringHelper.unwrap(""))
            AdReporter.shutdown()
            return
        }

        //w/ default params
        if (adBestLineHigh <= 0) {
            // Non-positive lines fall back to 60 and 30 percent and stay in the fields for later
            // calls.
            adBestLineHigh = 60
        }
        if (adBestLineLow <= 0) {
            adBestLineLow = 30
        }

        //w/ recording result
        var changed = false
        if (slotState.count < 0) {
            slotState.count = 0
        }
        // Count saturates at 10, so the score divides by at most 10.
        slotState.count = if (slotState.count < 10) slotState.count + 1 else 10
        // shift in the newest result and keep only the masked window of recent results
        val recorded = ((slotState.status shl 1) + status) and BitMasks.MASK_RECORD_GROUP[10]
        slotState.success = Integer.bitCount(BitMasks.MASK_RECORD_GROUP[10] and recorded)
        slotState.status = recorded

        //w/ action
        if (slotState.count >= 10) {
            // For example, 2 successes of 10 gives 20, under the default 30, so the cursor drops
            // unless it is already 0.
            val score = slotState.success * 100 / slotState.count
            if (score < adBestLineLow) {
                if (slotState.cursor != 0) {
                    changed = true
                    slotState.cursor -= 1
                }
            } else if (score > adBestLineHigh) {
                if (slotState.cursor != slotState.flowSize - 1) {
                    changed = true
                    slotState.cursor += 1
                }
            }
            if (changed) {
                // Clearing the window means the next step needs ten fresh results.
                slotState.count = 0
                slotState.success = 0
                slotState.status = 0
            }
        }

        run {
            val summary = String.format(
                StringDecoder.decode(StringHelper.unwrap("")),
                *arrayOf(
                    slotState.slotId,
                    slotState.cursor,
                    slotState.count,
                    slotState.success,
                    Integer.toBinaryString(slotState.status)
                )
            )
            DebugLog.debug(summary)
        }

        if (changed) {
            val posPre = expectedIndex.toString()
            val successCount = slotState.success.toString()
            StringDecoder.decode(StringHelper.unwrap(""))
            AdReporter.release()
        }
        SlotCache.instance.saveState(slotId, slotState)
    }

}
