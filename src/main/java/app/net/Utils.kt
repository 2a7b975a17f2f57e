/*
 * Masks phone numbers for display by putting five asterisks in place of up to five characters from
 * index 3.
 */
package app.net

/**
 * Phone masking as the session stores numbers: characters 3..7 become "*****", so "13812345678"
 * and the carrier's "138****5678" both give "138*****678".
 */
object Utils {
    fun maskPhoneNumStar(phone: String?): String? {
        if (phone.isNullOrEmpty()) {
            return phone
        }
        // Both bounds are capped at length - 1, so a short "1234" gives "123*****4": nothing is
        // removed and the stars are inserted.
        return StringBuilder(phone).replace(
            kotlin.math.min(phone.length - 1, 3),
            kotlin.math.min(phone.length - 1, 8),
            "*****"
        ).toString()
    }
}
