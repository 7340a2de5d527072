/*
 * Serializable record of one slot's progress counters (flowSize, cursor, count, success, status),
 * keyed by slotId, with a toString that prints each field after a decoded label.
 */
package app.ads.core;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SlotState implements Serializable {
    public static final long serialVersionUID = 1L;

    @Nullable
    public String slotId;
    public int flowSize;
    public int cursor;
    public int count;
    public int success;
    public int status;


    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // LogHelper.appendDecoded writes the prefix. A quote follows slotId, each number comes
        // after its own decoded label, and a closing brace ends the text.
        LogHelper.appendDecoded("", builder);
        return builder.append(slotId).append('\'').append(StringCodec.decode(StringDecoder.decode(""))).append(flowSize)
                .append(StringCodec.decode(StringDecoder.decode(""))).append(cursor)
                .append(StringCodec.decode(StringDecoder.decode(""))).append(count)
                .append(StringCodec.decode(StringDecoder.decode(""))).append(success)
                .append(StringCodec.decode(StringDecoder.decode(""))).append(status).append('}').toString();
    }
}
