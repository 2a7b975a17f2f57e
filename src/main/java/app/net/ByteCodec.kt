/*
 * NO_WRAP gives a single line with no trailing newline, returned as bytes.
 */
package app.net

import android.util.Base64

/**
 * Base64 (no line breaks) of cipher output, for the H5 bridge's user flag.
 */
object ByteCodec {
    fun encode(bytes: ByteArray): ByteArray = Base64.encode(bytes, Base64.NO_WRAP)
}
