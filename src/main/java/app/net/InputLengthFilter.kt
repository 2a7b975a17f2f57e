package app.net

import android.text.InputFilter

/**
 * Keeps an input to at most max characters (nicknames: 16).
 */
class InputLengthFilter(max: Int) : InputFilter.LengthFilter(max)
