/*
 * The salt is appended, not prepended: text "abc" with salt "x" digests "abcx" as UTF-8.
 */
package app.net

import java.security.MessageDigest

/**
 * MD5 (lower-case hex) of the text followed by the salt, for passwords, secret keys and the
 * nickname hash. A null text counts as empty, a null salt as none.
 */
object Md5Hasher {
    fun hashPassword(text: String?, salt: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest((text.orEmpty() + salt.orEmpty()).toByteArray(Charsets.UTF_8))
        val sb = StringBuilder()
        for (b in digest) {
            // %02x pads each byte to two digits and prints negatives unsigned, so -1 gives ff and
            // the result is always 32 characters.
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }
}
