/*
 * Typed ArrayList holding the banner items carried by AnchorMatchBannerBeanResult. Every override
 * only calls the ArrayList version, so behavior is unchanged; contains, indexOf and remove match
 * items by data-class field equality.
 */
package com.evrobex.jqlive.model

class AnchorMatchBannerBean : ArrayList<AnchorMatchBannerBeanItem>() {
    override fun contains(element: AnchorMatchBannerBeanItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: AnchorMatchBannerBeanItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: AnchorMatchBannerBeanItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: AnchorMatchBannerBeanItem): Boolean {
        return super.remove(element)
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 until size.
     */
    override fun removeAt(index: Int): AnchorMatchBannerBeanItem {
        return super.removeAt(index)
    }

}
