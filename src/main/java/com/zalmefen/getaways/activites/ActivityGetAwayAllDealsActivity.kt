/*
 * Shows a paged list of special-offer deals from the server, along with a headline section and an
 * optional terms-and-conditions link. onCreate reads optional request filters from the intent and
 * attaches an adapter to a shared mutable list. It then fetches the first page, and a scroll
 * listener fetches later pages once the list reaches its bottom. Each response is appended to
 * listDeals, the adapter is told which range was inserted, and loadedCount advances; that count is
 * sent as the offset of the next request. Tapping a deal opens one of two detail screens, chosen
 * by item.isHww.
 */
package com.zalmefen.getaways.activites

import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.TextView

import com.zalmefen.getaways.R
import com.zalmefen.getaways.adaptors.AdapterDealsAll
import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.customizations.AppCompatTransparentBaseActivity
import com.zalmefen.getaways.databinding.ActivityAllDealBinding
import com.zalmefen.getaways.dialoges.DialogGetAwayAlert
import com.zalmefen.getaways.dialoges.WebViewDialogForCookies
import com.zalmefen.getaways.interfaces.OnOkClickedListener
import com.zalmefen.getaways.interfaces.VolleyCallListener
import com.zalmefen.getaways.models.configurationdata.Configuration
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationData
import com.zalmefen.getaways.models.deals.DealsBaseModel
import com.zalmefen.getaways.models.deals.SpecialOffersSection
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration
import com.zalmefen.getaways.utils.Connectivity
import com.zalmefen.getaways.utils.Constants

import kotlinx.android.synthetic.main.activity_all_deal.*

class ActivityGetAwayAllDealsActivity : AppCompatTransparentBaseActivity(), AdapterDealsAll.OnItemClickListener {

    lateinit var binding: ActivityAllDealBinding

    // Starts false and becomes true only after a response that carries at least one deal, so an
    // empty page stops further paging.
    private var canLoadMore = false
    // Offset passed to the API; after each response it equals listDeals.size.
    private var loadedCount: Int = 0
    private lateinit var listDeals: MutableList<SpecialOffersSection>
    private lateinit var adopterDeals: AdapterDealsAll
    private val apiTag = "ActivityGetAwaysAllDeals"

    // Filters sent with every request; onCreate replaces them with the "apiParams" extra when the
    // intent has extras.
    private var apiParams: HashMap<String, String> = HashMap()

    var uiConfigData: ModelConfigurationData? = Configuration.getConfig()


    // Holds the last non-null response; MyClick reads the terms link from it, so until a response
    // arrives it is a default-constructed model.
    var apiResponse: DealsBaseModel = DealsBaseModel()


    // Without a connection, an alert whose OK button finishes the activity is shown, including
    // when a scroll triggered the call, so losing connectivity while paging closes the screen.
    private fun checkConnectionAndFetch() {
        if (Connectivity.isConnected(this@ActivityGetAwayAllDealsActivity)) {
            api()
        } else {
            val message = resources.getString(R.string.no_internet_connection)
            val onOkClicked = object : OnOkClickedListener{
                override fun onOkClicked() {
                    finish()
                }

                override fun onCancelClicked() {

                }

            }
            DialogGetAwayAlert(this@ActivityGetAwayAllDealsActivity,  "", message, false, onOkClicked).show()
        }
    }

