/*
 * Callback receiving a nullable, untyped list of locally selected filters.
 */
package com.zalmefen.getaways.interfaces

interface FilterResultItemClick {
    fun OnFilterResultClick(localSelectedFilters: ArrayList<Any>?)
}
