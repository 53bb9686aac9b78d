/*
 * Maps this package's layout resources to their binding classes and binding property ids to their
 * names, for Android data binding. A layout resource id first goes through layoutCodes to a code
 * from 1 to 104. getDataBinder then sends that code to one of three creation methods by blocks of
 * 50. Each creation method checks the root view's tag string before building the matching
 * BindingImpl class. getLayoutId works the other way, from a tag string back to an R.layout id,
 * and convertBrIdToString turns a property id into its name; both read tables held in static
 * nested classes. The tables and the switch cases must stay in step: each layout needs an entry in
 * layoutCodes, a case in the creation method whose range holds its code, and a tag entry in
 * InnerLayoutIdLookup.
 */
package com.zalmefen.getaways;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmefen.getaways.databinding.ActivityAllDealBindingImpl;
import com.zalmefen.getaways.databinding.ActivityAminityGtaBindingImpl;
import com.zalmefen.getaways.databinding.ActivityBookingInquiryGtaBindingImpl;
import com.zalmefen.getaways.databinding.ActivityFiltersGtaBindingImpl;
import com.zalmefen.getaways.databinding.ActivityGalleryGtaBindingImpl;
import com.zalmefen.getaways.databinding.ActivityGalleryImageSliderGtaBindingImpl;
import com.zalmefen.getaways.databinding.ActivityGetAwayDirectionGtaBindingImpl;
import com.zalmefen.getaways.databinding.ActivityGetAwaySearchGtaBindingImpl;
import com.zalmefen.getaways.databinding.ActivityGetAwaysEntHotelDetailGtaBindingImpl;
import com.zalmefen.getaways.databinding.ActivityGetAwaysHomeGtaBindingImpl;
import com.zalmefen.getaways.databinding.ActivityHotelDetailDescriptionGtaBindingImpl;
import com.zalmefen.getaways.databinding.ActivityHotelDetailV2GtaBindingImpl;
import com.zalmefen.getaways.databinding.ActivityHotelListingGtaBindingImpl;
import com.zalmefen.getaways.databinding.ActivityHotelSublistingGtaBindingImpl;
import com.zalmefen.getaways.databinding.ActivityMyBookingGtaBindingImpl;
import com.zalmefen.getaways.databinding.ActivityTravellerDetailGtaBindingImpl;
import com.zalmefen.getaways.databinding.CollageFiveWithTwoHorizontalBindingImpl;
import com.zalmefen.getaways.databinding.CollageFourWithOneHorizontalBindingImpl;
import com.zalmefen.getaways.databinding.CollageOneVerticalBindingImpl;
import com.zalmefen.getaways.databinding.CollageThreeWithOneHorizontalBindingImpl;
import com.zalmefen.getaways.databinding.CollageTwoVerticalBindingImpl;
import com.zalmefen.getaways.databinding.DialogGetawaySessionExpireGtaBindingImpl;
import com.zalmefen.getaways.databinding.DialogGetawaySortOptionGtaBindingImpl;
import com.zalmefen.getaways.databinding.DialogGetawayTravellerDetailGtaBindingImpl;
import com.zalmefen.getaways.databinding.FragmentFiltersDialogGtaBindingImpl;
import com.zalmefen.getaways.databinding.FragmentHotelMapGtaBindingImpl;
import com.zalmefen.getaways.databinding.FragmentMyBookingGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemAllDealsGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemAmenitiesEntHotelDetailGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemAmenitiesFilterGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemAmenitiesGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemAmenitiesHotelDetailGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemAmenitiesMoreHotelDetailGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemAmenitiesSectionEntHotelGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemAmenitiesSectionHotelDetailGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemBookingEnquiryOfferGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemBookingNoRecordGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemCurrencyDropdownGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemEmptyViewholderGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemEntHotelDetailExclusiveOfferGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemEntHotelDetailRoomOptionsExclusiveOfferGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemFilterPriceRangeGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemFilterSearchGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemFilterTitleGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemGalleryImageGtaV2BindingImpl;
import com.zalmefen.getaways.databinding.ItemGalleryImageSliderGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemGetawaysEntHotelFeaturesSectionGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemGetawaysEntHotelOffersSectionGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemHomeHeaderGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemHomeMybookingGtaV2BindingImpl;
import com.zalmefen.getaways.databinding.ItemHomeRecentlyViewesChildV2GtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemHomeRecentlyViewesV2GtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemHomeSectionRecentSearcheInfoGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemHomeSpecialOffersChildV2GtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemHomeSpecialOffersV2GtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemHomeUpcomingBookingV2GtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemHotelDetailDescriptionsGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemHotelDetailExclusiveOfferGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemHotelDetailLongDescriptionsGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemHotelDetailRoomOptionsAttributeGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemHotelDetailRoomOptionsGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemHotelDetailRoomsGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemHotelDetailRoomsSectionGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemHotelListFilterMenuGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemHotelListingExclusiveOfferGtaV2BindingImpl;
import com.zalmefen.getaways.databinding.ItemHotelListingExclusiveOfferMoreItemGtaV2BindingImpl;
import com.zalmefen.getaways.databinding.ItemHotelListingExclusiveOfferRecyclerviewGtaV2BindingImpl;
import com.zalmefen.getaways.databinding.ItemHotelListingGtaV2BindingImpl;
import com.zalmefen.getaways.databinding.ItemHotelListingHeaderGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemIncludeEntHotelDetailInfoV2GtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemIncludeEntHotelDetailLocationV2GtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemIncludeEntHotelDetailTravelDetailV2GtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemIncludeHotelDetailInfoV2GtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemIncludeHotelDetailLocationV2GtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemIncludeHotelDetailTravelDetailV2GtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemMapGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemMyBookingGtaV2BindingImpl;
import com.zalmefen.getaways.databinding.ItemOfferAdditinalAttributeGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemPopularSearchGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemPopularSearchLocaitonDataGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemRecentSearchSectionGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemRecentSearchesChildAttributedListV2GtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemRecentSearchesChildV2GtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemRecentSearchesV2GtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemRecyclerViewGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemRvEntHotelOfferGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemSearchHistoryGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemSearchHitstoryTravelInfoGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemSearchOfferSectionGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemSearchOffersV2GtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemSearchResultGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemSearchSelectedLocationNameGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemSortOptionGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemTravellerDetailInOutDateEditGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemTravellerDetailLocationEditGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemTravellerDetailRoomsOptionGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemTravellerDetailsAddChildGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemTravellerDetailsChildrenGtaBindingImpl;
import com.zalmefen.getaways.databinding.ItemTvWrapGtaBindingImpl;
import com.zalmefen.getaways.databinding.LayoutDialogWebviewCookiesGtaBindingImpl;
import com.zalmefen.getaways.databinding.LayoutHeaderSearchGtaBindingImpl;
import com.zalmefen.getaways.databinding.LayoutHeaderTitleGtaBindingImpl;
import com.zalmefen.getaways.databinding.LayoutSearchNoresultGtaBindingImpl;
import com.zalmefen.getaways.databinding.MenuCurrencyListGtaV2BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper and overrides five of its methods: both getDataBinder overloads,
 * getLayoutId, convertBrIdToString and collectDependencies. It has no instance fields and every
 * table is static, so all instances read the same data and creating more of them adds no state.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are R.layout resource ids and values are this class's own codes 1 to 104. The capacity of
   * 104 equals the number of put calls below, so the array does not need to grow while the static
   * block runs. SparseIntArray.get returns 0 for a missing key, and 0 is never used as a code,
   * which is how getDataBinder tells a layout from elsewhere apart from one of these.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(104);

  static {
    // Runs once, when DataBinderMapperImpl is initialized. The codes follow the sorted order of
    // the layout names and carry no meaning of their own. What matters is that each code has
    // exactly one case, in the creation method whose range contains it, and that the case builds
    // the binding class for this same layout.
    layoutCodes.put(R.layout.activity_all_deal, 1);
    layoutCodes.put(R.layout.activity_aminity_gta, 2);
    layoutCodes.put(R.layout.activity_booking_inquiry_gta, 3);
    layoutCodes.put(R.layout.activity_filters_gta, 4);
    layoutCodes.put(R.layout.activity_gallery_gta, 5);
    layoutCodes.put(R.layout.activity_gallery_image_slider_gta, 6);
    layoutCodes.put(R.layout.activity_get_away_direction_gta, 7);
    layoutCodes.put(R.layout.activity_get_away_search_gta, 8);
    layoutCodes.put(R.layout.activity_get_aways_ent_hotel_detail_gta, 9);
    layoutCodes.put(R.layout.activity_get_aways_home_gta, 10);
    layoutCodes.put(R.layout.activity_hotel_detail_description_gta, 11);
    layoutCodes.put(R.layout.activity_hotel_detail_v2_gta, 12);
    layoutCodes.put(R.layout.activity_hotel_listing_gta, 13);
    layoutCodes.put(R.layout.activity_hotel_sublisting_gta, 14);
    layoutCodes.put(R.layout.activity_my_booking_gta, 15);
    layoutCodes.put(R.layout.activity_traveller_detail_gta, 16);
    layoutCodes.put(R.layout.collage_five_with_two_horizontal, 17);
    layoutCodes.put(R.layout.collage_four_with_one_horizontal, 18);
    layoutCodes.put(R.layout.collage_one_vertical, 19);
    layoutCodes.put(R.layout.collage_three_with_one_horizontal, 20);
    layoutCodes.put(R.layout.collage_two_vertical, 21);
    layoutCodes.put(R.layout.dialog_getaway_session_expire_gta, 22);
    layoutCodes.put(R.layout.dialog_getaway_sort_option_gta, 23);
    layoutCodes.put(R.layout.dialog_getaway_traveller_detail_gta, 24);
    layoutCodes.put(R.layout.fragment_filters_dialog_gta, 25);
    layoutCodes.put(R.layout.fragment_hotel_map_gta, 26);
    layoutCodes.put(R.layout.fragment_my_booking_gta, 27);
    layoutCodes.put(R.layout.item_all_deals_gta, 28);
    layoutCodes.put(R.layout.item_amenities_ent_hotel_detail_gta, 29);
    layoutCodes.put(R.layout.item_amenities_filter_gta, 30);
    layoutCodes.put(R.layout.item_amenities_gta, 31);
    layoutCodes.put(R.layout.item_amenities_hotel_detail_gta, 32);
    layoutCodes.put(R.layout.item_amenities_more_hotel_detail_gta, 33);
    layoutCodes.put(R.layout.item_amenities_section_ent_hotel_gta, 34);
    layoutCodes.put(R.layout.item_amenities_section_hotel_detail_gta, 35);
    layoutCodes.put(R.layout.item_booking_enquiry_offer_gta, 36);
    layoutCodes.put(R.layout.item_booking_no_record_gta, 37);
    layoutCodes.put(R.layout.item_currency_dropdown_gta, 38);
    layoutCodes.put(R.layout.item_empty_viewholder_gta, 39);
    layoutCodes.put(R.layout.item_ent_hotel_detail_exclusive_offer_gta, 40);
    layoutCodes.put(R.layout.item_ent_hotel_detail_room_options_exclusive_offer_gta, 41);
    layoutCodes.put(R.layout.item_filter_price_range_gta, 42);
    layoutCodes.put(R.layout.item_filter_search_gta, 43);
    layoutCodes.put(R.layout.item_filter_title_gta, 44);
    layoutCodes.put(R.layout.item_gallery_image_gta_v_2, 45);
    layoutCodes.put(R.layout.item_gallery_image_slider_gta, 46);
    layoutCodes.put(R.layout.item_getaways_ent_hotel_features_section_gta, 47);
    layoutCodes.put(R.layout.item_getaways_ent_hotel_offers_section_gta, 48);
    layoutCodes.put(R.layout.item_home_header_gta, 49);
    // Code 50 is the last code of the first block, because (50 - 1) / 50 = 0, so
    // createBindingGroupOne handles it.
    layoutCodes.put(R.layout.item_home_mybooking_gta_v2, 50);
    // Code 51 starts the second block, because (51 - 1) / 50 = 1 sends it to
    // createBindingGroupTwo.
    layoutCodes.put(R.layout.item_home_recently_viewes_child_v2_gta, 51);
    layoutCodes.put(R.layout.item_home_recently_viewes_v2_gta, 52);
    layoutCodes.put(R.layout.item_home_section_recent_searche_info_gta, 53);
    layoutCodes.put(R.layout.item_home_special_offers_child_v2_gta, 54);
    layoutCodes.put(R.layout.item_home_special_offers_v2_gta, 55);
    layoutCodes.put(R.layout.item_home_upcoming_booking_v2_gta, 56);
    layoutCodes.put(R.layout.item_hotel_detail_descriptions_gta, 57);
    layoutCodes.put(R.layout.item_hotel_detail_exclusive_offer_gta, 58);
    layoutCodes.put(R.layout.item_hotel_detail_long_descriptions_gta, 59);
    layoutCodes.put(R.layout.item_hotel_detail_room_options_attribute_gta, 60);
    layoutCodes.put(R.layout.item_hotel_detail_room_options_gta, 61);
    layoutCodes.put(R.layout.item_hotel_detail_rooms_gta, 62);
    layoutCodes.put(R.layout.item_hotel_detail_rooms_section_gta, 63);
    layoutCodes.put(R.layout.item_hotel_list_filter_menu_gta, 64);
    layoutCodes.put(R.layout.item_hotel_listing_exclusive_offer_gta_v_2, 65);
    layoutCodes.put(R.layout.item_hotel_listing_exclusive_offer_more_item_gta_v_2, 66);
    layoutCodes.put(R.layout.item_hotel_listing_exclusive_offer_recyclerview_gta_v_2, 67);
    layoutCodes.put(R.layout.item_hotel_listing_gta_v_2, 68);
    layoutCodes.put(R.layout.item_hotel_listing_header_gta, 69);
    layoutCodes.put(R.layout.item_include_ent_hotel_detail_info_v2_gta, 70);
    layoutCodes.put(R.layout.item_include_ent_hotel_detail_location_v2_gta, 71);
    layoutCodes.put(R.layout.item_include_ent_hotel_detail_travel_detail_v2_gta, 72);
    layoutCodes.put(R.layout.item_include_hotel_detail_info_v2_gta, 73);
    layoutCodes.put(R.layout.item_include_hotel_detail_location_v2_gta, 74);
    layoutCodes.put(R.layout.item_include_hotel_detail_travel_detail_v2_gta, 75);
    layoutCodes.put(R.layout.item_map_gta, 76);
    layoutCodes.put(R.layout.item_my_booking_gta_v_2, 77);
    layoutCodes.put(R.layout.item_offer_additinal_attribute_gta, 78);
    layoutCodes.put(R.layout.item_popular_search_gta, 79);
    layoutCodes.put(R.layout.item_popular_search_locaiton_data_gta, 80);
    layoutCodes.put(R.layout.item_recent_search_section_gta, 81);
    layoutCodes.put(R.layout.item_recent_searches_child_attributed_list_v2_gta, 82);
    layoutCodes.put(R.layout.item_recent_searches_child_v2_gta, 83);
    layoutCodes.put(R.layout.item_recent_searches_v2_gta, 84);
    layoutCodes.put(R.layout.item_recycler_view_gta, 85);
    layoutCodes.put(R.layout.item_rv_ent_hotel_offer_gta, 86);
    // Names are compared character by character, and an underscore sorts before a letter. So
    // "item_search__offer_section_gta" takes code 87, ahead of "item_search_history_gta" at 88.
    layoutCodes.put(R.layout.item_search__offer_section_gta, 87);
    layoutCodes.put(R.layout.item_search_history_gta, 88);
    layoutCodes.put(R.layout.item_search_hitstory_travel_info_gta, 89);
    layoutCodes.put(R.layout.item_search_offers_v2_gta, 90);
    layoutCodes.put(R.layout.item_search_result_gta, 91);
    layoutCodes.put(R.layout.item_search_selected_location_name_gta, 92);
    layoutCodes.put(R.layout.item_sort_option_gta, 93);
    layoutCodes.put(R.layout.item_traveller_detail_in_out_date_edit_gta, 94);
    layoutCodes.put(R.layout.item_traveller_detail_location_edit_gta, 95);
    layoutCodes.put(R.layout.item_traveller_detail_rooms_option_gta, 96);
    layoutCodes.put(R.layout.item_traveller_details_add_child_gta, 97);
    layoutCodes.put(R.layout.item_traveller_details_children_gta, 98);
    layoutCodes.put(R.layout.item_tv_wrap_gta, 99);
    // Code 100 is the last code of the second block, since (100 - 1) / 50 = 1.
    layoutCodes.put(R.layout.layout_dialog_webview_cookies_gta, 100);
    // Code 101 opens the third block, since (101 - 1) / 50 = 2.
    layoutCodes.put(R.layout.layout_header_search_gta, 101);
    layoutCodes.put(R.layout.layout_header_title_gta, 102);
    layoutCodes.put(R.layout.layout_search_noresult_gta, 103);
    // This is the highest code in use. A new layout given code 105 would still reach the third
    // block, since (105 - 1) / 50 = 2. A layout at code 151 would compute block 3, which
    // getDataBinder has no case for, so it would get null.
    layoutCodes.put(R.layout.menu_currency_list_gta_v2, 104);
  }

  /**
   * Returns the mappers this one relies on for layouts and ids outside its own tables. A new list
   * holding one new mapper instance is built on each call, and nothing here keeps a reference to
   * it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 1 matches the single dependency added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The class is named in full because its simple name, DataBinderMapperImpl, is the same as
    // this class's name.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds bindings for codes 1 to 50. internalId is the code taken from layoutCodes, not an
   * R.layout id. tag is the root view's tag, which getDataBinder has already checked is not null.
   * Each case accepts only the exact string "layout/<name>_0" for its own layout and otherwise
   * throws IllegalArgumentException, naming the layout and the tag it received.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent component, View view, int internalId, Object tag){
    // Each case either returns or throws. So no case can fall through into the next one, even
    // though there are no break statements.
    switch(internalId) {
      case  1:{
        // The string literal is the receiver of equals. A tag that is not a String, or that
        // differs in any character, fails the test instead of throwing inside the comparison. For
        // example, a tag of "layout/activity_all_deal_1" goes on to the throw below.
        if ("layout/activity_all_deal_0".equals(tag)) {
          // The component and the view are passed straight to the binding constructor. The new
          // binding is returned at once and this class keeps no reference to it.
          return new ActivityAllDealBindingImpl(component, view);
        }
        // A layout that is known by its resource id but carries a different tag counts as an
        // error. This differs from a resource id missing from layoutCodes, which only gets null
        // from getDataBinder.
        throw new IllegalArgumentException("The tag for activity_all_deal is invalid. Received: " + tag);
      }
      case  2:{
        if ("layout/activity_aminity_gta_0".equals(tag)) {
          return new ActivityAminityGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_aminity_gta is invalid. Received: " + tag);
      }
      case  3:{
        if ("layout/activity_booking_inquiry_gta_0".equals(tag)) {
          return new ActivityBookingInquiryGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_booking_inquiry_gta is invalid. Received: " + tag);
      }
      case  4:{
        if ("layout/activity_filters_gta_0".equals(tag)) {
          return new ActivityFiltersGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_filters_gta is invalid. Received: " + tag);
      }
      case  5:{
        if ("layout/activity_gallery_gta_0".equals(tag)) {
          return new ActivityGalleryGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gallery_gta is invalid. Received: " + tag);
      }
      case  6:{
        if ("layout/activity_gallery_image_slider_gta_0".equals(tag)) {
          return new ActivityGalleryImageSliderGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gallery_image_slider_gta is invalid. Received: " + tag);
      }
      case  7:{
        if ("layout/activity_get_away_direction_gta_0".equals(tag)) {
          return new ActivityGetAwayDirectionGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_away_direction_gta is invalid. Received: " + tag);
      }
      case  8:{
        if ("layout/activity_get_away_search_gta_0".equals(tag)) {
          return new ActivityGetAwaySearchGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_away_search_gta is invalid. Received: " + tag);
      }
      case  9:{
        if ("layout/activity_get_aways_ent_hotel_detail_gta_0".equals(tag)) {
          return new ActivityGetAwaysEntHotelDetailGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_aways_ent_hotel_detail_gta is invalid. Received: " + tag);
      }
      case  10:{
        if ("layout/activity_get_aways_home_gta_0".equals(tag)) {
          return new ActivityGetAwaysHomeGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_aways_home_gta is invalid. Received: " + tag);
      }
      case  11:{
        if ("layout/activity_hotel_detail_description_gta_0".equals(tag)) {
          return new ActivityHotelDetailDescriptionGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hotel_detail_description_gta is invalid. Received: " + tag);
      }
      case  12:{
        if ("layout/activity_hotel_detail_v2_gta_0".equals(tag)) {
          return new ActivityHotelDetailV2GtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hotel_detail_v2_gta is invalid. Received: " + tag);
      }
      case  13:{
        if ("layout/activity_hotel_listing_gta_0".equals(tag)) {
          return new ActivityHotelListingGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hotel_listing_gta is invalid. Received: " + tag);
      }
      case  14:{
        if ("layout/activity_hotel_sublisting_gta_0".equals(tag)) {
          return new ActivityHotelSublistingGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_hotel_sublisting_gta is invalid. Received: " + tag);
      }
      case  15:{
        if ("layout/activity_my_booking_gta_0".equals(tag)) {
          return new ActivityMyBookingGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_booking_gta is invalid. Received: " + tag);
      }
      case  16:{
        if ("layout/activity_traveller_detail_gta_0".equals(tag)) {
          return new ActivityTravellerDetailGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_traveller_detail_gta is invalid. Received: " + tag);
      }
      case  17:{
        if ("layout/collage_five_with_two_horizontal_0".equals(tag)) {
          return new CollageFiveWithTwoHorizontalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for collage_five_with_two_horizontal is invalid. Received: " + tag);
      }
      case  18:{
        if ("layout/collage_four_with_one_horizontal_0".equals(tag)) {
          return new CollageFourWithOneHorizontalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for collage_four_with_one_horizontal is invalid. Received: " + tag);
      }
      case  19:{
        if ("layout/collage_one_vertical_0".equals(tag)) {
          return new CollageOneVerticalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for collage_one_vertical is invalid. Received: " + tag);
      }
      case  20:{
        if ("layout/collage_three_with_one_horizontal_0".equals(tag)) {
          return new CollageThreeWithOneHorizontalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for collage_three_with_one_horizontal is invalid. Received: " + tag);
      }
      case  21:{
        if ("layout/collage_two_vertical_0".equals(tag)) {
          return new CollageTwoVerticalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for collage_two_vertical is invalid. Received: " + tag);
      }
      case  22:{
        if ("layout/dialog_getaway_session_expire_gta_0".equals(tag)) {
          return new DialogGetawaySessionExpireGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_getaway_session_expire_gta is invalid. Received: " + tag);
      }
      case  23:{
        if ("layout/dialog_getaway_sort_option_gta_0".equals(tag)) {
          return new DialogGetawaySortOptionGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_getaway_sort_option_gta is invalid. Received: " + tag);
      }
      case  24:{
        if ("layout/dialog_getaway_traveller_detail_gta_0".equals(tag)) {
          return new DialogGetawayTravellerDetailGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_getaway_traveller_detail_gta is invalid. Received: " + tag);
      }
      case  25:{
        if ("layout/fragment_filters_dialog_gta_0".equals(tag)) {
          return new FragmentFiltersDialogGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filters_dialog_gta is invalid. Received: " + tag);
      }
      case  26:{
        if ("layout/fragment_hotel_map_gta_0".equals(tag)) {
          return new FragmentHotelMapGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hotel_map_gta is invalid. Received: " + tag);
      }
      case  27:{
        if ("layout/fragment_my_booking_gta_0".equals(tag)) {
          return new FragmentMyBookingGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_booking_gta is invalid. Received: " + tag);
      }
      // From code 28 onward the layouts are list and row items, but the rule does not change: one
      // exact tag per code, and one binding class per tag.
      case  28:{
        if ("layout/item_all_deals_gta_0".equals(tag)) {
          return new ItemAllDealsGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_all_deals_gta is invalid. Received: " + tag);
      }
      case  29:{
        if ("layout/item_amenities_ent_hotel_detail_gta_0".equals(tag)) {
          return new ItemAmenitiesEntHotelDetailGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_amenities_ent_hotel_detail_gta is invalid. Received: " + tag);
      }
      case  30:{
        if ("layout/item_amenities_filter_gta_0".equals(tag)) {
          return new ItemAmenitiesFilterGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_amenities_filter_gta is invalid. Received: " + tag);
      }
      case  31:{
        if ("layout/item_amenities_gta_0".equals(tag)) {
          return new ItemAmenitiesGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_amenities_gta is invalid. Received: " + tag);
      }
      case  32:{
        if ("layout/item_amenities_hotel_detail_gta_0".equals(tag)) {
          return new ItemAmenitiesHotelDetailGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_amenities_hotel_detail_gta is invalid. Received: " + tag);
      }
      case  33:{
        if ("layout/item_amenities_more_hotel_detail_gta_0".equals(tag)) {
          return new ItemAmenitiesMoreHotelDetailGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_amenities_more_hotel_detail_gta is invalid. Received: " + tag);
      }
      case  34:{
        if ("layout/item_amenities_section_ent_hotel_gta_0".equals(tag)) {
          return new ItemAmenitiesSectionEntHotelGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_amenities_section_ent_hotel_gta is invalid. Received: " + tag);
      }
      case  35:{
        if ("layout/item_amenities_section_hotel_detail_gta_0".equals(tag)) {
          return new ItemAmenitiesSectionHotelDetailGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_amenities_section_hotel_detail_gta is invalid. Received: " + tag);
      }
      case  36:{
        if ("layout/item_booking_enquiry_offer_gta_0".equals(tag)) {
          return new ItemBookingEnquiryOfferGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_booking_enquiry_offer_gta is invalid. Received: " + tag);
      }
      case  37:{
        if ("layout/item_booking_no_record_gta_0".equals(tag)) {
          return new ItemBookingNoRecordGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_booking_no_record_gta is invalid. Received: " + tag);
      }
      case  38:{
        if ("layout/item_currency_dropdown_gta_0".equals(tag)) {
          return new ItemCurrencyDropdownGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_currency_dropdown_gta is invalid. Received: " + tag);
      }
      case  39:{
        if ("layout/item_empty_viewholder_gta_0".equals(tag)) {
          return new ItemEmptyViewholderGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_empty_viewholder_gta is invalid. Received: " + tag);
      }
      case  40:{
        if ("layout/item_ent_hotel_detail_exclusive_offer_gta_0".equals(tag)) {
          return new ItemEntHotelDetailExclusiveOfferGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ent_hotel_detail_exclusive_offer_gta is invalid. Received: " + tag);
      }
      case  41:{
        if ("layout/item_ent_hotel_detail_room_options_exclusive_offer_gta_0".equals(tag)) {
          return new ItemEntHotelDetailRoomOptionsExclusiveOfferGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ent_hotel_detail_room_options_exclusive_offer_gta is invalid. Received: " + tag);
      }
      case  42:{
        if ("layout/item_filter_price_range_gta_0".equals(tag)) {
          return new ItemFilterPriceRangeGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_price_range_gta is invalid. Received: " + tag);
      }
      case  43:{
        if ("layout/item_filter_search_gta_0".equals(tag)) {
          return new ItemFilterSearchGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_search_gta is invalid. Received: " + tag);
      }
      case  44:{
        if ("layout/item_filter_title_gta_0".equals(tag)) {
          return new ItemFilterTitleGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_title_gta is invalid. Received: " + tag);
      }
      case  45:{
        // Layout names ending in v_2 keep that spelling in the tag, which gives "..._v_2_0". The
        // class name drops the underscore and ends in V2, so the tag cannot be rebuilt from the
        // class name. It has to be copied from the resource name.
        if ("layout/item_gallery_image_gta_v_2_0".equals(tag)) {
          return new ItemGalleryImageGtaV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gallery_image_gta_v_2 is invalid. Received: " + tag);
      }
      case  46:{
        if ("layout/item_gallery_image_slider_gta_0".equals(tag)) {
          return new ItemGalleryImageSliderGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gallery_image_slider_gta is invalid. Received: " + tag);
      }
      case  47:{
        if ("layout/item_getaways_ent_hotel_features_section_gta_0".equals(tag)) {
          return new ItemGetawaysEntHotelFeaturesSectionGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_getaways_ent_hotel_features_section_gta is invalid. Received: " + tag);
      }
      case  48:{
        if ("layout/item_getaways_ent_hotel_offers_section_gta_0".equals(tag)) {
          return new ItemGetawaysEntHotelOffersSectionGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_getaways_ent_hotel_offers_section_gta is invalid. Received: " + tag);
      }
      case  49:{
        if ("layout/item_home_header_gta_0".equals(tag)) {
          return new ItemHomeHeaderGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_header_gta is invalid. Received: " + tag);
      }
      case  50:{
        // Last case of this block, matching code 50 in layoutCodes.
        if ("layout/item_home_mybooking_gta_v2_0".equals(tag)) {
          return new ItemHomeMybookingGtaV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_mybooking_gta_v2 is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId is outside 1 to 50. getDataBinder calls this method only for
    // codes 1 to 50, and each of those has a case, so that path never ends here.
    return null;
  }

  /**
   * Follows the same rules as createBindingGroupOne, for codes 51 to 100. An exact tag match
   * builds the binding, any other tag throws, and any code outside the range returns null.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent component, View view, int internalId, Object tag){
    switch(internalId) {
      // First case of this block. Code 51 is item_home_recently_viewes_child_v2_gta in
      // layoutCodes, and its tag string spells the name exactly as the resource does.
      case  51:{
        if ("layout/item_home_recently_viewes_child_v2_gta_0".equals(tag)) {
          return new ItemHomeRecentlyViewesChildV2GtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_recently_viewes_child_v2_gta is invalid. Received: " + tag);
      }
      case  52:{
        if ("layout/item_home_recently_viewes_v2_gta_0".equals(tag)) {
          return new ItemHomeRecentlyViewesV2GtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_recently_viewes_v2_gta is invalid. Received: " + tag);
      }
      case  53:{
        if ("layout/item_home_section_recent_searche_info_gta_0".equals(tag)) {
          return new ItemHomeSectionRecentSearcheInfoGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_section_recent_searche_info_gta is invalid. Received: " + tag);
      }
      case  54:{
        if ("layout/item_home_special_offers_child_v2_gta_0".equals(tag)) {
          return new ItemHomeSpecialOffersChildV2GtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_special_offers_child_v2_gta is invalid. Received: " + tag);
      }
      case  55:{
        if ("layout/item_home_special_offers_v2_gta_0".equals(tag)) {
          return new ItemHomeSpecialOffersV2GtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_special_offers_v2_gta is invalid. Received: " + tag);
      }
      case  56:{
        if ("layout/item_home_upcoming_booking_v2_gta_0".equals(tag)) {
          return new ItemHomeUpcomingBookingV2GtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_upcoming_booking_v2_gta is invalid. Received: " + tag);
      }
      case  57:{
        if ("layout/item_hotel_detail_descriptions_gta_0".equals(tag)) {
          return new ItemHotelDetailDescriptionsGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hotel_detail_descriptions_gta is invalid. Received: " + tag);
      }
      case  58:{
        if ("layout/item_hotel_detail_exclusive_offer_gta_0".equals(tag)) {
          return new ItemHotelDetailExclusiveOfferGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hotel_detail_exclusive_offer_gta is invalid. Received: " + tag);
      }
      case  59:{
        if ("layout/item_hotel_detail_long_descriptions_gta_0".equals(tag)) {
          return new ItemHotelDetailLongDescriptionsGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hotel_detail_long_descriptions_gta is invalid. Received: " + tag);
      }
      case  60:{
        if ("layout/item_hotel_detail_room_options_attribute_gta_0".equals(tag)) {
          return new ItemHotelDetailRoomOptionsAttributeGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hotel_detail_room_options_attribute_gta is invalid. Received: " + tag);
      }
      case  61:{
        if ("layout/item_hotel_detail_room_options_gta_0".equals(tag)) {
          return new ItemHotelDetailRoomOptionsGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hotel_detail_room_options_gta is invalid. Received: " + tag);
      }
      case  62:{
        if ("layout/item_hotel_detail_rooms_gta_0".equals(tag)) {
          return new ItemHotelDetailRoomsGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hotel_detail_rooms_gta is invalid. Received: " + tag);
      }
      case  63:{
        if ("layout/item_hotel_detail_rooms_section_gta_0".equals(tag)) {
          return new ItemHotelDetailRoomsSectionGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hotel_detail_rooms_section_gta is invalid. Received: " + tag);
      }
      case  64:{
        if ("layout/item_hotel_list_filter_menu_gta_0".equals(tag)) {
          return new ItemHotelListFilterMenuGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hotel_list_filter_menu_gta is invalid. Received: " + tag);
      }
      case  65:{
        if ("layout/item_hotel_listing_exclusive_offer_gta_v_2_0".equals(tag)) {
          return new ItemHotelListingExclusiveOfferGtaV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hotel_listing_exclusive_offer_gta_v_2 is invalid. Received: " + tag);
      }
      case  66:{
        if ("layout/item_hotel_listing_exclusive_offer_more_item_gta_v_2_0".equals(tag)) {
          return new ItemHotelListingExclusiveOfferMoreItemGtaV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hotel_listing_exclusive_offer_more_item_gta_v_2 is invalid. Received: " + tag);
      }
      case  67:{
        if ("layout/item_hotel_listing_exclusive_offer_recyclerview_gta_v_2_0".equals(tag)) {
          return new ItemHotelListingExclusiveOfferRecyclerviewGtaV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hotel_listing_exclusive_offer_recyclerview_gta_v_2 is invalid. Received: " + tag);
      }
      case  68:{
        if ("layout/item_hotel_listing_gta_v_2_0".equals(tag)) {
          return new ItemHotelListingGtaV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hotel_listing_gta_v_2 is invalid. Received: " + tag);
      }
      case  69:{
        if ("layout/item_hotel_listing_header_gta_0".equals(tag)) {
          return new ItemHotelListingHeaderGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hotel_listing_header_gta is invalid. Received: " + tag);
      }
      case  70:{
        if ("layout/item_include_ent_hotel_detail_info_v2_gta_0".equals(tag)) {
          return new ItemIncludeEntHotelDetailInfoV2GtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_include_ent_hotel_detail_info_v2_gta is invalid. Received: " + tag);
      }
      case  71:{
        if ("layout/item_include_ent_hotel_detail_location_v2_gta_0".equals(tag)) {
          return new ItemIncludeEntHotelDetailLocationV2GtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_include_ent_hotel_detail_location_v2_gta is invalid. Received: " + tag);
      }
      case  72:{
        if ("layout/item_include_ent_hotel_detail_travel_detail_v2_gta_0".equals(tag)) {
          return new ItemIncludeEntHotelDetailTravelDetailV2GtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_include_ent_hotel_detail_travel_detail_v2_gta is invalid. Received: " + tag);
      }
      case  73:{
        if ("layout/item_include_hotel_detail_info_v2_gta_0".equals(tag)) {
          return new ItemIncludeHotelDetailInfoV2GtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_include_hotel_detail_info_v2_gta is invalid. Received: " + tag);
      }
      case  74:{
        if ("layout/item_include_hotel_detail_location_v2_gta_0".equals(tag)) {
          return new ItemIncludeHotelDetailLocationV2GtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_include_hotel_detail_location_v2_gta is invalid. Received: " + tag);
      }
      case  75:{
        if ("layout/item_include_hotel_detail_travel_detail_v2_gta_0".equals(tag)) {
          return new ItemIncludeHotelDetailTravelDetailV2GtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_include_hotel_detail_travel_detail_v2_gta is invalid. Received: " + tag);
      }
      case  76:{
        if ("layout/item_map_gta_0".equals(tag)) {
          return new ItemMapGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_map_gta is invalid. Received: " + tag);
      }
      case  77:{
        if ("layout/item_my_booking_gta_v_2_0".equals(tag)) {
          return new ItemMyBookingGtaV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_booking_gta_v_2 is invalid. Received: " + tag);
      }
      case  78:{
        if ("layout/item_offer_additinal_attribute_gta_0".equals(tag)) {
          return new ItemOfferAdditinalAttributeGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_offer_additinal_attribute_gta is invalid. Received: " + tag);
      }
      case  79:{
        if ("layout/item_popular_search_gta_0".equals(tag)) {
          return new ItemPopularSearchGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_popular_search_gta is invalid. Received: " + tag);
      }
      case  80:{
        if ("layout/item_popular_search_locaiton_data_gta_0".equals(tag)) {
          return new ItemPopularSearchLocaitonDataGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_popular_search_locaiton_data_gta is invalid. Received: " + tag);
      }
      case  81:{
        if ("layout/item_recent_search_section_gta_0".equals(tag)) {
          return new ItemRecentSearchSectionGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recent_search_section_gta is invalid. Received: " + tag);
      }
      case  82:{
        if ("layout/item_recent_searches_child_attributed_list_v2_gta_0".equals(tag)) {
          return new ItemRecentSearchesChildAttributedListV2GtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recent_searches_child_attributed_list_v2_gta is invalid. Received: " + tag);
      }
      case  83:{
        if ("layout/item_recent_searches_child_v2_gta_0".equals(tag)) {
          return new ItemRecentSearchesChildV2GtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recent_searches_child_v2_gta is invalid. Received: " + tag);
      }
      case  84:{
        if ("layout/item_recent_searches_v2_gta_0".equals(tag)) {
          return new ItemRecentSearchesV2GtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recent_searches_v2_gta is invalid. Received: " + tag);
      }
      case  85:{
        if ("layout/item_recycler_view_gta_0".equals(tag)) {
          return new ItemRecyclerViewGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recycler_view_gta is invalid. Received: " + tag);
      }
      case  86:{
        if ("layout/item_rv_ent_hotel_offer_gta_0".equals(tag)) {
          return new ItemRvEntHotelOfferGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rv_ent_hotel_offer_gta is invalid. Received: " + tag);
      }
      case  87:{
        // The tag keeps the double underscore of the layout name, while the class name
        // ItemSearchOfferSectionGtaBindingImpl has none. This is another place where the two
        // spellings differ and the tag must follow the resource name.
        if ("layout/item_search__offer_section_gta_0".equals(tag)) {
          return new ItemSearchOfferSectionGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search__offer_section_gta is invalid. Received: " + tag);
      }
      case  88:{
        if ("layout/item_search_history_gta_0".equals(tag)) {
          return new ItemSearchHistoryGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_history_gta is invalid. Received: " + tag);
      }
      case  89:{
        if ("layout/item_search_hitstory_travel_info_gta_0".equals(tag)) {
          return new ItemSearchHitstoryTravelInfoGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_hitstory_travel_info_gta is invalid. Received: " + tag);
      }
      case  90:{
        if ("layout/item_search_offers_v2_gta_0".equals(tag)) {
          return new ItemSearchOffersV2GtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_offers_v2_gta is invalid. Received: " + tag);
      }
      case  91:{
        if ("layout/item_search_result_gta_0".equals(tag)) {
          return new ItemSearchResultGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_result_gta is invalid. Received: " + tag);
      }
      case  92:{
        if ("layout/item_search_selected_location_name_gta_0".equals(tag)) {
          return new ItemSearchSelectedLocationNameGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_selected_location_name_gta is invalid. Received: " + tag);
      }
      case  93:{
        if ("layout/item_sort_option_gta_0".equals(tag)) {
          return new ItemSortOptionGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sort_option_gta is invalid. Received: " + tag);
      }
      case  94:{
        if ("layout/item_traveller_detail_in_out_date_edit_gta_0".equals(tag)) {
          return new ItemTravellerDetailInOutDateEditGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_traveller_detail_in_out_date_edit_gta is invalid. Received: " + tag);
      }
      case  95:{
        if ("layout/item_traveller_detail_location_edit_gta_0".equals(tag)) {
          return new ItemTravellerDetailLocationEditGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_traveller_detail_location_edit_gta is invalid. Received: " + tag);
      }
      case  96:{
        if ("layout/item_traveller_detail_rooms_option_gta_0".equals(tag)) {
          return new ItemTravellerDetailRoomsOptionGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_traveller_detail_rooms_option_gta is invalid. Received: " + tag);
      }
      case  97:{
        if ("layout/item_traveller_details_add_child_gta_0".equals(tag)) {
          return new ItemTravellerDetailsAddChildGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_traveller_details_add_child_gta is invalid. Received: " + tag);
      }
      case  98:{
        if ("layout/item_traveller_details_children_gta_0".equals(tag)) {
          return new ItemTravellerDetailsChildrenGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_traveller_details_children_gta is invalid. Received: " + tag);
      }
      case  99:{
        if ("layout/item_tv_wrap_gta_0".equals(tag)) {
          return new ItemTvWrapGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tv_wrap_gta is invalid. Received: " + tag);
      }
      case  100:{
        // Code 100 closes this block. The next code, 101, is sent to createBindingGroupThree by
        // getDataBinder.
        if ("layout/layout_dialog_webview_cookies_gta_0".equals(tag)) {
          return new LayoutDialogWebviewCookiesGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_dialog_webview_cookies_gta is invalid. Received: " + tag);
      }
    }
    // Reached only for a code outside 51 to 100, which getDataBinder never passes to this method.
    return null;
  }

  /**
   * Handles codes 101 to 104, with the same tag rule as the other two methods. New layouts could
   * take codes 105 to 150 as cases here without any change to the dispatch in getDataBinder.
   */
  private final ViewDataBinding createBindingGroupThree(DataBindingComponent component, View view, int internalId, Object tag){
    switch(internalId) {
      case  101:{
        if ("layout/layout_header_search_gta_0".equals(tag)) {
          return new LayoutHeaderSearchGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_header_search_gta is invalid. Received: " + tag);
      }
      case  102:{
        if ("layout/layout_header_title_gta_0".equals(tag)) {
          return new LayoutHeaderTitleGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_header_title_gta is invalid. Received: " + tag);
      }
      case  103:{
        if ("layout/layout_search_noresult_gta_0".equals(tag)) {
          return new LayoutSearchNoresultGtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_noresult_gta is invalid. Received: " + tag);
      }
      case  104:{
        // Highest code handled anywhere. It matches the last put into layoutCodes.
        if ("layout/menu_currency_list_gta_v2_0".equals(tag)) {
          return new MenuCurrencyListGtaV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_currency_list_gta_v2 is invalid. Received: " + tag);
      }
    }
    // A code in this block's range that has no case ends here and gives null.
    return null;
  }

  /**
   * Finds the binding for a single inflated root view. The view must not be null, since its tag is
   * read. An R.layout id that is not in layoutCodes gives null. A known id whose view has no tag
   * throws RuntimeException, and a known id with the wrong tag throws IllegalArgumentException
   * from the creation method. For example, R.layout.item_map_gta maps to code 76, and (76 - 1) /
   * 50 = 1. So createBindingGroupTwo checks for "layout/item_map_gta_0" and builds
   * ItemMapGtaBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A result of 0 means the id is not one of this class's layouts, because real codes start at
    // 1.
    int localizedLayoutId = layoutCodes.get(layoutId);
    // With this guard, an unknown id goes straight to null and never reaches the tag check.
    // Without it, an untagged view from a foreign layout would throw. The guard matters for
    // dispatch too: (0 - 1) / 50 is 0 under Java's truncating division, so code 0 would otherwise
    // land in the first block.
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed down, and the creation method compares it with the
      // expected string for the code.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag cannot be checked, so this fails before any
        // binding class is built.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 per creation method
      switch((localizedLayoutId - 1) / 50) {
        // Codes 1 to 50 give 0 here. For example, code 26 for fragment_hotel_map_gta gives 25 / 50
        // = 0.
        case 0: {
          return createBindingGroupOne(component, view, localizedLayoutId, tag);
        }
        // Codes 51 to 100 give 1 here. For example, code 100 gives 99 / 50 = 1.
        case 1: {
          return createBindingGroupTwo(component, view, localizedLayoutId, tag);
        }
        // Codes 101 to 104 give 2 here. For example, code 104 gives 103 / 50 = 2. A block index of
        // 3 or more matches no case and drops to the null below.
        case 2: {
          return createBindingGroupThree(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for ids missing from layoutCodes and for any block index that has no case.
    return null;
  }

  /**
   * Version for a layout whose root is made of several views. It returns null for a null or empty
   * array and for any id not in layoutCodes. For an id in the table it requires a tag on the first
   * view and throws if that tag is null. It builds no binding: every path that does not throw ends
   * in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array cannot raise
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table, with the same meaning of 0, as the single-view overload.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The tags on the other views are never looked at, and
      // this tag is not compared with any expected string.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for known ids whose first view has a tag and for unknown ids, so the result
    // does not tell these cases apart.
    return null;
  }

  /**
   * Looks up the R.layout id for a root view's tag string. It returns 0 for a null tag and for any
   * string not in the table, so callers can test the result against 0. For example,
   * "layout/item_map_gta_0" gives R.layout.item_map_gta, which getDataBinder then turns into code
   * 76.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns before InnerLayoutIdLookup is used, so a null tag does not cause that class to be
    // initialized.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys runs InnerLayoutIdLookup's static block, which fills all 104 entries
    // before this get returns.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes first because unboxing a null Integer would throw NullPointerException.
    // An unknown tag therefore gives 0 rather than an exception.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a property id used by the bindings into its name, for ids 0 to 65. SparseArray.get
   * returns null for an id with no entry, so ids such as 66 or -1 give null rather than throwing.
   * The value is returned without any further check.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the property-id names. Because it is a separate static class, its table is built on the
   * first convertBrIdToString call, not when DataBinderMapperImpl itself is initialized.
   */
  private static class InnerBrLookup {
    /**
     * 66 entries are put below, for ids 0 to 65. The capacity of 67 is only a starting size and
     * puts no limit on the keys.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(67);

    static {
      // Id 0 is named "_all". The other names are not in alphabetical order, so an id cannot be
      // worked out from a name's spelling and has to be read from this table.
      sKeys.put(0, "_all");
      sKeys.put(1, "date");
      sKeys.put(2, "modelEditInOutDate");
      sKeys.put(3, "adultsCount");
      sKeys.put(4, "endDateFormatted");
      sKeys.put(5, "roomOption");
      sKeys.put(6, "offersToDisplayItem");
      sKeys.put(7, "section");
      sKeys.put(8, "travelersCount");
      sKeys.put(9, "isHideLocation");
      sKeys.put(10, "offer");
      sKeys.put(11, "childSelectedAge");
      sKeys.put(12, "sortCounter");
      sKeys.put(13, "context");
      sKeys.put(14, "model");
      sKeys.put(15, "travelerBookingEnquiryText");
      sKeys.put(16, "aminatiesItem");
      sKeys.put(17, "modelEditTravelDetailSection");
      sKeys.put(18, "modelMerchantDetail");
      sKeys.put(19, "activityHomeClickHandler");
      sKeys.put(20, "itemXml");
      sKeys.put(21, "currentPosition");
      sKeys.put(22, "listUrl");
      sKeys.put(23, "persons");
      sKeys.put(24, "detailItem");
      sKeys.put(25, "travelerHomeText");
      sKeys.put(26, "isBottomBarEnable");
      sKeys.put(27, "logoImage");
      sKeys.put(28, "backNavigationArrow");
      sKeys.put(29, "dateDifferenceFormatted");
      sKeys.put(30, "detail");
      sKeys.put(31, "position");
      sKeys.put(32, "modelENTHotelDetailSectionsItem");
      sKeys.put(33, "activityHomeTileClickHandler");
      sKeys.put(34, "clickHandler");
      sKeys.put(35, "amenity");
      sKeys.put(36, "backgroundImage");
      sKeys.put(37, "destination");
      sKeys.put(38, "modelHomeSpeicalOfferItem");
      sKeys.put(39, "title");
      sKeys.put(40, "modelHomeSection");
      sKeys.put(41, "roomsItem");
      sKeys.put(42, "onItemClickListener");
      sKeys.put(43, "search");
      sKeys.put(44, "imageUrl");
      sKeys.put(45, "hotel");
      sKeys.put(46, "attribute");
      sKeys.put(47, "showHorizontalProgress");
      sKeys.put(48, "roomsCount");
      sKeys.put(49, "isShowBottomDetails");
      sKeys.put(50, "childrenCount");
      sKeys.put(51, "modelHomeMainBookingSearch");
      sKeys.put(52, "homeDataModel");
      sKeys.put(53, "isHotelDetail");
      sKeys.put(54, "modelHomeSectionItemListItem");
      sKeys.put(55, "dateDifferenceFormattedForCalender");
      sKeys.put(56, "modelUiConfig");
      sKeys.put(57, "counter");
      sKeys.put(58, "editClickListener");
      sKeys.put(59, "startDateFormatted");
      sKeys.put(60, "totalSize");
      sKeys.put(61, "obj");
      sKeys.put(62, "location");
      sKeys.put(63, "isProgress");
      sKeys.put(64, "travel");
      // Highest id in the table. convertBrIdToString returns null for any id above it.
      sKeys.put(65, "config");
    }
  }

  /**
   * Holds the tag-to-layout table that getLayoutId reads. Like InnerBrLookup, it is initialized on
   * first use, so a mapper that only builds bindings never fills it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds the same 104 layouts as layoutCodes, keyed by tag string instead of resource id. The
     * two tables and the case labels must list the same layouts for the round trip from tag to id
     * to code to binding to work. The capacity of 104 is the starting size of the HashMap, not a
     * count of entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(104);

    static {
      // Each key is "layout/" followed by the resource name and "_0", the same string the matching
      // case compares against. Changing the spelling in one place but not the other makes
      // getLayoutId and getDataBinder disagree about that layout.
      sKeys.put("layout/activity_all_deal_0", com.zalmefen.getaways.R.layout.activity_all_deal);
      sKeys.put("layout/activity_aminity_gta_0", com.zalmefen.getaways.R.layout.activity_aminity_gta);
      sKeys.put("layout/activity_booking_inquiry_gta_0", com.zalmefen.getaways.R.layout.activity_booking_inquiry_gta);
      sKeys.put("layout/activity_filters_gta_0", com.zalmefen.getaways.R.layout.activity_filters_gta);
      sKeys.put("layout/activity_gallery_gta_0", com.zalmefen.getaways.R.layout.activity_gallery_gta);
      sKeys.put("layout/activity_gallery_image_slider_gta_0", com.zalmefen.getaways.R.layout.activity_gallery_image_slider_gta);
      sKeys.put("layout/activity_get_away_direction_gta_0", com.zalmefen.getaways.R.layout.activity_get_away_direction_gta);
      sKeys.put("layout/activity_get_away_search_gta_0", com.zalmefen.getaways.R.layout.activity_get_away_search_gta);
      sKeys.put("layout/activity_get_aways_ent_hotel_detail_gta_0", com.zalmefen.getaways.R.layout.activity_get_aways_ent_hotel_detail_gta);
      sKeys.put("layout/activity_get_aways_home_gta_0", com.zalmefen.getaways.R.layout.activity_get_aways_home_gta);
      sKeys.put("layout/activity_hotel_detail_description_gta_0", com.zalmefen.getaways.R.layout.activity_hotel_detail_description_gta);
      sKeys.put("layout/activity_hotel_detail_v2_gta_0", com.zalmefen.getaways.R.layout.activity_hotel_detail_v2_gta);
      sKeys.put("layout/activity_hotel_listing_gta_0", com.zalmefen.getaways.R.layout.activity_hotel_listing_gta);
      sKeys.put("layout/activity_hotel_sublisting_gta_0", com.zalmefen.getaways.R.layout.activity_hotel_sublisting_gta);
      sKeys.put("layout/activity_my_booking_gta_0", com.zalmefen.getaways.R.layout.activity_my_booking_gta);
      sKeys.put("layout/activity_traveller_detail_gta_0", com.zalmefen.getaways.R.layout.activity_traveller_detail_gta);
      sKeys.put("layout/collage_five_with_two_horizontal_0", com.zalmefen.getaways.R.layout.collage_five_with_two_horizontal);
      sKeys.put("layout/collage_four_with_one_horizontal_0", com.zalmefen.getaways.R.layout.collage_four_with_one_horizontal);
      sKeys.put("layout/collage_one_vertical_0", com.zalmefen.getaways.R.layout.collage_one_vertical);
      sKeys.put("layout/collage_three_with_one_horizontal_0", com.zalmefen.getaways.R.layout.collage_three_with_one_horizontal);
      sKeys.put("layout/collage_two_vertical_0", com.zalmefen.getaways.R.layout.collage_two_vertical);
      sKeys.put("layout/dialog_getaway_session_expire_gta_0", com.zalmefen.getaways.R.layout.dialog_getaway_session_expire_gta);
      sKeys.put("layout/dialog_getaway_sort_option_gta_0", com.zalmefen.getaways.R.layout.dialog_getaway_sort_option_gta);
      sKeys.put("layout/dialog_getaway_traveller_detail_gta_0", com.zalmefen.getaways.R.layout.dialog_getaway_traveller_detail_gta);
      sKeys.put("layout/fragment_filters_dialog_gta_0", com.zalmefen.getaways.R.layout.fragment_filters_dialog_gta);
      sKeys.put("layout/fragment_hotel_map_gta_0", com.zalmefen.getaways.R.layout.fragment_hotel_map_gta);
      sKeys.put("layout/fragment_my_booking_gta_0", com.zalmefen.getaways.R.layout.fragment_my_booking_gta);
      sKeys.put("layout/item_all_deals_gta_0", com.zalmefen.getaways.R.layout.item_all_deals_gta);
      sKeys.put("layout/item_amenities_ent_hotel_detail_gta_0", com.zalmefen.getaways.R.layout.item_amenities_ent_hotel_detail_gta);
      sKeys.put("layout/item_amenities_filter_gta_0", com.zalmefen.getaways.R.layout.item_amenities_filter_gta);
      sKeys.put("layout/item_amenities_gta_0", com.zalmefen.getaways.R.layout.item_amenities_gta);
      sKeys.put("layout/item_amenities_hotel_detail_gta_0", com.zalmefen.getaways.R.layout.item_amenities_hotel_detail_gta);
      sKeys.put("layout/item_amenities_more_hotel_detail_gta_0", com.zalmefen.getaways.R.layout.item_amenities_more_hotel_detail_gta);
      sKeys.put("layout/item_amenities_section_ent_hotel_gta_0", com.zalmefen.getaways.R.layout.item_amenities_section_ent_hotel_gta);
      sKeys.put("layout/item_amenities_section_hotel_detail_gta_0", com.zalmefen.getaways.R.layout.item_amenities_section_hotel_detail_gta);
      sKeys.put("layout/item_booking_enquiry_offer_gta_0", com.zalmefen.getaways.R.layout.item_booking_enquiry_offer_gta);
      sKeys.put("layout/item_booking_no_record_gta_0", com.zalmefen.getaways.R.layout.item_booking_no_record_gta);
      sKeys.put("layout/item_currency_dropdown_gta_0", com.zalmefen.getaways.R.layout.item_currency_dropdown_gta);
      sKeys.put("layout/item_empty_viewholder_gta_0", com.zalmefen.getaways.R.layout.item_empty_viewholder_gta);
      sKeys.put("layout/item_ent_hotel_detail_exclusive_offer_gta_0", com.zalmefen.getaways.R.layout.item_ent_hotel_detail_exclusive_offer_gta);
      sKeys.put("layout/item_ent_hotel_detail_room_options_exclusive_offer_gta_0", com.zalmefen.getaways.R.layout.item_ent_hotel_detail_room_options_exclusive_offer_gta);
      sKeys.put("layout/item_filter_price_range_gta_0", com.zalmefen.getaways.R.layout.item_filter_price_range_gta);
      sKeys.put("layout/item_filter_search_gta_0", com.zalmefen.getaways.R.layout.item_filter_search_gta);
      sKeys.put("layout/item_filter_title_gta_0", com.zalmefen.getaways.R.layout.item_filter_title_gta);
      sKeys.put("layout/item_gallery_image_gta_v_2_0", com.zalmefen.getaways.R.layout.item_gallery_image_gta_v_2);
      sKeys.put("layout/item_gallery_image_slider_gta_0", com.zalmefen.getaways.R.layout.item_gallery_image_slider_gta);
      sKeys.put("layout/item_getaways_ent_hotel_features_section_gta_0", com.zalmefen.getaways.R.layout.item_getaways_ent_hotel_features_section_gta);
      sKeys.put("layout/item_getaways_ent_hotel_offers_section_gta_0", com.zalmefen.getaways.R.layout.item_getaways_ent_hotel_offers_section_gta);
      sKeys.put("layout/item_home_header_gta_0", com.zalmefen.getaways.R.layout.item_home_header_gta);
      sKeys.put("layout/item_home_mybooking_gta_v2_0", com.zalmefen.getaways.R.layout.item_home_mybooking_gta_v2);
      sKeys.put("layout/item_home_recently_viewes_child_v2_gta_0", com.zalmefen.getaways.R.layout.item_home_recently_viewes_child_v2_gta);
      sKeys.put("layout/item_home_recently_viewes_v2_gta_0", com.zalmefen.getaways.R.layout.item_home_recently_viewes_v2_gta);
      sKeys.put("layout/item_home_section_recent_searche_info_gta_0", com.zalmefen.getaways.R.layout.item_home_section_recent_searche_info_gta);
      sKeys.put("layout/item_home_special_offers_child_v2_gta_0", com.zalmefen.getaways.R.layout.item_home_special_offers_child_v2_gta);
      sKeys.put("layout/item_home_special_offers_v2_gta_0", com.zalmefen.getaways.R.layout.item_home_special_offers_v2_gta);
      sKeys.put("layout/item_home_upcoming_booking_v2_gta_0", com.zalmefen.getaways.R.layout.item_home_upcoming_booking_v2_gta);
      sKeys.put("layout/item_hotel_detail_descriptions_gta_0", com.zalmefen.getaways.R.layout.item_hotel_detail_descriptions_gta);
      sKeys.put("layout/item_hotel_detail_exclusive_offer_gta_0", com.zalmefen.getaways.R.layout.item_hotel_detail_exclusive_offer_gta);
      sKeys.put("layout/item_hotel_detail_long_descriptions_gta_0", com.zalmefen.getaways.R.layout.item_hotel_detail_long_descriptions_gta);
      sKeys.put("layout/item_hotel_detail_room_options_attribute_gta_0", com.zalmefen.getaways.R.layout.item_hotel_detail_room_options_attribute_gta);
      sKeys.put("layout/item_hotel_detail_room_options_gta_0", com.zalmefen.getaways.R.layout.item_hotel_detail_room_options_gta);
      sKeys.put("layout/item_hotel_detail_rooms_gta_0", com.zalmefen.getaways.R.layout.item_hotel_detail_rooms_gta);
      sKeys.put("layout/item_hotel_detail_rooms_section_gta_0", com.zalmefen.getaways.R.layout.item_hotel_detail_rooms_section_gta);
      sKeys.put("layout/item_hotel_list_filter_menu_gta_0", com.zalmefen.getaways.R.layout.item_hotel_list_filter_menu_gta);
      sKeys.put("layout/item_hotel_listing_exclusive_offer_gta_v_2_0", com.zalmefen.getaways.R.layout.item_hotel_listing_exclusive_offer_gta_v_2);
      sKeys.put("layout/item_hotel_listing_exclusive_offer_more_item_gta_v_2_0", com.zalmefen.getaways.R.layout.item_hotel_listing_exclusive_offer_more_item_gta_v_2);
      sKeys.put("layout/item_hotel_listing_exclusive_offer_recyclerview_gta_v_2_0", com.zalmefen.getaways.R.layout.item_hotel_listing_exclusive_offer_recyclerview_gta_v_2);
      sKeys.put("layout/item_hotel_listing_gta_v_2_0", com.zalmefen.getaways.R.layout.item_hotel_listing_gta_v_2);
      sKeys.put("layout/item_hotel_listing_header_gta_0", com.zalmefen.getaways.R.layout.item_hotel_listing_header_gta);
      sKeys.put("layout/item_include_ent_hotel_detail_info_v2_gta_0", com.zalmefen.getaways.R.layout.item_include_ent_hotel_detail_info_v2_gta);
      sKeys.put("layout/item_include_ent_hotel_detail_location_v2_gta_0", com.zalmefen.getaways.R.layout.item_include_ent_hotel_detail_location_v2_gta);
      sKeys.put("layout/item_include_ent_hotel_detail_travel_detail_v2_gta_0", com.zalmefen.getaways.R.layout.item_include_ent_hotel_detail_travel_detail_v2_gta);
      sKeys.put("layout/item_include_hotel_detail_info_v2_gta_0", com.zalmefen.getaways.R.layout.item_include_hotel_detail_info_v2_gta);
      sKeys.put("layout/item_include_hotel_detail_location_v2_gta_0", com.zalmefen.getaways.R.layout.item_include_hotel_detail_location_v2_gta);
      sKeys.put("layout/item_include_hotel_detail_travel_detail_v2_gta_0", com.zalmefen.getaways.R.layout.item_include_hotel_detail_travel_detail_v2_gta);
      sKeys.put("layout/item_map_gta_0", com.zalmefen.getaways.R.layout.item_map_gta);
      sKeys.put("layout/item_my_booking_gta_v_2_0", com.zalmefen.getaways.R.layout.item_my_booking_gta_v_2);
      sKeys.put("layout/item_offer_additinal_attribute_gta_0", com.zalmefen.getaways.R.layout.item_offer_additinal_attribute_gta);
      sKeys.put("layout/item_popular_search_gta_0", com.zalmefen.getaways.R.layout.item_popular_search_gta);
      sKeys.put("layout/item_popular_search_locaiton_data_gta_0", com.zalmefen.getaways.R.layout.item_popular_search_locaiton_data_gta);
      sKeys.put("layout/item_recent_search_section_gta_0", com.zalmefen.getaways.R.layout.item_recent_search_section_gta);
      sKeys.put("layout/item_recent_searches_child_attributed_list_v2_gta_0", com.zalmefen.getaways.R.layout.item_recent_searches_child_attributed_list_v2_gta);
      sKeys.put("layout/item_recent_searches_child_v2_gta_0", com.zalmefen.getaways.R.layout.item_recent_searches_child_v2_gta);
      sKeys.put("layout/item_recent_searches_v2_gta_0", com.zalmefen.getaways.R.layout.item_recent_searches_v2_gta);
      sKeys.put("layout/item_recycler_view_gta_0", com.zalmefen.getaways.R.layout.item_recycler_view_gta);
      sKeys.put("layout/item_rv_ent_hotel_offer_gta_0", com.zalmefen.getaways.R.layout.item_rv_ent_hotel_offer_gta);
      // The key keeps the double underscore of item_search__offer_section_gta, so it maps to the
      // same resource id that layoutCodes gives code 87.
      sKeys.put("layout/item_search__offer_section_gta_0", com.zalmefen.getaways.R.layout.item_search__offer_section_gta);
      sKeys.put("layout/item_search_history_gta_0", com.zalmefen.getaways.R.layout.item_search_history_gta);
      sKeys.put("layout/item_search_hitstory_travel_info_gta_0", com.zalmefen.getaways.R.layout.item_search_hitstory_travel_info_gta);
      sKeys.put("layout/item_search_offers_v2_gta_0", com.zalmefen.getaways.R.layout.item_search_offers_v2_gta);
      sKeys.put("layout/item_search_result_gta_0", com.zalmefen.getaways.R.layout.item_search_result_gta);
      sKeys.put("layout/item_search_selected_location_name_gta_0", com.zalmefen.getaways.R.layout.item_search_selected_location_name_gta);
      sKeys.put("layout/item_sort_option_gta_0", com.zalmefen.getaways.R.layout.item_sort_option_gta);
      sKeys.put("layout/item_traveller_detail_in_out_date_edit_gta_0", com.zalmefen.getaways.R.layout.item_traveller_detail_in_out_date_edit_gta);
      sKeys.put("layout/item_traveller_detail_location_edit_gta_0", com.zalmefen.getaways.R.layout.item_traveller_detail_location_edit_gta);
      sKeys.put("layout/item_traveller_detail_rooms_option_gta_0", com.zalmefen.getaways.R.layout.item_traveller_detail_rooms_option_gta);
      sKeys.put("layout/item_traveller_details_add_child_gta_0", com.zalmefen.getaways.R.layout.item_traveller_details_add_child_gta);
      sKeys.put("layout/item_traveller_details_children_gta_0", com.zalmefen.getaways.R.layout.item_traveller_details_children_gta);
      sKeys.put("layout/item_tv_wrap_gta_0", com.zalmefen.getaways.R.layout.item_tv_wrap_gta);
      sKeys.put("layout/layout_dialog_webview_cookies_gta_0", com.zalmefen.getaways.R.layout.layout_dialog_webview_cookies_gta);
      sKeys.put("layout/layout_header_search_gta_0", com.zalmefen.getaways.R.layout.layout_header_search_gta);
      sKeys.put("layout/layout_header_title_gta_0", com.zalmefen.getaways.R.layout.layout_header_title_gta);
      sKeys.put("layout/layout_search_noresult_gta_0", com.zalmefen.getaways.R.layout.layout_search_noresult_gta);
      // Last entry. Here, in layoutCodes, and among the case labels the count is 104 each.
      sKeys.put("layout/menu_currency_list_gta_v2_0", com.zalmefen.getaways.R.layout.menu_currency_list_gta_v2);
    }
  }
}
