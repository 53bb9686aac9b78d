/*
 * Shows one home-screen section as a row of tiles, where every tile in the adapter uses the layout
 * for that section's kind: recently viewed hotels, recent searches or hotel banners. A caller
 * passes a ModelHomeSection to setData, which copies its items into the adapter's list and picks
 * the view type for every position from the section identifier. Each holder binds one
 * ModelHomeSectionItem and sizes its tile from the screen width so that neighbouring tiles peek in
 * from the side. Taps reach the shared ActivityHomeTileClickHandler, which logs an analytics event
 * and opens a deep link or the all-deals screen.
 */
package com.zalmefen.getaways.adaptors.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zalmefen.getaways.R
import com.zalmefen.getaways.ViewHolders.EmptyViewHolder
import com.zalmefen.getaways.activites.ActivityGetAwayAllDealsActivity
import com.zalmefen.getaways.adaptors.RecentSearchAttributeAdaptor
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsEvents
import com.zalmefen.getaways.analyticshandlers.EnumAnalyticsScreens
import com.zalmefen.getaways.databinding.ItemHomeRecentlyViewesChildV2GtaBinding
import com.zalmefen.getaways.databinding.ItemHomeSpecialOffersChildV2GtaBinding
import com.zalmefen.getaways.databinding.ItemRecentSearchesChildV2GtaBinding
import com.zalmefen.getaways.enums.HomeSectionsIdentifiersEnum
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration
import com.zalmefen.getaways.models.home.ModelHomeSection
import com.zalmefen.getaways.models.home.ModelHomeSectionItem
import java.net.URLDecoder
import org.json.JSONObject

/**
 * The Activity is used to read dimensions and strings, to start activities from clicks, and to get
 * the window service at construction time.
 */