    private fun addScrollListener() {
        rvAlDeals.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) being false means the list is at its bottom; isProgress
                // is set in api() and cleared in both callbacks, so a second request cannot start
                // while one is in flight.
                if (!recyclerView.canScrollVertically(1) && !binding.isProgress!! && canLoadMore) {
                    bottomProgressBarDeals.visibility = View.VISIBLE
                    checkConnectionAndFetch()
                }
            }
        })
    }


    // Handles the close button and the terms text; other view ids are ignored.
    fun MyClick(view: View, value: String) {

        when (view.id) {
            com.zalmefen.getaways.R.id.ivClose -> {
                finish()
            }
            com.zalmefen.getaways.R.id.tvTermsConditions -> {

                // The web dialog opens only for a non-null, non-empty link taken from the most
                // recent response.
                if (apiResponse.data.specialOffers.headlineSection.termsAndConditionsLink != null  &&  apiResponse.data.specialOffers.headlineSection.termsAndConditionsLink!= "") {
                    val dialogWebView = WebViewDialogForCookies(this)
                    dialogWebView.setCanceledOnTouchOutside(true)
                    dialogWebView.loadPage(apiResponse.data.specialOffers.headlineSection.termsAndConditionsLink)
                    dialogWebView.show()
                }

            }
        }
    }

    // Requests the page that starts at loadedCount and updates the progress flag, the bottom
    // spinner and the list from the result.
    fun api() {
        binding.isProgress = true
        GetAwaysApisController.getSpecilOffersApi(apiTag, loadedCount, apiParams, object : VolleyCallListener<DealsBaseModel> {

            override fun onError(errorModel: DealsBaseModel?) {
                // Both callbacks return early once the activity is finishing, so no views or
                // dialogs are touched after finish().
                if(this@ActivityGetAwayAllDealsActivity.isFinishing) return
                binding.isProgress = false
                bottomProgressBarDeals.visibility = View.GONE
                DialogGetAwayAlert(this@ActivityGetAwayAllDealsActivity, "", errorModel?.message ?: getString(R.string.opps_wrong_gta), false).show()
            }

            override fun onResponse(objectResponse: DealsBaseModel?) {
                if(this@ActivityGetAwayAllDealsActivity.isFinishing) return
                binding.isProgress = false
                bottomProgressBarDeals.visibility = View.GONE
                // A null response keeps the previous apiResponse, but the headline binding below
                // still becomes null.
                if (objectResponse != null)
                    apiResponse = objectResponse

                val specialOffersSection = objectResponse?.data?.specialOffers?.specialOffersSection
                binding.itemXml = objectResponse?.data?.specialOffers?.headlineSection


                // Shows the terms text underlined by wrapping it in u tags; the custom colour is
                // applied only on Android N and later.
                if (objectResponse?.data?.specialOffers?.headlineSection?.termsAndConditionsText != null && objectResponse?.data?.specialOffers?.headlineSection?.termsAndConditionsText!!.isNotEmpty()) {
                    tvTermsConditions.visibility = View.VISIBLE
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        tvTermsConditions.text = Html.fromHtml(
                                "<u>" + objectResponse?.data?.specialOffers?.headlineSection?.termsAndConditionsText + "</u>", Html.FROM_HTML_MODE_LEGACY
                        )

                        setTextViewTextColor(tvTermsConditions, objectResponse?.data?.specialOffers?.headlineSection?.termsAndConditionsTextColor)
                    } else {
                        tvTermsConditions.text = Html.fromHtml(
                                "<u>" + objectResponse?.data?.specialOffers?.headlineSection?.termsAndConditionsText + "</u>"
                        )
                    }
                }


                listDeals.addAll(specialOffersSection.orEmpty())
                // For example, with 10 deals loaded and a page of 5, items 10 to 14 are inserted
                // and loadedCount becomes 15.
                adopterDeals.notifyItemRangeInserted(loadedCount, specialOffersSection.orEmpty().size)
                loadedCount = listDeals.size
                canLoadMore = !specialOffersSection.isNullOrEmpty()

                // The no-result label follows only the latest page, so an empty page that arrives
                // after earlier results still shows it above those results.
                if (specialOffersSection != null && !objectResponse?.data?.specialOffers?.specialOffersSection.isNullOrEmpty()) {
                    binding.tvNoResultFound.visibility = View.GONE
                } else {
                    binding.tvNoResultFound.visibility = View.VISIBLE
                }
            }

        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_all_deal)
        binding.setContext(this)

        if (intent.extras != null) {
            // Unchecked cast; the extra must be a HashMap of strings.
            apiParams = intent?.getSerializableExtra("apiParams") as HashMap<String, String>
        }
        listDeals =
                mutableListOf<SpecialOffersSection>()
        // The adapter shares this list instance, so the addAll calls in api() become visible once
        // the adapter is notified.
        adopterDeals = AdapterDealsAll(this, listDeals)
        rvAlDeals.layoutManager = LinearLayoutManager(this)
        rvAlDeals.adapter = adopterDeals
        checkConnectionAndFetch()
        // The listener is attached after the first fetch starts, so scrolling cannot trigger
        // paging before binding.isProgress has been set.
        addScrollListener()

    }

    // Stores any preselected home content before navigating, then opens the detail screen that
    // matches the item type.
    override fun onItemClicked(item: SpecialOffersSection) {
        // filter user configuration

        val preSelectedHomeContent = item.preSelectedHomeContent
        preSelectedHomeContent?.let {
            FilterUserConfiguration.setPreSelectedContent(this, it)
        }

        // isHww items open the ENT hotel detail with merchant, hotel and outlet ids; other items
        // open the hotel detail for a result under HOTEL_DETAIL_UPDATED_REQUEST_CODE.
        if(item.isHww) {
            val intent = Intent(this, ActivityGetAwaysENTHotelDetail::class.java)
            intent.apply {
                putExtra("merchant_id", item.merchantId)
                putExtra("hotel_id", item.hotelId)
                putExtra("outlet_id", item.outletId)
                item.apiParams?.let { putExtra("apiParams", it) }
            }
            startActivity(intent)
        }else{
            val intent = Intent(this@ActivityGetAwayAllDealsActivity, ActivityGetAwaysHotelDetail::class.java)
            intent.putExtra("hotelID",item.hotelId)
            item.apiParams?.let { intent.putExtra("apiParams", it) }
            startActivityForResult(intent,Constants.HOTEL_DETAIL_UPDATED_REQUEST_CODE)

        }
    }

    // Accepts a colour with or without a leading '#', so "FF0000" is parsed as "#FF0000"; null,
    // empty or unparseable values leave the colour unchanged because the parse exception is
    // swallowed.
    fun setTextViewTextColor(view: TextView, textColor: String?) {
        if (textColor != null && !textColor.equals("", true)) {
            try {
                if (textColor.startsWith("#")) {
                    view.setTextColor(Color.parseColor(textColor))
                } else {
                    view.setTextColor(Color.parseColor("#" + textColor))
                }
            } catch (e: Exception) {
            }
        }

    }



}
