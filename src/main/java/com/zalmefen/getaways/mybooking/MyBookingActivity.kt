/*
 * Shows the user's bookings from the bookings API in two swipeable tabs, upcoming and previous.
 * onCreate binds the layout and calls getBookings, which either shows a no-internet dialog whose
 * OK closes the screen or starts loadUserBookingsData. The first response builds the pager and its
 * tabs through setupPager. Later responses are triggered from onResume once onStop has found a
 * pager adapter, and they push new lists into the two existing fragments instead. API callbacks
 * that arrive while the activity is finishing are dropped.
 */
package com.zalmefen.getaways.mybooking

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.zalmefen.getaways.R
import com.zalmefen.getaways.communication.GetAwaysApisController
import com.zalmefen.getaways.customizations.AppCompatTransparentBaseActivity
import com.zalmefen.getaways.databinding.ActivityMyBookingGtaBinding
import com.zalmefen.getaways.dialoges.DialogGetAwayAlert
import com.zalmefen.getaways.interfaces.ItemDataSetChanged
import com.zalmefen.getaways.interfaces.OnOkClickedListener
import com.zalmefen.getaways.interfaces.VolleyCallListener
import com.zalmefen.getaways.models.userbookings.ModelUserBookingData
import com.zalmefen.getaways.models.userbookings.ModelUserBookingResponse
import com.zalmefen.getaways.utils.Connectivity

