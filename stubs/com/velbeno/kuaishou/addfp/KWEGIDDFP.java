package com.velbeno.kuaishou.addfp;

// Stand-in for the Kuaishou device-fingerprint entry (com.kuaishou.addfp KWEGIDDFP): no server identity, no signing.
import android.content.Context;

public class KWEGIDDFP {
    private static final KWEGIDDFP INSTANCE = new KWEGIDDFP();
    private Context paramContext;

    public static KWEGIDDFP instance() { return INSTANCE; }
    public Context getParamContext() { return paramContext; }
    public String getEGidLocal(Context context, String egid, boolean refresh) { return egid; }
    public static String doSign(Context context, String source) { return ""; }
}
