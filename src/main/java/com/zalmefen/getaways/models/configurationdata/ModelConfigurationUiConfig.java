/*
 * Holds the strings the configuration reply sends under ui_config: button titles, placeholder and
 * message texts, icon and image URLs, colours and formats. Gson fills each private field by
 * reflection from the key named in its @SerializedName, and each getter returns its field as
 * parsed. There are no setters, so the values only change when a new reply is parsed into a new
 * object. A key missing from the reply leaves its field null. Although the class extends
 * BaseObservable, nothing in it calls notifyPropertyChanged.
 */
package com.zalmefen.getaways.models.configurationdata;

import android.databinding.BaseObservable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Texts, icon URLs and formats of the module's screens, from the configuration reply. Formats use
 * iOS-style %@ and %ld placeholders, which the screens rewrite before String.format.
 */
public class ModelConfigurationUiConfig extends BaseObservable {
    /**
     * Fields are listed in the sorted order of their JSON keys, which makes them easy to check
     * against a reply. Gson goes by the annotation, not the field name, so a field can be renamed
     * without changing what is parsed.
     */
    @SerializedName("add_room_btn_title")
    @Expose
    private String addRoomBtnTitle;
    @SerializedName("addroomimg_url")
    @Expose
    private String addroomimgUrl;
    @SerializedName("app_corporate_image_url")
    @Expose
    private String appCorporateImageUrl;
    @SerializedName("calender_icon")
    @Expose
    private String calenderIcon;
    /**
     * Both calendar bounds stay as raw text; this class does not parse them, so their format and
     * any check that the minimum comes before the maximum are up to the code that reads them.
     */
    @SerializedName("calender_max_check_out_date")
    @Expose
    private String calenderMaxCheckOutDate;
    @SerializedName("calender_min_check_in_date")
    @Expose
    private String calenderMinCheckInDate;
    @SerializedName("close_icon_dark")
    @Expose
    private String closeIconDark;
    @SerializedName("date_picker_apply_date_btn_title")
    @Expose
    private String datePickerApplyDateBtnTitle;
    @SerializedName("date_picker_check_in_date_placeholder_txt")
    @Expose
    private String datePickerCheckInDatePlaceholderTxt;
    @SerializedName("date_picker_check_out_date_placeholder_txt")
    @Expose
    private String datePickerCheckOutDatePlaceholderTxt;
    @SerializedName("destination_icon")
    @Expose
    private String destinationIcon;
    @SerializedName("filter_show_more_option_image_url")
    @Expose
    private String filterShowMoreOptionImageUrl;
    @SerializedName("filter_show_results_btn_title")
    @Expose
    private String filterShowResultsBtnTitle;
    @SerializedName("filter_title")
    @Expose
    private String filterTitle;
    @SerializedName("guest_apply_button_bottom_title")
    @Expose
    private String guestApplyButtonBottomTitle;
    @SerializedName("guest_icon")
    @Expose
    private String guestIcon;
    /**
     * Gson matches this key character for character, so the annotation must keep exactly this
     * spelling even if the field or its getter is renamed.
     */
    @SerializedName("home_sarch_btn_title")
    @Expose
    private String homeSarchBtnTitle;
    @SerializedName("home_selected_check_in_out_date_title")
    @Expose
    private String homeSelectedCheckInOutDateTitle;
    @SerializedName("home_unselected_check_in_out_date_message")
    @Expose
    private String homeUnselectedCheckInOutDateMessage;
    @SerializedName("home_unselected_check_in_out_date_title")
    @Expose
    private String homeUnselectedCheckInOutDateTitle;
    @SerializedName("home_unselected_destination_title")
    @Expose
    private String homeUnselectedDestinationTitle;
    @SerializedName("home_unselected_guest_message")
    @Expose
    private String homeUnselectedGuestMessage;
    @SerializedName("home_unselected_guest_title")
    @Expose
    private String homeUnselectedGuestTitle;
    /**
     * If this holds %@ or %ld, it must be rewritten before use, since java.util.Formatter rejects
     * both with an UnknownFormatConversionException. The number and kind of arguments depend on
     * the placeholders the reply puts in it.
     */
    @SerializedName("hotel_listings_search_results_format")
    @Expose
    private String hotelListingsSearchResultsFormat;
    @SerializedName("hotel_loading_progress_label")
    @Expose
    private String hotelLoadingProgressLabel;
    @SerializedName("hotel_outlet_listing_empty_view_text")
    @Expose
    private String hotelOutletListingEmptyViewText;
    @SerializedName("hotel_outlet_listing_empty_view_top_image")
    @Expose
    private String hotelOutletListingEmptyViewTopImage;
    /**
     * These three fields keep the key's snake_case as their Java name, so their getters are named
     * getHotel_outlet_listing_load_more_...; Kotlin callers see them as
     * hotel_outlet_listing_load_more_... properties.
     */
    @SerializedName("hotel_outlet_listing_load_more_background_color")
    @Expose
    private String hotel_outlet_listing_load_more_background_color;
    @SerializedName("hotel_outlet_listing_load_more_text")
    @Expose
    private String hotel_outlet_listing_load_more_text;
    @SerializedName("hotel_outlet_listing_load_more_text_color")
    @Expose
    private String hotel_outlet_listing_load_more_text_color;
    @SerializedName("merchant_map_icon")
    @Expose
    private String merchantMapIcon;
    @SerializedName("my_booking_icon")
    @Expose
    private String myBookingIcon;
    /**
     * Named like the load-more fields, so Kotlin reads its getter as placeholder_image.
     */
    @SerializedName("placeholder_image")
    @Expose
    private String placeholder_image;
    @SerializedName("remove_room_btn_title")
    @Expose
    private String removeRoomBtnTitle;
    @SerializedName("remove_room_imgurl")
    @Expose
    private String removeRoomImgurl;
    @SerializedName("right_arrow")
    @Expose
    private String rightArrow;
    @SerializedName("search_ic_dark")
    @Expose
    private String searchIcDark;
    @SerializedName("search_result_search_bar_placeholder_txt")
    @Expose
    private String searchResultSearchBarPlaceholderTxt;
    @SerializedName("selection_tick")
    @Expose
    private String selectionTick;
    @SerializedName("sort_option_title")
    @Expose
    private String sortOptionTitle;
    @SerializedName("travellers_detail_button_text")
    @Expose
    private String travellersDetailButtonText;
    @SerializedName("travellers_detail_button_update_text")
    @Expose
    private String travellersDetailButtonUpdateText;
    @SerializedName("travellers_screen_title_text")
    @Expose
    private String travellersScreenTitleText;

