// Stands in for Anko Commons 0.10.8 (org.jetbrains.anko, not on Maven Central): the reified
// Context.startActivity<T>(vararg pairs) that builds an intent with the pairs as extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)
