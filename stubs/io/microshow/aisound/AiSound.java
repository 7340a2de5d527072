// Stand-in for the native AiSound voice-effect library (io.microshow.aisound): plays and saves the sound unchanged.
package io.microshow.aisound;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AiSound {
    private static MediaPlayer player;

    /**
     * This is an empty body in the stub; the library's init prepares its native sound engine with
     * the context.
     */
    public static void init(Context context) {
    }

    public static synchronized boolean isPlay() {
        return player != null && player.isPlaying();
    }

    public static synchronized void stopSound() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static synchronized void playSound(String path, int type) throws Exception {
        stopSound();
        if (type < 0) return;
        player = new MediaPlayer();
        player.setDataSource(path);
        player.prepare();
        player.start();
    }

    public static void saveSoundAsync(final String inPath, final String outPath, final int type, final IAiSoundListener listener) {
        new Thread(() -> {
            try {
                File in = new File(inPath), out = new File(outPath);
                if (!in.getCanonicalPath().equals(out.getCanonicalPath())) {
                    try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = is.read(buffer)) != -1; ) os.write(buffer, 0, n);
                    }
                } else if (!in.isFile()) {
                    throw new java.io.FileNotFoundException(inPath);
                }
                if (listener != null) listener.onFinish(inPath, outPath, type);
            } catch (Exception e) {
                if (listener != null) listener.onError(String.valueOf(e.getMessage()));
            }
        }).start();
    }

    public static void close() {
        stopSound();
    }

    public interface IAiSoundListener {
        void onFinish(String inputSoundPath, String outputSoundPath, int type);

        void onError(String message);
    }
}
