package com.belritra.mixxmusicradio.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * Holds the one media cache of the process; a folder may back only one cache at a time.
 */
public class DownloadUtil {

    private static Cache cache;

    /**
     * Synchronized so two threads cannot each build a SimpleCache on the same folder. The first
     * caller's context decides the folder, and later contexts are ignored.
     */
    public static synchronized Cache getCache(Context context) {
        if (cache == null) {
            File cacheDir = new File(context.getFilesDir(), "downloads");
            // NoOpCacheEvictor never removes content, so the folder only grows.
            cache = new SimpleCache(cacheDir, new NoOpCacheEvictor());
        }
        return cache;
    }
}
