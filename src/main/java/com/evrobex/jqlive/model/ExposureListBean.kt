/*
 * A typed ArrayList of AnchorHitRateListBeanItem. Each overridden member only delegates to
 * ArrayList, so lookups, size and removals behave exactly as in the parent list.
 */
package com.evrobex.jqlive.model

class ExposureListBean : ArrayList<AnchorHitRateListBeanItem>(){
    override val size: Int
        get() = super.size

    override fun indexOf(element:AnchorHitRateListBeanItem) = super.indexOf(element)

    override fun lastIndexOf(element: AnchorHitRateListBeanItem) = super.lastIndexOf(element)

    override fun contains(element: AnchorHitRateListBeanItem): Boolean{
        return super.contains(element)
    }

    override fun remove(element: AnchorHitRateListBeanItem): Boolean{
        return super.remove(element)
    }
    /**
     * Removes by position and throws when the index is out of range.
     */
    override fun removeAt(index: Int): AnchorHitRateListBeanItem = super.removeAt(index)
}
