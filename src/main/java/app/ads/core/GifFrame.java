package app.ads.core;

/** One GIF frame's position, timing, disposal and colour table. */
public class GifFrame {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean interlace;
    public boolean transparency;
    public int dispose;
    public int transparentIndex;
    public int delay;
    public int dataStart;
    public int[] localColorTable;
}
