/*
 * Base plugin loader whose load step only checks that the file at the given path exists, throwing
 * PluginError.LoadError with code 4001 when it does not.
 */
package com.kwad.library.solder.lib;

import app.ads.core.StringDecoder;

import android.content.Context;

import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.plugin.Plugin2;

import java.io.File;

public class PluginFileLoader extends Plugin2 {
    public PluginFileLoader(String str) {
        super(str);
    }

    /**
     * An existing file passes whatever its path is; the prefix test only chooses which branch
     * returns.
     */
    public static void checkPluginFile(File file) throws PluginError.LoadError {
        if (file.exists()) {
            String absolutePath = file.getAbsolutePath();
            boolean startsWith = absolutePath.trim().startsWith(StringDecoder.decode(""));
            if (!startsWith) {
                new StringBuilder(StringDecoder.decode("")).append(absolutePath);
                return;
            }
            return;
        }
        throw new PluginError.LoadError(StringDecoder.decode(""), 4001);
    }

    @Override
    public void load(Context context, String str) throws PluginError.LoadError {
        new StringBuilder(StringDecoder.decode("")).append(str);
        checkPluginFile(new File(str));
    }
}
