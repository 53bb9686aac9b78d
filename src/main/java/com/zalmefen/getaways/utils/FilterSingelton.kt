/*
 * Keeps one process-wide instance holding filter selections: a list and an insertion-ordered map,
 * whose fields any caller can replace or set to null.
 */
package com.zalmefen.getaways.utils

import java.util.ArrayList
import java.util.LinkedHashMap

class FilterSingelton {
    companion object {
        @JvmField
        val instance = FilterSingelton()

        fun getInstance(): FilterSingelton = instance
    }


    var selected_filters: ArrayList<Any>? = ArrayList()
    var selectedFilterMap: Map<String, Any>? = LinkedHashMap()
}
