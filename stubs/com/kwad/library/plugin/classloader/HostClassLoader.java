// Stand-in for the Kuaishou plugin library's host class loader: the plugin class loader's parent, loading through the host app's loader.
package com.kwad.library.plugin.classloader;

public final class HostClassLoader extends ClassLoader {
    public HostClassLoader(ClassLoader host) {
        super(host);
    }
}
