/*
 * Single callback delivering a numeric result code with a message.
 */
package app.ads.core;

public interface ResultCallback2 extends ActivityContextProvider {
    void onResult(int code, String message);
}
