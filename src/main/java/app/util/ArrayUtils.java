package app.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request codec of the gateway: the request's JSON goes out as {@code data=<encrypt(json, key)>}.
 * AES (ECB, PKCS5 padding) under the first 16 bytes of SHA-256 of the key the caller passes, in
 * Base64. It is deterministic on purpose: OkGo's cache keys are the encrypted URL.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static String encrypt(String plain, String key) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Throws IllegalArgumentException when the text is not one this codec encrypted under the key. */
    public static String decrypt(String encrypted, String key) {
        try {
            byte[] in = Base64.getDecoder().decode(encrypted.trim());
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("not encrypted under this key", e);
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"));
        return cipher;
    }
}
