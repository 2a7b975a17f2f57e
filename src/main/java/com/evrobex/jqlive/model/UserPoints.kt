/*
 * Holds a user's points as a nullable string rather than a number.
 */
package com.evrobex.jqlive.model

class UserPoints(val userPoints: String?)
