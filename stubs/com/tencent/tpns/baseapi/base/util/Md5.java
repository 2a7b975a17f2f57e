// Stands in for the TPNS push SDK's Md5 helper (com.tencent.tpns, not served): the lower-case hex
// MD5 of a string's UTF-8 bytes.
package com.tencent.tpns.baseapi.base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5 {

    /** 32 lower-case hex digits; "" for null or on error. */
    public static String md5(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
