package com.zalmefen.getaways.models.filteruserconfiguration

import android.databinding.BaseObservable
import android.databinding.Bindable
import com.zalmefen.getaways.BR
import com.zalmefen.getaways.enums.EnumTravellerDetail
import com.zalmefen.getaways.models.ModelBokingDetailConfig
import com.zalmefen.getaways.models.configurationdata.Configuration
import java.util.Locale

/**
 * The rooms the user chose in the guests dialog, each a copy of the configured room template. The
 * home header observes travelerHomeText, which follows filterListBooking.
 */
class FilterUserTraveller : BaseObservable() {
    var filterListBooking: ArrayList<ModelBokingDetailConfig> = ArrayList()
        set(value) {
            field = value
            notifyPropertyChanged(BR.travelerHomeText)
        }

    /**
     * Guests and rooms in the configured guestApplyButtonBottomTitle format (the guests dialog's
     * summary); null while no room is chosen.
     */
    @get:Bindable
    val travelerHomeText: String?
        get() {
            if (filterListBooking.isEmpty()) return null
            val format = Configuration.config?.modelConfigurationUiConfig?.guestApplyButtonBottomTitle
                    ?.replace("%ld", "%d") ?: "%d, %d"
            return String.format(Locale.ENGLISH, format, guestsCount(), filterListBooking.size)
        }

    /**
     * Adults plus children over all rooms.
     */
    internal fun guestsCount(): Int {
        var count = 0
        for (room in filterListBooking) {
            for (option in room.options ?: continue) {
                if (option.sectionIdentifier == EnumTravellerDetail.TRAVELLER_DETAIL_ADULTS_IDENTIFIER.identifiers
                        || option.sectionIdentifier == EnumTravellerDetail.TRAVELLER_DETAIL_CHILDREN_IDENTIFIER.identifiers) {
                    count += option.selectedItemCount
                }
            }
        }
        return count
    }
}
