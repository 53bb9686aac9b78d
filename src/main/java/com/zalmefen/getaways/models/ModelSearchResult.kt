package com.zalmefen.getaways.models

import android.databinding.BaseObservable
import android.databinding.Bindable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalmefen.getaways.BR

/**
 * A destination the user can search hotels in. Open, because the popular-destination rows of the
 * search screen carry the same search fields plus a deep link. The home header observes title.
 */
open class ModelSearchResult : BaseObservable() {
    @SerializedName("title")
    @Expose
    @get:Bindable
    var title: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.title)
        }
    @SerializedName("sub_title")
    @Expose
    var subTitle: String? = null
    @SerializedName("image_url")
    @Expose
    var imageUrl: String? = null
    @SerializedName("search_type_id")
    @Expose
    var searchTypeId: String? = null
    @SerializedName("latitude")
    @Expose
    var latitude: String? = null
    @SerializedName("longitude")
    @Expose
    var longitude: String? = null
    /**
     * Sent as they are with every hotel search instead of search_type_id.
     */
    @SerializedName("search_params")
    @Expose
    var searchParams: HashMap<String, String>? = null
    /**
     * JSON object text whose keys go out once with the next search request.
     */
    @SerializedName("extra_params")
    @Expose
    var extraParams: String? = null
}
