// Stand-in for OkGo 3 (com.lzy.net:okgo), which no registry serves: its response cache, one file per
// cache key under the app's cache folder (in memory only while OkGo has no context).
package com.lzy.okgo.db;

import android.content.Context;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores the plain body text in a file named by the SHA-256 of the key, whereas OkGo itself keeps
 * CacheEntity rows, holding the converted result, in its SQLite database.
 */
public final class CacheManager {
    /** A cached body and the time it was saved. */
    public static final class Entry {
        public final long saveTime;
        public final String body;

        Entry(long saveTime, String body) {
            this.saveTime = saveTime;
            this.body = body;
        }

        /** cacheTime -1 never expires. */
        public boolean isExpired(long cacheTime, long now) {
            return cacheTime != -1 && saveTime + cacheTime < now;
        }
    }

    private static final CacheManager INSTANCE = new CacheManager();
    private final Map<String, Entry> memory = new HashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized Entry get(String key) {
        if (key == null || key.isEmpty()) return null;
        File file = file(key);
        if (file == null) return memory.get(key);
        if (!file.isFile()) return null;
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            int nl = text.indexOf('\n');
            return new Entry(Long.parseLong(text.substring(0, nl)), text.substring(nl + 1));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public synchronized void replace(String key, String body) {
        if (key == null || key.isEmpty()) return;
        Entry entry = new Entry(System.currentTimeMillis(), body);
        File file = file(key);
        if (file == null) {
            memory.put(key, entry);
            return;
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), (entry.saveTime + "\n" + body).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void remove(String key) {
        if (key == null) return;
        memory.remove(key);
        File file = file(key);
        if (file != null) file.delete();
    }

    private static File file(String key) {
        Context context = OkGo.getInstance().getContext();
        if (context == null) return null;
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", b));
            }
            return new File(new File(context.getCacheDir(), "okgo"), name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
