/*
 * Holds the state of one collapsible dropdown row, such as a child's age selection.
 */
package com.zalmefen.getaways.models

import android.databinding.BaseObservable
import android.databinding.Bindable
import com.zalmefen.getaways.BR
import java.util.ArrayList

class ModelBookingDetailCollapsableList : BaseObservable() {
    var indentifier: String? = null
    @Bindable
    var childSelectedAge = -1
        set(value) {
            field = value
            notifyPropertyChanged(BR.childSelectedAge)
        }
    var dropDownSelectedPosition = -1
    var sectionTitle: String? = null
    var parentSectionTitle: String? = null
    var sectionPlaceholder: String? = null
    var sectionListDataSource: ArrayList<ModelBookingDataSource>? = null

}
