/*
 * Reads a GIF's header and frame metadata from a ByteBuffer into a GifHeader, without decoding any
 * pixel data. buffer and header must be set before parseGif runs. Each read helper sets
 * header.status to 1 on failure and returns 0 or null instead of throwing, so parseGif checks
 * hasError between steps and stops its block loop once an error is set. After the signature,
 * screen size and optional global colour table, the loop handles each block in turn. A graphic
 * control extension starts a new frame with its disposal, transparency and delay. An image
 * descriptor fills in position, size and local colour table, records where the pixel data starts
 * and skips that data. An application extension can set loopCount, and the trailer ends the loop.
 */
package app.ads.core;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class GifHeaderParser {

    public static final String TAG = StringDecoder.decode("");
    /**
     * One data sub-block is at most 255 bytes, because its size comes from a single unsigned byte,
     * so 256 bytes always holds it.
     */
    public final byte[] block = new byte[256];
    public int blockSize = 0;
    public ByteBuffer buffer;
    public GifHeader header;

    public final boolean hasError() {
        return this.header.status != 0;
    }

    @Nullable
    public final int[] readColorTable(int colorCount) {
        byte[] bytes = new byte[colorCount * 3];
        int[] palette = null;
        int i;
        try {
            this.buffer.get(bytes);
            // The palette always has 256 entries, and entries past colorCount stay 0. Any index
            // from 0 to 255, such as a background index, is therefore in bounds.
            palette = new int[256];
            int j = 0;

            for (i = 0; i < colorCount; ++i) {
                int red = bytes[j] & 255;
                int green = bytes[j + 1] & 255;
                int blue = bytes[j + 2] & 255;
                // Packs the colour as opaque ARGB, since -16777216 is 0xFF000000: bytes 0x12, 0x34
                // and 0x56 become 0xFF123456.
                palette[i] = red << 16 | -16777216 | green << 8 | blue;
                j += 3;
            }
        } catch (BufferUnderflowException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, StringDecoder.decode(""), e);
            }

            this.header.status = 1;
        }

        return palette;
    }

    public final int readByte() {
        int value;
        try {
            // Masking with 255 turns the signed byte into 0 to 255. On failure it returns 0, and
            // at the buffer's end this also ends any loop that reads sizes.
            value = this.buffer.get() & 255;
        } catch (Exception e) {
            this.header.status = 1;
            value = 0;
        }

        return value;
    }

    public final void readBlock() {
        this.blockSize = this.readByte();
        if (this.blockSize > 0) {
            int count = 0;
            int remaining = 0;

            try {
                // ByteBuffer.get with an offset and a length either copies everything asked for or
                // throws, so this loop normally makes a single pass.
                for (; count < this.blockSize; count += remaining) {
                    remaining = this.blockSize - count;
                    this.buffer.get(this.block, count, remaining);
                }
            } catch (Exception e) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, StringDecoder.decode("") + count + StringDecoder.decode("") + remaining + StringDecoder.decode("") + this.blockSize, e);
                }

                this.header.status = 1;
            }
        }

    }

    public final int readShort() {
        int value;
        try {
            // The two bytes are read in the buffer's current byte order and sign-extended into an
            // int.
            value = this.buffer.getShort();
        } catch (Exception e) {
            this.header.status = 1;
            value = 0;
        }

        return value;
    }

    public final void skipBlocks() {
        int size;
        do {
            size = this.readByte();
            // The jump is clamped to the limit, so an oversized length lands at the end instead of
            // throwing. The next readByte then fails there, returns 0 and ends the loop with
            // status 1.
            int pos = this.buffer.position() + size;
            int newPosition = pos;
            if (pos > this.buffer.limit()) {
                newPosition = this.buffer.limit();
            }

            ((Buffer) this.buffer).position(newPosition);
        } while (size > 0);
    }

    @NonNull
    public GifHeader parseGif() {
        if (this.buffer == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        } else if (this.hasError()) {
            return this.header;
        } else {
            StringBuilder sb = new StringBuilder();

            // The six signature bytes are read as characters and checked against the decoded
            // prefix.
            for (int i = 0; i < 6; ++i) {
                sb.append((char) this.readByte());
            }
            if (!sb.toString().startsWith(StringDecoder.decode(""))) {
                this.header.status = 1;
            } else {
                this.header.width = this.readShort();
                this.header.height = this.readShort();
                int packed = this.readByte();
                this.header.hasGlobalColorTable = (packed & 128) != 0;
                // The table size is 2 to the power of (low three bits + 1): bits 0 give 2 colours
                // and bits 7 give 256.
                this.header.globalColorTableSize = (int) Math.pow(2.0D, (packed & 7) + 1);
                this.header.backgroundIndex = this.readByte();
                this.header.pixelAspect = this.readByte();
                if (this.header.hasGlobalColorTable && !this.hasError()) {
                    this.header.globalColorTable = this.readColorTable(this.header.globalColorTableSize);
                    if (!this.hasError()) {
                        // backgroundIndex comes from readByte, so it is 0 to 255 and always within
                        // the 256-entry palette.
                        this.header.backgroundColor = this.header.globalColorTable[this.header.backgroundIndex];
                    }
                }
            }
            if (!this.hasError()) {
                int done = 0;
                // Block ids follow GIF: 33 starts an extension, 44 an image descriptor and 59 the
                // trailer, and any other id sets an error.
                while (done == 0 && !this.hasError() && this.header.frameCount <= Integer.MAX_VALUE) {
                    int id = this.readByte();
                    if (id != 33) {
                        if (id != 44) {
                            if (id != 59) {
                                this.header.status = 1;
                            } else {
                                done = 1;
                            }
                            continue;
                        }
                        // Image descriptor
                        if (this.header.currentFrame == null) {
                            this.header.currentFrame = new GifFrame();
                        }

                        this.header.currentFrame.x = this.readShort();
                        this.header.currentFrame.y = this.readShort();
                        this.header.currentFrame.width = this.readShort();
                        this.header.currentFrame.height = this.readShort();
                        int framePacked = this.readByte();
                        boolean hasLocalColorTable;
                        if ((framePacked & 128) != 0) {
                            hasLocalColorTable = true;
                        } else {
                            hasLocalColorTable = false;
                        }

                        int localColorTableSize = (int) Math.pow(2.0D, (framePacked & 7) + 1);
                        this.header.currentFrame.interlace = (framePacked & 64) != 0;
                        if (hasLocalColorTable) {
                            this.header.currentFrame.localColorTable = this.readColorTable(localColorTableSize);
                        } else {
                            this.header.currentFrame.localColorTable = null;
                        }

                        // dataStart points at the byte that holds the LZW minimum code size.
                        // readByte consumes that byte and skipBlocks then skips the image data
                        // sub-blocks.
                        this.header.currentFrame.dataStart = this.buffer.position();
                        this.readByte();
                        this.skipBlocks();
                        // A frame whose data ended in an error is neither counted nor added.
                        if (this.hasError()) {
                            continue;
                        }

                        this.header.frameCount += 1;
                        this.header.frames.add(this.header.currentFrame);
                        continue;
                    }
                    // Extension block
                    int label = this.readByte();
                    switch (label) {
                        case 1:
                            break;
                        case 249:
                            // A graphic control extension always starts a fresh frame, which the
                            // next image descriptor then fills in.
                            this.header.currentFrame = new GifFrame();
                            // Skips the extension's block-size byte.
                            this.readByte();
                            int flags = this.readByte();
                            // The disposal method is in bits 2 to 4, so flags 0x09 give (9 & 28)
                            // >> 2 = 2. The value 0 is replaced by 1.
                            this.header.currentFrame.dispose = (flags & 28) >> 2;
                            if (this.header.currentFrame.dispose == 0) {
                                this.header.currentFrame.dispose = 1;
                            }

                            this.header.currentFrame.transparency = (flags & 1) != 0;
                            int delay = this.readShort();
                            // The delay is stored in hundredths of a second, and values below 2
                            // become 10. Multiplying by 10 gives milliseconds, so a delay of 0
                            // becomes 100 ms and a delay of 5 becomes 50 ms.
                            if (delay < 2) {
                                delay = 10;
                            }

                            this.header.currentFrame.delay = delay * 10;
                            this.header.currentFrame.transparentIndex = this.readByte();
                            // Consumes the extension's terminating zero byte.
                            this.readByte();
                            continue;
                        case 254:
                            break;
                        case 255:
                            // Reads the first sub-block and compares its first 11 bytes with the
                            // decoded identifier.
                            this.readBlock();
                            StringBuilder appId = new StringBuilder();

                            for (int i = 0; i < 11; ++i) {
                                appId.append((char) this.block[i]);
                            }

                            if (appId.toString().equals(StringDecoder.decode(""))) {
                                do {
                                    this.readBlock();
                                    // A sub-block whose first byte is 1 holds a little-endian loop
                                    // count: bytes 0x05 and 0x00 give 5.
                                    if (this.block[0] == 1) {
                                        int low = this.block[1] & 255;
                                        int high = this.block[2] & 255;
                                        this.header.loopCount = high << 8 | low;
                                    }
                                } while (this.blockSize > 0 && !this.hasError());
                                continue;
                            }
                        // An application extension that does not match falls through to here and
                        // has its remaining sub-blocks skipped.
                        default:
                            this.skipBlocks();
                            continue;
                    }
                    // Comment and plain-text extensions break out of the switch to here, and their
                    // sub-blocks are skipped.
                    this.skipBlocks();
                }

                if (this.header.frameCount < 0) {
                    this.header.status = 1;
                }
            }

            return this.header;
        }
    }

}
