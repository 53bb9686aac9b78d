/*
 * Receives a nullable Option list; visible_filters defaults to 0 when omitted.
 */
package com.zalmefen.getaways.interfaces

import com.zalmefen.getaways.models.filters.Option

interface SetData {
    fun setDataList(dataList: ArrayList<Option>?, visible_filters: Int? = 0)
}
