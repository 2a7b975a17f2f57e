/*
 * Groups the gateway request codec with small view and token helpers. encrypt and decrypt both
 * build a fresh cipher through cipher(), so the same key string always yields the same AES key and
 * the same plaintext the same output. The layout helpers rewrite a view's existing LayoutParams
 * and reapply them, and getAllChildViews walks a hierarchy recursively.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request codec of the gateway: the request's JSON goes out as {@code data=<encrypt(json, key)>}.
 * AES (ECB, PKCS5 padding) under the first 16 bytes of SHA-256 of the key the caller passes, in
 * Base64. It is deterministic on purpose: OkGo's cache keys are the encrypted URL.
 * The quick login page helpers below place and find views and encode the login token.
 */
public final class ArrayUtils {

    /**
     * Static helpers only; no instances.
     */
    private ArrayUtils() {
    }

    public static String encrypt(String plain, String key) {
        try {
            // PKCS5 pads to the next 16-byte block, adding a whole block when the input is already
            // aligned: a 20-byte JSON becomes 32 cipher bytes and 44 Base64 characters, and a
            // 16-byte one also becomes 32 bytes.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            // Checked security failures are rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** Throws IllegalArgumentException when the text is not one this codec encrypted under the key. */
    public static String decrypt(String encrypted, String key) {
        try {
            // Surrounding whitespace is trimmed first; invalid Base64 makes the decoder throw
            // IllegalArgumentException itself, which the catch below does not take, so callers see
            // the same exception type either way.
            byte[] in = Base64.getDecoder().decode(encrypted.trim());
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            // A wrong key or altered text normally fails the padding check or the block length
            // check and lands here.
            throw new IllegalArgumentException("not encrypted under this key", e);
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        // SHA-256 always gives 32 bytes; only the first 16 are used, so the cipher is AES-128.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // A new Cipher per call keeps encrypt and decrypt usable from several threads, since a
        // Cipher instance holds state.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"));
        return cipher;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 is 27.5 and gives 28px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static boolean isRefAlive(WeakReference<?> ref) {
        // False for a null reference as well as for a cleared one.
        return ref != null && ref.get() != null;
    }

    /** Puts the view dp from its parent's left edge. */
    public static void offsetX(View view, int dp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Horizontal centring is dropped and left alignment set, so the leftMargin below measures
        // from the parent's left edge.
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).removeRule(RelativeLayout.CENTER_HORIZONTAL);
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = dpToPx(view.getContext(), dp);
        }
        // Reassigning the params makes the view request a new layout, so the changed rules and
        // margins take effect.
        view.setLayoutParams(params);
    }

    /** Puts the view dp from its parent's top edge. */
    public static void offsetY(View view, int dp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only the top rule is added; an ALIGN_PARENT_BOTTOM set earlier by offsetBottom stays in
        // place.
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = dpToPx(view.getContext(), dp);
        }
        view.setLayoutParams(params);
    }

    /** Puts the view dp from its parent's bottom edge; this wins over a top offset. */
    public static void offsetBottom(View view, int dp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // ALIGN_PARENT_TOP is removed so the view hangs from the bottom edge instead of being held
        // by both edges.
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = dpToPx(view.getContext(), dp);
        }
        view.setLayoutParams(params);
    }

    /** Centers the view horizontally in its RelativeLayout parent. */
    public static void centerView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views in other parent types are left untouched and no new layout is requested.
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_HORIZONTAL);
            view.setLayoutParams(params);
        }
    }

    /** Every view below the given one, depth first, each parent before its children. */
    public static ArrayList<View> getAllChildViews(View view) {
        ArrayList<View> views = new ArrayList<>();
        // A plain View has no children and yields an empty list, and the given view itself is
        // never included; for root{A{a1},B} the result is [A, a1, B].
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                views.add(child);
                views.addAll(getAllChildViews(child));
            }
        }
        return views;
    }

    /** The login token handed to the app: the token JSON in Base64. */
    public static String encodeToken(String json) {
        // Standard Base64 with padding, not the URL-safe alphabet, over the UTF-8 bytes; nothing
        // is encrypted.
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }
}
