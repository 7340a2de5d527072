/*
 * Deprecated base target that reports a fixed size to whoever asks. The no-arg constructor sets
 * width and height to Integer.MIN_VALUE, and because both fields are final they never change.
 */
package app.ads.core;

import androidx.annotation.NonNull;

@Deprecated
public abstract class SizedTarget<Z> extends BaseTarget<Z> {
    public final int width;
    public final int height;

    public SizedTarget() {
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback cb) {
        // The size is answered at once when BitmapUtils.isValidDimensions accepts it; otherwise an
        // IllegalArgumentException names both values, so success depends on that check accepting
        // Integer.MIN_VALUE.
        if (BitmapUtils.isValidDimensions(this.width, this.height)) {
            cb.onSizeChanged(this.width, this.height);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            LogHelper.appendIntText(sb, this.width, "");
            String message = LogHelper.appendIntThenText(sb, this.height, "");
            throw new IllegalArgumentException(message);
        }

    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {

    }

}
