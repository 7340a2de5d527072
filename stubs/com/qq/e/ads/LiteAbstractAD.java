package com.qq.e.ads;

// Stand-in for the GDT SDK ad base class (com.qq.e.ads.LiteAbstractAD); loads answer on the main thread's next turn.
import android.os.Handler;
import android.os.Looper;
import com.qq.e.comm.pi.LADI;
import java.util.HashMap;
import java.util.Map;

public abstract class LiteAbstractAD implements LADI {
    /** A test sets this to make the next GDT loads fail. */
    public static boolean stubFail;
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static void post(Runnable r) { MAIN.post(r); }

    public boolean isValid() { return true; }
    public int getECPM() { return 0; }
    public String getECPMLevel() { return ""; }
    public Map<String, Object> getExtraInfo() { return new HashMap<>(); }
    public void sendWinNotification(int price) { }
    public void sendLossNotification(int price, int reason, String adnId) { }
    public void setBidECPM(int price) { }
}
