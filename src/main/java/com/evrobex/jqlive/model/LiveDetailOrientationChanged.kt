/*
 * Immutable value holding one flag, isLand; equality compares only it.
 */
package com.evrobex.jqlive.model

data class LiveDetailOrientationChanged(val isLand: Boolean)
