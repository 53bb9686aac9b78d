/*
 * Callback receiving the single clicked item, typed as T.
 */
package com.zalmefen.getaways.interfaces

interface AdapterItemClickListener<T> {
    fun onItemClicked(item: T)
}
