/*
 * An ArrayList of CourseBkLeagueBeanItem. Each override shown only forwards to the ArrayList
 * method, so lookups and removals match items by equals just as a plain ArrayList does.
 */
package com.evrobex.jqlive.model

class CourseBkLeagueBean : ArrayList<CourseBkLeagueBeanItem>() {
    override fun remove(element: CourseBkLeagueBeanItem): Boolean {
        return super.remove(element)
    }

    /**
     * Throws IndexOutOfBoundsException for any index outside 0 until size, as ArrayList does.
     */
    override fun removeAt(index: Int): CourseBkLeagueBeanItem {
        return super.removeAt(index)
    }

    override fun lastIndexOf(element: CourseBkLeagueBeanItem): Int {
        return super.lastIndexOf(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: CourseBkLeagueBeanItem): Int {
        return super.indexOf(element)
    }

    override fun contains(element: CourseBkLeagueBeanItem): Boolean {
        return super.contains(element)
    }
}
