/*
 * Keeps one string in memory and mirrors it to a cache file on disk. The single instance is built
 * lazily with double-checked locking on the volatile field. Its field initializer reads the file
 * during construction, so the first getInstance call does disk I/O on the calling thread. Later
 * reads come from memory, and writes reach memory and disk only when the value changes.
 */
package com.kwad.sdk.core.response.helper;

import app.ads.core.StringDecoder;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppContextService;
import com.kwad.sdk.utils.FileUtils;
import com.kwad.sdk.utils.StorageUtils;
import com.kwad.sdk.utils.StringUtils;

import java.io.File;
import java.nio.charset.Charset;

/**
 * 保存string到File. 采用单例在初始化的时候就直接读取.
 */
public class StringFileCache {

    public volatile static StringFileCache instance = null;

    /**
     * Null when reading throws; the exception is only logged.
     */
    public String cachedContent = loadFromFile();

    public static StringFileCache getInstance() {
        if (instance == null) {
            synchronized (StringFileCache.class) {
                if (instance == null) {
                    instance = new StringFileCache();
                }
            }
        }
        return instance;
    }

    @Nullable
    @WorkerThread
    public static String loadFromFile() {
        String fileResult = null;
        try {
            fileResult = FileUtils.readString(new File(StorageUtils.getCacheFilePath(ServiceProvider.get(AppContextService.class).getContext())), Charset.forName(StringDecoder.decode("")));
        } catch (Exception e) {
            Logger.printStackTraceOnly(e);
        }

        return fileResult;
    }

    @WorkerThread
    public static void saveToFile(String content) {
        try {
            FileUtils.writeString(new File(StorageUtils.getCacheFilePath(ServiceProvider.get(AppContextService.class).getContext())), content, Charset.forName(StringDecoder.decode("")), false);
        } catch (Exception e) {
            Logger.printStackTraceOnly(e);
        }
    }

    /**
     * 获取缓存内容. 没有的时候返回null
     */
    @Nullable
    @WorkerThread
    public final String getCachedContent() {
        return cachedContent;
    }

    /**
     * 保存对应的内容. 如果和之前的值相等, 不会多次写入文件,减少磁盘的读写.
     */
    @WorkerThread
    public final void setCachedContent(String content) {
        // Memory is updated before the write, so it keeps the new value even if saveToFile fails,
        // which only logs the failure.
        if (!StringUtils.isEquals(cachedContent, content)) {
            cachedContent = content;
            saveToFile(content);
        }
    }
}
