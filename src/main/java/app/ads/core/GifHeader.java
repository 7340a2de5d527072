package app.ads.core;

import java.util.ArrayList;
import java.util.List;

/** What GifHeaderParser reads from a GIF's header: size, colour table, loop count and frames. */
public class GifHeader {
    public int[] globalColorTable;
    public int status;
    public int frameCount;
    public GifFrame currentFrame;
    public final List<GifFrame> frames = new ArrayList<>();
    public int width;
    public int height;
    public boolean hasGlobalColorTable;
    public int globalColorTableSize;
    public int backgroundIndex;
    public int pixelAspect;
    public int backgroundColor;
    public int loopCount = -1;
}
