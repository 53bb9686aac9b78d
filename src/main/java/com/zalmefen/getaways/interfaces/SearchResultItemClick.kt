/*
 * Callback receiving a clicked search result, typed only as Any.
 */
package com.zalmefen.getaways.interfaces

interface SearchResultItemClick {
    fun onSearchResultItemClicked(searchItem: Any)
}
