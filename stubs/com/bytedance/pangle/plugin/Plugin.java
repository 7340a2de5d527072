package com.bytedance.pangle.plugin;

// Stand-in for a Pangle plugin record (com.bytedance.pangle.plugin.Plugin): its package, registered signature and shared host libraries.
import java.util.ArrayList;
import java.util.List;

public class Plugin {
    public final String mPkgName;
    public String mSignature;
    public List<String> mSharedHostSos = new ArrayList<>();

    public Plugin(String packageName) { mPkgName = packageName; }
}
