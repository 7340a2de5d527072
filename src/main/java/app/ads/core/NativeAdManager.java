package app.ads.core;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.Map;

/** The GDT express ads the mediation adapter has handed out, each with its GdtExpressAdBridge (a bridge leaves when destroyed). */
public class NativeAdManager {
    public final Map<NativeExpressADView, GdtExpressAdBridge> bridges = new HashMap<>();
}
