/*
 * Keeps counter pairs in a text file, one line per key, as key%%%first#second, where the key is
 * the e#f#g#a fields of a c record. Writing locks a sibling ".lock" file, loads the whole file
 * into a map, adds each record's b and c_4 to the pair under its key, then rewrites the file.
 * Reading takes the same lock, turns each line back into a c record whose b and c_4 come from the
 * stored pair, and deletes the lock file afterwards. The file methods log I/O and parse errors
 * instead of throwing them.
 */
package com.xiaomi.b.c;

import android.content.Context;
import android.text.TextUtils;

import app.common.util.io.FileUtil;
import com.xiaomi.b.a.c;
import com.xiaomi.b.a.d_2;
import com.xiaomi.push.jg;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class g {
    /**
     * Fills the record's b and c_4 from a first#second string, so "12#3" sets b=12 and c_4=3, and
     * a string with fewer than two parts sets both to 0. Returns null for a null record or an
     * unparseable string, otherwise the same record it was given.
     */
    public static c a(c perfRecord, String str) {
        if (perfRecord == null) {
            return null;
        }
        long[] times = a(str);
        if (times == null) {
            return null;
        }
        perfRecord.b = times[0];
        perfRecord.c_4 = times[1];
        return perfRecord;
    }

    /**
     * Builds the file key as e#f#g#a, so e=1, f="x", g=2, a=3 gives "1#x#2#3"; d parses the parts
     * back in the same order, so the two must change together.
     */
    public static String a(c perf) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(perf.e);
        stringBuilder.append("#");
        stringBuilder.append(perf.f);
        stringBuilder.append("#");
        stringBuilder.append(perf.g);
        stringBuilder.append("#");
        stringBuilder.append(perf.a);
        return stringBuilder.toString();
    }

    /**
     * Returns the b() string of each record found in the file, or an empty list when the name is
     * empty or the file is missing. Lines lacking %%%, lines with an empty key or value, and keys
     * that d turns into null are skipped; after an exception the entries read so far are still
     * returned.
     */
    public static List<String> a(Context context, String fileName) {
        BufferedReader bufferedReader = null;
        List<String> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(fileName)) {
            if (FileUtil.fileExists(fileName)) {
                File file = null;
                FileLock fileLock = null;
                RandomAccessFile randomAccessFile = null;
                try {
                    // an exclusive lock on "<file>.lock" guards the perf file while it is read
                    file = new File(fileName + ".lock");
                    jg.c(file);
                    randomAccessFile = new RandomAccessFile(file, "rw");
                    fileLock = randomAccessFile.getChannel().lock();
                    bufferedReader = new BufferedReader(new FileReader(fileName));
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        String[] split = readLine.split("%%%");
                        // Only the first two %%%-separated parts are used, and the value sets the
                        // counters through a(c, String).
                        if (split.length >= 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                            c perf = a(d(split[0]), split[1]);
                            if (perf != null) {
                                arrayList.add(perf.b());
                            }
                        }
                    }
                } catch (Exception e) {
                    com.xiaomi.a.a.a.c.a(e);
                } finally {
                    // The lock is released only if it was acquired and is still valid; then both
                    // streams are closed and the lock file is removed, so it does not outlive the
                    // read.
                    if (fileLock != null && fileLock.isValid()) {
                        try {
                            fileLock.release();
                        } catch (IOException e) {
                            com.xiaomi.a.a.a.c.a(e);
                        }
                    }
                    jg.a(randomAccessFile);
                    jg.a(bufferedReader);
                    if (file != null) {
                        file.delete();
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Replaces the file with one line per map entry, in the map's iteration order rather than
     * insertion order. An empty path, or a null or empty map, leaves any existing file untouched;
     * otherwise the old file is deleted before writing.
     */
    public static void a(String str, HashMap<String, String> hashMap) {
        BufferedWriter bufferedWriter = null;
        if (!TextUtils.isEmpty(str)) {
            if (hashMap != null && hashMap.size() != 0) {
                File file = new File(str);
                if (file.exists()) {
                    file.delete();
                }
                try {
                    bufferedWriter = new BufferedWriter(new FileWriter(file));
                    // one "key%%%value" entry per line
                    for (String key : hashMap.keySet()) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(key);
                        stringBuilder.append("%%%");
                        // A null value is written as the text null, since StringBuilder appends it
                        // that way.
                        stringBuilder.append((String) hashMap.get(key));
                        bufferedWriter.write(stringBuilder.toString());
                        bufferedWriter.newLine();
                    }
                } catch (Exception e) {
                    com.xiaomi.a.a.a.c.a(e);
                } finally {
                    jg.a(bufferedWriter);
                }
            }
        }
    }

    /**
     * Merges the records into the file under the lock. Each entry is cast to c, and null entries
     * are skipped, as are entries with an empty key, b <= 0 or c_4 < 0. A null or empty array, or
     * an empty path, does nothing. Any Throwable, including a failed cast, is logged as one fixed
     * message and ends the merge.
     */
    public static void a(String str, d_2[] recordArr) {
        if (recordArr != null && recordArr.length > 0 && !TextUtils.isEmpty(str)) {
            FileLock fileLock = null;
            RandomAccessFile randomAccessFile = null;
            try {
                File file = new File(str + ".lock");
                jg.c(file);
                randomAccessFile = new RandomAccessFile(file, "rw");
                fileLock = randomAccessFile.getChannel().lock();
                // The load and the rewrite both happen while the lock is held, so another caller
                // taking the same lock cannot interleave between them.
                HashMap<String, String> readMap = b(str);
                for (d_2 perfRecordEntry : recordArr) {
                    if (perfRecordEntry != null) {
                        String key = a((c) perfRecordEntry);
                        long first = ((c) perfRecordEntry).b;
                        long second = ((c) perfRecordEntry).c_4;
                        if (!TextUtils.isEmpty(key) && first > 0 && second >= 0) {
                            a(readMap, key, first, second);
                        }
                    }
                }
                a(str, readMap);
            } catch (Throwable th) {
                com.xiaomi.a.a.a.c.c("failed to write perf to file ");
            } finally {
                if (fileLock != null && fileLock.isValid()) {
                    try {
                        fileLock.release();
                    } catch (IOException e) {
                        com.xiaomi.a.a.a.c.a(e);
                    }
                }
                // Unlike the reader, the writer leaves the lock file in place.
                jg.a(randomAccessFile);
            }
        }
    }

    // adds both values to the ones already stored under the key, unless the stored pair is invalid
    public static void a(HashMap<String, String> hashMap, String str, long first, long second) {
        // A missing or empty entry simply stores first#second.
        String stored = hashMap.get(str);
        StringBuilder stringBuilder;
        if (TextUtils.isEmpty(stored)) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(first);
            stringBuilder.append("#");
            stringBuilder.append(second);
            hashMap.put(str, stringBuilder.toString());
            return;
        }
        long[] times = a(stored);
        // A stored pair that fails to parse, or has first <= 0 or second < 0, is overwritten
        // rather than added to; a one-part value parses as 0#0 and is overwritten too.
        if (times == null || times[0] <= 0 || times[1] < 0) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(first);
            stringBuilder.append("#");
            stringBuilder.append(second);
            hashMap.put(str, stringBuilder.toString());
            return;
        }
        // Otherwise the sums are stored, so a stored "10#2" plus 5 and 1 becomes "15#3".
        long sumFirst = times[0] + first;
        long sumSecond = second + times[1];
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(sumFirst);
        stringBuilder2.append("#");
        stringBuilder2.append(sumSecond);
        hashMap.put(str, stringBuilder2.toString());
    }

    /**
     * Parses first#second into a two-element array, trimming each part, so " 7 # 4" gives {7, 4}
     * and any parts beyond two are ignored. Fewer than two parts returns {0, 0}; a null string or
     * a non-numeric part is logged and returns null.
     */
    public static long[] a(String str) {
        long[] times = new long[2];
        try {
            String[] split = str.split("#");
            if (split.length >= 2) {
                times[0] = Long.parseLong(split[0].trim());
                times[1] = Long.parseLong(split[1].trim());
            }
            return times;
        } catch (Exception e) {
            com.xiaomi.a.a.a.c.a(e);
            return null;
        }
    }

    /**
     * Loads the file into a map from key to first#second without taking the lock; the writer calls
     * it while holding the lock. A later duplicate key overwrites an earlier one, and malformed
     * lines are skipped. An empty path or a missing file yields an empty map, and after an
     * exception the entries read so far are returned.
     */
    public static HashMap<String, String> b(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(str)) {
            if (FileUtil.fileExists(str)) {
                BufferedReader bufferedReader = null;
                try {
                    bufferedReader = new BufferedReader(new FileReader(str));
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        String[] split = readLine.split("%%%");
                        if (split.length >= 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                            hashMap.put(split[0], split[1]);
                        }
                    }
                } catch (Exception e) {
                    com.xiaomi.a.a.a.c.a(e);
                } finally {
                    jg.a(bufferedReader);
                }
            }
        }
        return hashMap;
    }

    /**
     * Returns null for a null or empty string, otherwise the #-separated parts; split drops
     * trailing empty parts, so "1#x##" gives two parts.
     */
    public static String[] c(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str.split("#");
    }

    /**
     * Rebuilds a record from an e#f#g#a key as written by a(c): e, g and a must be integers, and f
     * stays a string. Fewer than four parts, or any empty part, returns null, and a parse failure
     * is logged with a fixed message.
     */
    public static c d(String str) {
        c perfRecord = null;
        try {
            String[] parts = c(str);
            if (parts != null && parts.length >= 4) {
                if (TextUtils.isEmpty(parts[0]) || TextUtils.isEmpty(parts[1]) || TextUtils.isEmpty(parts[2]) || TextUtils.isEmpty(parts[3])) {
                    return perfRecord;
                }
                perfRecord = c.c();
                perfRecord.e = Integer.parseInt(parts[0]);
                perfRecord.f = parts[1];
                perfRecord.g = Integer.parseInt(parts[2]);
                perfRecord.a = Integer.parseInt(parts[3]);
            }
        } catch (Exception e) {
            com.xiaomi.a.a.a.c.c("parse per key error");
        }
        return perfRecord;
    }
}
