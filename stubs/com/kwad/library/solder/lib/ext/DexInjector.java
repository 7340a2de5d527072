// Stand-in for the Kuaishou plugin library's dex injector: adds each dex/apk/jar of a folder to a dex class loader.
package com.kwad.library.solder.lib.ext;

import java.io.File;
import java.lang.reflect.Method;

public final class DexInjector {
    public static void inject(ClassLoader loader, File dir) throws Exception {
        if (!(loader instanceof dalvik.system.BaseDexClassLoader)) {
            throw new IllegalArgumentException("not a dex class loader: " + loader);
        }
        Method addDexPath = dalvik.system.BaseDexClassLoader.class.getDeclaredMethod("addDexPath", String.class);
        addDexPath.setAccessible(true);
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String n = f.getName();
            if (n.endsWith(".dex") || n.endsWith(".apk") || n.endsWith(".jar")) {
                addDexPath.invoke(loader, f.getAbsolutePath());
            }
        }
    }
}
