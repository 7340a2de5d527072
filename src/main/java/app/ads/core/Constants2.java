/*
 * Holds one shared string constant, TAG, for other classes to reference.
 */
package app.ads.core;

/**
 * 常用常量
 */
public class Constants2 {
    public static final String TAG = StringDecoder.a("");
}