class MyBookingActivity : AppCompatTransparentBaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityMyBookingGtaBinding

    /**
     * Set by onStop and cleared by onResume, so each return to the screen refetches at most once.
     */
    private var reloadOnResume: Boolean = false

    /**
     * Used only by the no-internet dialog: OK finishes the activity and cancel does nothing.
     */
    private val dialogEventListener = object : OnOkClickedListener {
        override fun onOkClicked() {
            finish()
        }

        override fun onCancelClicked() {}
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_booking_gta)
        binding.tvTitle.text = getString(R.string.my_bookings)
        setupClickListeners()
        getBookings()
    }

    override fun onResume() {
        super.onResume()

        if (reloadOnResume) {
            // Cleared before the request, so a later resume does not refetch again; when offline
            // the refresh is skipped without showing any dialog.
            reloadOnResume = false
            if (Connectivity.isConnected(this)) {
                // false makes onBookingsLoaded update the existing fragments instead of building a
                // new pager.
                loadUserBookingsData(false)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Only a screen whose pages are already set up can be refreshed in place on return.
        reloadOnResume = findViewById<ViewPager>(R.id.viewpager).adapter != null
    }

    private fun setupTabListener() {
        // Recolours a tab's custom label, white when selected and accent when unselected, which
        // matches the starting colours getCustomView gives tabs 0 and 1; tabs without a custom
        // view are left alone.
        findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            lateinit var tabText: TextView

            override fun onTabSelected(tab: TabLayout.Tab) {
                val view = tab.customView
                if (view != null) {
                    tabText = view.findViewById<View>(R.id.tabtvw) as TextView
                    tabText.setTextColor(ContextCompat.getColor(this@MyBookingActivity, R.color.colorWhiteGTA))

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val view = tab.customView
                if (view != null) {
                    tabText = view.findViewById<View>(R.id.tabtvw) as TextView
                    tabText.setTextColor(ContextCompat.getColor(this@MyBookingActivity, R.color.colorAccentGTA))

                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
    }

    private fun setupClickListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.tvBack.setOnClickListener(this)
    }

    private fun showNoInternetDialog() {
        val strTitle = resources.getString(R.string.no_internet)
        val strMessage = resources.getString(R.string.no_internet_connection)
        val dialog = DialogGetAwayAlert(this, strTitle, strMessage, false, dialogEventListener)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Initial load: when offline it shows the blocking no-internet dialog instead of sending a
     * request.
     */
    fun getBookings() {
        if (Connectivity.isConnected(this)) {
            loadUserBookingsData(true)
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Position 0 gets the left selector drawable, the upcoming text and white; any other position
     * gets the right selector, the previous text and the accent colour, so tab 1 starts in its
     * unselected colour.
     */
    fun getCustomView(position: Int): View {
        val view = View.inflate(this, R.layout.testlayout_gta, null)
        val textView = view.findViewById<TextView>(R.id.tabtvw)
        if (position == 0) {
            applyTabStyle(textView, R.drawable.selector_radio_btn_left_blue_gradient_gta, R.string.upcoming, R.color.colorWhiteGTA)
        } else {
            applyTabStyle(textView, R.drawable.selector_radio_btn_right_blue_gradient_gta, R.string.previous, R.color.colorAccentGTA)
        }
        return view
    }

    /**
     * Shows the progress bar, then requests the bookings; the callback captures isFirstLoad and
     * hands it to onBookingsLoaded.
     */
    fun loadUserBookingsData(isFirstLoad: Boolean) {
        findViewById<ProgressBar>(R.id.progressLoadingBooking).visibility = View.VISIBLE
        GetAwaysApisController.getUserBookingsDataFromApi(object : VolleyCallListener<ModelUserBookingResponse> {
            override fun onError(errorModel: ModelUserBookingResponse?) {
                if (isFinishing) {
                    return
                }
                showErrorDialog(errorModel)
            }

            override fun onResponse(objectResponse: ModelUserBookingResponse?) {
                if (isFinishing) {
                    return
                }
                onBookingsLoaded(isFirstLoad, objectResponse)
            }
        })
    }

    override fun onClick(v: View?) {
        // Both the back arrow and the back label act like the system back button.
        if ((v?.id == R.id.ivBack) || (v?.id == R.id.tvBack)) {
            super.onBackPressed()
        }
    }

    /**
     * drawable, string and color are resource ids; the font is always museosans_500.
     */
    private fun applyTabStyle(textView: TextView, drawable: Int, string: Int, color: Int) {
        textView.background = ContextCompat.getDrawable(this, drawable)
        textView.text = getString(string)
        textView.setTextColor(ContextCompat.getColor(this, color))
        textView.typeface = ResourcesCompat.getFont(this, R.font.museosans_500)
    }

    /**
     * A null response or null data leaves the screen unchanged. A non-empty server title replaces
     * the default title set in onCreate.
     */
    private fun onBookingsLoaded(isFirstLoad: Boolean, response: ModelUserBookingResponse?) {
        if (response != null) {
            if (!TextUtils.isEmpty(response.data?.screenTitle)) {
                binding.tvTitle.text = response.data?.screenTitle
            }

            if (response.data != null) {
                // Later loads reuse the adapter built by setupPager and rely on its order: index 0
                // holds upcoming and index 1 holds previous.
                if (isFirstLoad) {
                    val pager = findViewById<ViewPager>(R.id.viewpager)
                    setupPager(pager, response.data)
                } else {
                    val pager = findViewById<ViewPager>(R.id.viewpager)
                    val adapter = pager.adapter as AdapterMyBookingPager
                    if (adapter.mFragmentList.size > 0) {
                        (adapter.mFragmentList[0] as ItemDataSetChanged).onDataSetChanged(response.data.upcomingSectionList, response.data.userBookingEmptySectionList)
                        (adapter.mFragmentList[1] as ItemDataSetChanged).onDataSetChanged(response.data.previousSectionList, response.data.userBookingEmptySectionList)
                    }
                }

                findViewById<ProgressBar>(R.id.progressLoadingBooking).visibility = View.GONE
                // When upcoming bookings exist, the tab comes from the tabPosition extra, and
                // getInt yields 0 when the key is absent. When there are none, the previous tab is
                // forced: an empty upcoming list with tabPosition 0 still opens tab 1.
                if ((null != response.data.upcomingSectionList) && (response.data.upcomingSectionList.isNotEmpty())) {
                    if (intent != null) {
                        if (intent.extras != null) {
                            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(intent?.extras?.getInt("tabPosition") ?: 0)
                        }
                    }
                } else {
                    findViewById<ViewPager>(R.id.viewpager).currentItem = 1
                }
            }
        }
    }

    /**
     * Hides the progress bar and shows the server message, or a generic text when the response or
     * its message is null; the dialog gets no dialogEventListener.
     */
    private fun showErrorDialog(response: ModelUserBookingResponse?) {
        findViewById<ProgressBar>(R.id.progressLoadingBooking).visibility = View.GONE
        DialogGetAwayAlert(this, getString(R.string.error), response?.message
                ?: getString(R.string.opps_wrong_gta), false).show()
    }

    /**
     * Adds upcoming and then previous, and both fragments share the same empty-section list.
     * Custom tab views are set after setupWithViewPager, because that call rebuilds the tabs from
     * the adapter's titles and would drop views set earlier.
     */
    private fun setupPager(pager: ViewPager, data: ModelUserBookingData) {
        val adapter = AdapterMyBookingPager(supportFragmentManager)
        var fragment = MyBookingFragment.newInstance(data.upcomingSectionList, data.userBookingEmptySectionList)
        adapter.addFragment(fragment, getString(R.string.upcoming))

        fragment = MyBookingFragment.newInstance(data.previousSectionList, data.userBookingEmptySectionList)
        adapter.addFragment(fragment, getString(R.string.previous))
        pager.adapter = adapter
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById(R.id.viewpager))
        setupTabListener()
        findViewById<TabLayout>(R.id.tabs).getTabAt(0)?.customView = getCustomView(0)
        findViewById<TabLayout>(R.id.tabs).getTabAt(1)?.customView = getCustomView(1)
    }

    /**
     * Keeps fragments and titles in two parallel lists filled by addFragment; count and item
     * positions come from the fragment list, so the two lists must grow together.
     */
    inner class AdapterMyBookingPager(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        var mFragmentList = ArrayList<Fragment>()
        var mFragmentTitleList = ArrayList<String>()

        fun addFragment(fragment: Fragment, fragTitle: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(fragTitle)
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }
    }
}
