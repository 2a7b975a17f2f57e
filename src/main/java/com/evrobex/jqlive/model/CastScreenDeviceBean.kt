/*
 * Describes a cast target by devUdn and name. Equality and hashing use devUdn alone, so two
 * entries that differ only in name count as equal.
 */
package com.evrobex.jqlive.model

data class CastScreenDeviceBean (
    val devUdn:String,
    val name:String){
    override fun equals(other: Any?): Boolean {
        if (other != null && other is CastScreenDeviceBean) {
            return other.devUdn == this.devUdn
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return devUdn.hashCode()
    }
}
