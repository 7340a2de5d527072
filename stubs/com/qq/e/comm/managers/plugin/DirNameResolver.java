package com.qq.e.comm.managers.plugin;

// Stand-in for the GDT plugin directory name resolver (com.qq.e.comm.managers.plugin.DirNameResolver): no custom prefix, the name as given.
public class DirNameResolver {
    public static String resolve(String name) { return name; }
}
