package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Tencent TPNS push SDK (not served). There is no push server: registration
 * succeeds with a device token made from the app and the device (a SHA-1 of the package name and
 * ANDROID_ID, so it stays the same across runs), accounts and tags are bound in this process, and
 * no message ever arrives.
 */
public class XGPushManager {
    private static final Set<String> accounts = Collections.synchronizedSet(new LinkedHashSet<String>());
    private static final Set<String> tags = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final String token = deviceToken(context);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token, 0));
        }
    }

    public static void bindAccount(Context context, String account) {
        if (account != null && !account.isEmpty()) {
            accounts.add(account);
        }
    }

    public static void delAccount(Context context, String account) {
        accounts.remove(account);
    }

    /** Replaces the device's tags with the given ones. */
    public static void setTags(Context context, String operateName, Set<String> tagSet) {
        synchronized (tags) {
            tags.clear();
            if (tagSet != null) {
                tags.addAll(tagSet);
            }
        }
    }

    static String deviceToken(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + ":" + androidId;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder token = new StringBuilder();
            for (byte b : digest) {
                token.append(String.format("%02x", b & 0xff));
            }
            return token.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
