/*
 * Holds one plugin's settings as public, mutable fields and orders configs by version string.
 * compareTo casts its argument and hands it to compareVersion, which negates String.compareTo, so
 * sorting a list of configs puts the lexically greatest version first. toString adds selected
 * fields one at a time through the StringBuilderUtils helpers and ends the text with a closing
 * brace.
 */
package com.kwad.library.solder.lib.model;

import androidx.annotation.NonNull;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import java.util.HashMap;
import java.util.List;

/**
 * Config of plugin
 */
public final class PluginConfig implements Comparable {
    /**
     * Plugin's id.
     */
    public String id;
    /**
     * Plugin's version.
     */
    public String version;
    /**
     * Download url of plugin.
     */
    public String downloadUrl;
    public String name;
    public boolean debug = false;
    /**
     * File's size.
     */
    public long size;
    public String hash;
    /**
     * The map starts empty with an initial capacity of 10, and toString prints it through
     * HashMap.toString.
     */
    public HashMap<String, String> extras = new HashMap<>(10);
    public boolean builtIn;
    public boolean enabled;
    public List<String> loadPaths;
    /**
     * Plugin's classLoader.
     */
    public ClassLoader classLoader;
    /**
     * This is the only boolean field that starts as true; every other flag here starts as false.
     */
    public boolean verified = true;
    public List<String> dependencies;
    public HashMap<String, String> fileHashes = new HashMap<>();
    public List<String> pluginClassNames;
    public List<String> pluginPackageNames;
    public boolean onlyWifiDownload;
    public boolean onlyWifiRetry;
    public boolean autoLoad;
    public boolean allowOverride;
    public String pluginKey;
    public boolean hasPluginKey;
    public String host;
    public boolean forceUpdate;


    /**
     * The comparison is lexical, not numeric. "1.10".compareTo("1.9") is negative because '1' <
     * '9', so the negated result is positive and "1.9" sorts ahead of "1.10". A null version on
     * either side throws NullPointerException.
     */
    private int compareVersion(@NonNull PluginConfig other) {
        return -version.compareTo(other.version);
    }

    @Override
    public final int compareTo(@NonNull Object o) {
        // Passing an object that is not a PluginConfig throws ClassCastException at this cast.
        return compareVersion((PluginConfig) o);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        StringBuilderUtils.appendStringCharText(sb, id, '\'', "");
        StringBuilderUtils.appendStringCharText(sb, version, '\'', "");
        StringBuilderUtils.appendStringCharText(sb, downloadUrl, '\'', "");
        StringBuilderUtils.appendLongText(sb, size, "");
        StringBuilderUtils.appendBoolText(sb, enabled, "");
        StringBuilderUtils.appendStringCharText(sb, name, '\'', "");
        StringBuilderUtils.appendBoolText(sb, debug, "");
        StringBuilderUtils.appendBoolText(sb, verified, "");
        // The map, the loadPaths list and the dependencies list are appended through their own
        // toString, so a null list prints as "null".
        sb.append(extras);
        sb.append(StringDecoder.decode(""));
        sb.append(loadPaths);
        sb.append(StringDecoder.decode(""));
        sb.append(dependencies);
        sb.append('}');
        return sb.toString();
    }
}
