/*
 * Carries a keyed event payload; key starts empty, and msg stays null when the two-argument
 * constructor is used.
 */
package com.evrobex.jqlive.model

class EventMsg {
    var key: String = ""
    var obj: Any? = null
    var msg: String? = null

    constructor(key: String, obj: Any?) : super() {
        this.key = key
        this.obj = obj
    }

    constructor(key: String, msg: String?, obj: Any?) : super() {
        this.key = key
        this.msg = msg
        this.obj = obj
    }
}
