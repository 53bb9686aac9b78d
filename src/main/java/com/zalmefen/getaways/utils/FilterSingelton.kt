package com.zalmefen.getaways.utils

import java.util.ArrayList
import java.util.LinkedHashMap

class FilterSingelton {
    companion object {
        /**
         * One shared instance, created with the companion.
         */
        val instance = FilterSingelton()
    }


    var selected_filters: ArrayList<Any>? = ArrayList()
    /**
     * LinkedHashMap keeps filters in insertion order.
     */
    var selectedFilterMap: Map<String, Any>? = LinkedHashMap()
}
