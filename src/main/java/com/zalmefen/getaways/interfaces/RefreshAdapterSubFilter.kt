/*
 * Callback carrying the single filter Option an adapter refresh concerns.
 */
package com.zalmefen.getaways.interfaces

import com.zalmefen.getaways.models.filters.Option

interface RefreshAdapterSubFilter {
    fun RefreshAdapter(option: Option)
}