class AdaptorGetAwaysHomeSectionTiles(var activityContext: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setData runs, so getItemViewType returns 0 and every row becomes an empty
     * view before then.
     */
    private var modelHomeSection: ModelHomeSection? = null
    /**
     * Typed as Any, but the bind and click code casts each entry to ModelHomeSectionItem.
     */
    private var dataList: ArrayList<Any> = ArrayList()

    /**
     * A single instance is shared by every holder this adapter creates, so all tiles route taps
     * through the same handler.
     */
    private val clickHandler: ActivityHomeTileClickHandler = ActivityHomeTileClickHandler()


    init {
        //SCREEN_WIDTH
        val viewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()


        val displayMetrics = DisplayMetrics()
        (activityContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                .getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The type depends only on the section and not on the position, so all rows share one layout;
     * for example, a recent-searches section gives every position
     * SECTION_RECENT_SEARCHES.intIdentifier, and an unknown identifier gives 0.
     */
    override fun getItemViewType(position: Int): Int {

        when (modelHomeSection?.sectionIdentifier) {
            HomeSectionsIdentifiersEnum.SECTION_RECENT_HOTELS.identifer -> {
                return HomeSectionsIdentifiersEnum.SECTION_RECENT_HOTELS.intIdentifier
            }
            HomeSectionsIdentifiersEnum.SECTION_RECENT_SEARCHES.identifer -> {
                return HomeSectionsIdentifiersEnum.SECTION_RECENT_SEARCHES.intIdentifier
            }
            HomeSectionsIdentifiersEnum.SECTION_HOTEL_BANNER.identifer -> {
                return HomeSectionsIdentifiersEnum.SECTION_HOTEL_BANNER.intIdentifier
            }
            else -> {
                return 0
            }

        }
    }

    /**
     * Holders from the empty fallback match none of these branches and get no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderRecentHotelItem) {
            holder.binding.modelHomeSpeicalOfferItem = dataList.getOrNull(position) as ModelHomeSectionItem
        } else if (holder is ViewHolderHotelBanner) {
            holder.setData(dataList.getOrNull(position) as ModelHomeSectionItem)
        } else if (holder is ViewHolderRecentSearchItemV2) {
            holder.setData(dataList.getOrNull(position) as ModelHomeSectionItem)
        }
    }

    /**
     * Each view type maps to its own data-binding layout; any other type, including 0, gets a bare
     * View so the list can still lay out.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == HomeSectionsIdentifiersEnum.SECTION_RECENT_HOTELS.intIdentifier) {
            val binding: ItemHomeRecentlyViewesChildV2GtaBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_home_recently_viewes_child_v2_gta, parent, false)
            return ViewHolderRecentHotelItem(binding)
        } else if (viewType == HomeSectionsIdentifiersEnum.SECTION_RECENT_SEARCHES.intIdentifier) {
            val binding: ItemRecentSearchesChildV2GtaBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_recent_searches_child_v2_gta, parent, false)
            return ViewHolderRecentSearchItemV2(binding)
        } else if (viewType == HomeSectionsIdentifiersEnum.SECTION_HOTEL_BANNER.intIdentifier) {
            val binding: ItemHomeSpecialOffersChildV2GtaBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_home_special_offers_child_v2_gta, parent, false)
            return ViewHolderHotelBanner(binding)
        } else {
            return EmptyViewHolder(View(parent.context))
        }
    }


    /**
     * The items are copied into dataList, so later changes to the model's list are not seen until
     * setData is called again. A null sectionList leaves the adapter empty.
     */
    fun setData(modelHomeSection: ModelHomeSection) {
        this.modelHomeSection = modelHomeSection
        // Clearing first keeps items from an earlier section from being left behind, because the
        // list is reused rather than replaced.
        this.dataList.clear()
        if (modelHomeSection.sectionList != null) {
            this.dataList.addAll(modelHomeSection.sectionList!!)
        }
        notifyDataSetChanged()
    }

    /**
     * The layout receives the click handler through data binding; onBindViewHolder then sets the
     * item on the same binding.
     */
    inner class ViewHolderRecentHotelItem(var binding: ItemHomeRecentlyViewesChildV2GtaBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.activityHomeTileClickHandler = clickHandler

        }
    }

    /**
     * Has its own click listener on cvRecentSearch and a nested horizontal list of the item's
     * attributes.
     */
    inner class ViewHolderRecentSearchItemV2(var binding: ItemRecentSearchesChildV2GtaBinding) : RecyclerView.ViewHolder(binding.root) {
        var measuredWidth: Int = 0
        /**
         * Read when the holder is built, before setData changes any padding, so non-last tiles can
         * get back the layout's own right padding after a recycled holder was last used at the end
         * of the list.
         */
        private val defaultPaddingRight: Int = binding.root.paddingRight

        init {
            // The position is read at click time rather than bind time so it follows moves;
            // NO_POSITION is skipped because the holder is then not tied to any row.
            binding.cvRecentSearch.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (adapterPosition != RecyclerView.NO_POSITION) clickHandler.onRecentSearchClick(dataList.get(adapterPosition) as ModelHomeSectionItem)
                }
            })
            // Full screen width in pixels, used below as the base for tile width.
            val displayMetrics = itemView.context.resources.displayMetrics
            measuredWidth = displayMetrics.widthPixels
        }

        /**
         * A single tile fills the row and gets the d_16_getaway inset on both sides. With several
         * tiles, each gets a left inset, only the last also gets a right inset, and each is
         * narrowed so the next one shows.
         */
        fun setData(section: ModelHomeSectionItem) {
            if (itemCount == 1) {
                binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.root.setPadding(activityContext.resources.getDimensionPixelOffset(R.dimen.d_16_getaway), binding.root.paddingTop, activityContext.resources.getDimensionPixelOffset(R.dimen.d_16_getaway), binding.root.paddingBottom)
            } else {
                // Padding is set on every bind, in both branches, because holders are recycled
                // between the last position and other positions.
                if (adapterPosition == itemCount - 1) {
                    binding.root.setPadding(activityContext.resources.getDimensionPixelOffset(R.dimen.d_16_getaway), binding.root.paddingTop, activityContext.resources.getDimensionPixelOffset(R.dimen.d_16_getaway), binding.root.paddingBottom)
                } else {
                    binding.root.setPadding(activityContext.resources.getDimensionPixelOffset(R.dimen.d_16_getaway), binding.root.paddingTop, defaultPaddingRight, binding.root.paddingBottom)
                }
                // The width is reassigned through setLayoutParams so the new width takes effect on
                // the view.
                if (measuredWidth > 0) {

                    var params = binding.root.layoutParams as RecyclerView.LayoutParams
                    // Two thirds of the screen, using integer division; on a 1080 px screen the
                    // tile is 1080 - 360 = 720 px wide.
                    params.width = measuredWidth - measuredWidth / 3
                    binding.root.layoutParams = params
                }
            }
            binding.modelHomeSpeicalOfferItem = section
            // A new layout manager and adaptor are attached on every bind, so a recycled holder
            // shows the attributes of the item it is bound to now.
            binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            val adaptor = RecentSearchAttributeAdaptor(section.listAttr, section)
            binding.recyclerView.adapter = adaptor
        }

    }


    /**
     * Follows the same padding and width rules as the recent-search tile, but with a wider tile
     * and click handling done through the binding.
     */
    inner class ViewHolderHotelBanner(var binding: ItemHomeSpecialOffersChildV2GtaBinding) : RecyclerView.ViewHolder(binding.root) {
        var measuredWidth: Int = 0
        private val defaultPaddingRight: Int = binding.root.paddingRight

        init {
            binding.activityHomeTileClickHandler = clickHandler
            val displayMetrics = itemView.context.resources.displayMetrics
            measuredWidth = displayMetrics.widthPixels
        }

        fun setData(section: ModelHomeSectionItem) {
            if (itemCount == 1) {
                binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.root.setPadding(activityContext.resources.getDimensionPixelOffset(R.dimen.d_16_getaway), binding.root.paddingTop, activityContext.resources.getDimensionPixelOffset(R.dimen.d_16_getaway), binding.root.paddingBottom)
            } else {
                if (adapterPosition == itemCount - 1) {
                    binding.root.setPadding(activityContext.resources.getDimensionPixelOffset(R.dimen.d_16_getaway), binding.root.paddingTop, activityContext.resources.getDimensionPixelOffset(R.dimen.d_16_getaway), binding.root.paddingBottom)
                } else {
                    binding.root.setPadding(activityContext.resources.getDimensionPixelOffset(R.dimen.d_16_getaway), binding.root.paddingTop, defaultPaddingRight, binding.root.paddingBottom)
                }
                if (measuredWidth > 0) {

                    var params = binding.root.layoutParams as RecyclerView.LayoutParams
                    // Eight ninths of the screen, so banners are wider than recent-search tiles;
                    // on 1080 px this is 1080 - 120 = 960 px.
                    params.width = measuredWidth - measuredWidth / 9
                    binding.root.layoutParams = params
                }
            }
            binding.modelHomeSpeicalOfferItem = section
        }
    }


    /**
     * It is an inner class, so it can reach activityContext and dataList.
     */
    inner class ActivityHomeTileClickHandler {

        /**
         * The CLICK_AD_BANNER event is logged before navigation, so it is sent even if opening the
         * link fails.
         */
        fun onSpecialOfferClick(modelHomeSectionItem: ModelHomeSectionItem?) {
            val eventData = JSONObject()
            eventData.put("entity_id", modelHomeSectionItem?.entityId)
            AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.HOME.getIdentifier(), EnumAnalyticsEvents.CLICK_AD_BANNER.getIdentifier(), eventData, false)
            // A deep link is followed only when should_open_deeplink is true and the link is not
            // blank; otherwise the item's apiParams are handed to the all-deals screen.
            if (modelHomeSectionItem?.should_open_deeplink == true && !modelHomeSectionItem?.deepLink.isNullOrBlank()) {
                try {
                    // The scheme check uses the raw link. Spaces are removed before URL decoding,
                    // and decoding turns any '+' into a space. Links in the app's own scheme go to
                    // an implicit intent whose action is the package name plus ".GETAWAYS"; others
                    // use ACTION_VIEW. A missing target activity or bad percent-encoding throws,
                    // and the catch below swallows it.
                    if (modelHomeSectionItem?.deepLink!!.startsWith(activityContext.resources.getString(R.string.app_scheme_travelsdk))) {
                        activityContext.startActivity(Intent(activityContext.packageName + ".GETAWAYS", Uri.parse(URLDecoder.decode(modelHomeSectionItem?.deepLink?.replace(" ", ""), "UTF-8"))))
                    } else {
                        activityContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(URLDecoder.decode(modelHomeSectionItem?.deepLink?.replace(" ", ""), "UTF-8"))))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // This path runs even when apiParams is null; the extra is then stored as null.
                val intent = Intent(activityContext, ActivityGetAwayAllDealsActivity::class.java)
                intent.putExtra("apiParams", modelHomeSectionItem?.apiParams)
                activityContext.startActivity(intent)
            }
        }

        /**
         * Opens the same deep-link routing as the banner click, but only when a non-blank link
         * exists; a blank link does nothing except log.
         */
        fun onRecentSearchClick(modelHomeSectionItemDeepLink: ModelHomeSectionItem?) {
            try {
                if (modelHomeSectionItemDeepLink?.deepLink.isNullOrBlank().not()) {
                    if (modelHomeSectionItemDeepLink?.deepLink!!.startsWith(activityContext.resources.getString(R.string.app_scheme_travelsdk))) {
                        activityContext.startActivity(Intent(activityContext.packageName + ".GETAWAYS", Uri.parse(URLDecoder.decode(modelHomeSectionItemDeepLink?.deepLink?.replace(" ", ""), "UTF-8"))))
                    } else {
                        activityContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(URLDecoder.decode(modelHomeSectionItemDeepLink?.deepLink?.replace(" ", ""), "UTF-8"))))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The event is logged after the try block, so it is sent whether navigation ran, was
            // skipped or threw. Its payload comes from FilterUserConfiguration rather than from
            // the tapped item.
            AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.HOME.getIdentifier(), EnumAnalyticsEvents.CLICK_RECENT_SEARCH.getIdentifier(), FilterUserConfiguration.getBookingInformation(), true)

        }


        /**
         * Uses the same link routing as onRecentSearchClick, then always logs a CLICK_HOTEL event
         * for the item.
         */
        fun onRecentHotelClick(modelHomeSectionItemDeepLink: ModelHomeSectionItem?) {
            try {
                if (modelHomeSectionItemDeepLink?.deepLink.isNullOrBlank().not()) {
                    if (modelHomeSectionItemDeepLink?.deepLink!!.startsWith(activityContext.resources.getString(R.string.app_scheme_travelsdk))) {
                        activityContext.startActivity(Intent(activityContext.packageName + ".GETAWAYS", Uri.parse(URLDecoder.decode(modelHomeSectionItemDeepLink?.deepLink?.replace(" ", ""), "UTF-8"))))
                    } else {
                        activityContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(URLDecoder.decode(modelHomeSectionItemDeepLink?.deepLink?.replace(" ", ""), "UTF-8"))))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            logHotelClick(modelHomeSectionItemDeepLink)
        }

        private fun logHotelClick(modelHomeSectionItemDeepLink: ModelHomeSectionItem?) {
            val bookingInformation = org.json.JSONObject()
            bookingInformation.put("hotel_id", modelHomeSectionItemDeepLink?.hotel_id)
            if (TextUtils.isEmpty(modelHomeSectionItemDeepLink?.search_position)) {
                // When the item has no search_position, its 1-based index in dataList is used
                // instead; for example, the third tile gives 3, and an item not found in the list
                // gives -1 + 1 = 0.
                bookingInformation.put("search_position", dataList.indexOf(modelHomeSectionItemDeepLink as Any?) + 1)
            } else {
                bookingInformation.put("search_position", modelHomeSectionItemDeepLink?.search_position)
            }
            bookingInformation.put("soure_type", modelHomeSectionItemDeepLink?.analytics_source_type)
            bookingInformation.put("sort_type", modelHomeSectionItemDeepLink?.sortType)

            AnalyticsEventJsonHandler.logEvent(EnumAnalyticsScreens.HOME.getIdentifier(), EnumAnalyticsEvents.CLICK_HOTEL.getIdentifier(), bookingInformation, true)
        }


    }
}