    /**
     * Each getter below hands back its field with no fallback; a caller that shows a text or loads
     * a URL must handle null itself.
     */
    public String getAddRoomBtnTitle() {
        return addRoomBtnTitle;
    }

    public String getAddroomimgUrl() {
        return addroomimgUrl;
    }

    public String getAppCorporateImageUrl() {
        return appCorporateImageUrl;
    }

    public String getCalenderIcon() {
        return calenderIcon;
    }

    /**
     * Returns the raw text from the reply; nothing here turns it into a date.
     */
    public String getCalenderMaxCheckOutDate() {
        return calenderMaxCheckOutDate;
    }

    public String getCalenderMinCheckInDate() {
        return calenderMinCheckInDate;
    }

    public String getCloseIconDark() {
        return closeIconDark;
    }

    public String getDatePickerApplyDateBtnTitle() {
        return datePickerApplyDateBtnTitle;
    }

    public String getDatePickerCheckInDatePlaceholderTxt() {
        return datePickerCheckInDatePlaceholderTxt;
    }

    public String getDatePickerCheckOutDatePlaceholderTxt() {
        return datePickerCheckOutDatePlaceholderTxt;
    }

    public String getDestinationIcon() {
        return destinationIcon;
    }

    public String getFilterShowMoreOptionImageUrl() {
        return filterShowMoreOptionImageUrl;
    }

    public String getFilterShowResultsBtnTitle() {
        return filterShowResultsBtnTitle;
    }

    public String getFilterTitle() {
        return filterTitle;
    }

    public String getGuestApplyButtonBottomTitle() {
        return guestApplyButtonBottomTitle;
    }

    public String getGuestIcon() {
        return guestIcon;
    }

    public String getHomeSarchBtnTitle() {
        return homeSarchBtnTitle;
    }

    public String getHomeSelectedCheckInOutDateTitle() {
        return homeSelectedCheckInOutDateTitle;
    }

    public String getHomeUnselectedCheckInOutDateMessage() {
        return homeUnselectedCheckInOutDateMessage;
    }

    public String getHomeUnselectedCheckInOutDateTitle() {
        return homeUnselectedCheckInOutDateTitle;
    }

    public String getHomeUnselectedDestinationTitle() {
        return homeUnselectedDestinationTitle;
    }

    public String getHomeUnselectedGuestMessage() {
        return homeUnselectedGuestMessage;
    }

    public String getHomeUnselectedGuestTitle() {
        return homeUnselectedGuestTitle;
    }

    /**
     * The caller formats this on each use with its own arguments, after rewriting the
     * placeholders.
     */
    public String getHotelListingsSearchResultsFormat() {
        return hotelListingsSearchResultsFormat;
    }

    public String getHotelLoadingProgressLabel() {
        return hotelLoadingProgressLabel;
    }

    public String getHotelOutletListingEmptyViewText() {
        return hotelOutletListingEmptyViewText;
    }

    public String getHotelOutletListingEmptyViewTopImage() {
        return hotelOutletListingEmptyViewTopImage;
    }

    /**
     * Returns colour text unparsed; if a caller passes it to Color.parseColor, a null value or an
     * unknown format throws there, not here.
     */
    public String getHotel_outlet_listing_load_more_background_color() {
        return hotel_outlet_listing_load_more_background_color;
    }

    public String getHotel_outlet_listing_load_more_text() {
        return hotel_outlet_listing_load_more_text;
    }

    public String getHotel_outlet_listing_load_more_text_color() {
        return hotel_outlet_listing_load_more_text_color;
    }

    public String getMerchantMapIcon() {
        return merchantMapIcon;
    }

    public String getMyBookingIcon() {
        return myBookingIcon;
    }

    public String getPlaceholder_image() {
        return placeholder_image;
    }

    public String getRemoveRoomBtnTitle() {
        return removeRoomBtnTitle;
    }

    public String getRemoveRoomImgurl() {
        return removeRoomImgurl;
    }

    public String getRightArrow() {
        return rightArrow;
    }

    public String getSearchIcDark() {
        return searchIcDark;
    }

    public String getSearchResultSearchBarPlaceholderTxt() {
        return searchResultSearchBarPlaceholderTxt;
    }

    public String getSelectionTick() {
        return selectionTick;
    }

    public String getSortOptionTitle() {
        return sortOptionTitle;
    }

    /**
     * This getter and getTravellersDetailButtonUpdateText read two separate keys; choosing which
     * one to show is left to the caller.
     */
    public String getTravellersDetailButtonText() {
        return travellersDetailButtonText;
    }

    public String getTravellersDetailButtonUpdateText() {
        return travellersDetailButtonUpdateText;
    }

    public String getTravellersScreenTitleText() {
        return travellersScreenTitleText;
    }
}
