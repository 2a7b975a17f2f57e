/*
 * Names a list of GiftRankBeanItem entries, and each override here only calls the ArrayList
 * version, so it behaves as a plain ArrayList.
 */
package com.evrobex.jqlive.model

class GiftRankBean : ArrayList<GiftRankBeanItem>(){
    override fun contains(element: GiftRankBeanItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: GiftRankBeanItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: GiftRankBeanItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: GiftRankBeanItem): Boolean {
        return super.remove(element)
    }
}
