/*
 * isValid first trims and upper-cases the input, so a final x passes, then dispatches on length;
 * any other length fails.
 */
package app.net

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Checks a mainland resident ID number: 18 characters (17 digits, a valid birth date at 7..14 and
 * the ISO 7064 check character, digit or X) or the old 15-digit form (birth date yyMMdd at 7..12).
 */
object IdCardValidator {

    private val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val checkCodes = "10X98765432"

    @JvmStatic
    fun isValid(idNo: String?): Boolean {
        val id = idNo?.trim()?.uppercase(Locale.ROOT) ?: return false
        return when {
            // The 15-digit form has a two-digit year, read as 19yy for the date check.
            id.length == 15 && id.all { it.isDigit() } -> isDate("19" + id.substring(6, 12))
            id.length == 18 && id.substring(0, 17).all { it.isDigit() } -> {
                var sum = 0
                for (i in 0 until 17) {
                    sum += (id[i] - '0') * weights[i]
                }
                // The weighted sum of the first 17 digits modulo 11 indexes checkCodes: remainder
                // 0 requires a final 1, remainder 2 an X.
                checkCodes[sum % 11] == id[17] && isDate(id.substring(6, 14))
            }
            else -> false
        }
    }

    private fun isDate(yyyyMMdd: String): Boolean {
        val format = SimpleDateFormat("yyyyMMdd", Locale.ROOT)
        // Strict parsing rejects dates such as 19990230 or month 13 instead of rolling them over.
        format.isLenient = false
        return try {
            format.parse(yyyyMMdd) != null
        } catch (e: ParseException) {
            false
        }
    }
}
