/*
 * Immutable value holding only a nullable Long anchorUid; equality compares it.
 */
package com.evrobex.jqlive.model

data class LiveDetailCallFollow(val anchorUid: Long?)
