/*
 * Shows the user's bookings in a RecyclerView, with an empty-state layout when there are none.
 * Data comes first through the arguments bundle built by newInstance and read in onCreate, and
 * later through onDataSetChanged. The binding is inflated in onCreateView, and setupRecyclerView
 * runs only in onViewCreated, so the recycler and empty screen are touched only after the views
 * exist. sectionLst is the same list instance the adaptor holds, so updates replace its contents
 * rather than the reference, and then notify the adaptor.
 */
package com.zalmefen.getaways.mybooking

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalmefen.getaways.R
import com.zalmefen.getaways.databinding.FragmentMyBookingGtaBinding
import com.zalmefen.getaways.interfaces.ItemDataSetChanged
import com.zalmefen.getaways.models.userbookings.ModelSection
import com.zalmefen.getaways.models.userbookings.ModelSectionEmptyBooking
import com.zalmefen.getaways.utils.ConstantFunctions

class MyBookingFragment : Fragment(), ItemDataSetChanged {
    private lateinit var binding: FragmentMyBookingGtaBinding
    /**
     * This is the same instance the adaptor holds, so assigning a new list here after setup would
     * leave the adaptor showing the old one.
     */
    var sectionLst: ArrayList<ModelSection>? = null
    var emptysectionLst: ArrayList<ModelSectionEmptyBooking>? = null
    var myBookingAdaptor: MyBookingAdaptor? = null


    private fun setupRecyclerView() {
        // A null list and an empty list both show the empty screen.
        if ((sectionLst?.size ?: 0) == 0)
            showEmptyScreen(emptysectionLst)
        if (sectionLst == null)
            // A non-null list is created before the adaptor takes it, so later clear and addAll
            // calls act on the instance the adaptor shows.
            sectionLst = ArrayList()
        // The adaptor stays null if the fragment has no activity at this point.
        myBookingAdaptor = activity?.let { MyBookingAdaptor(it, sectionLst) }
        myBookingAdaptor?.myBookingEventChangeListener = object : MyBookingAdaptor.MyBookingEventChangeListener {
            override fun onRefresh() {
            }
        }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(binding.recyclerView.context)
            adapter = myBookingAdaptor

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // These keys match the ones written by newInstance.
            if (true == it.containsKey("sectionList")) {
                sectionLst = it.getParcelableArrayList<ModelSection>("sectionList")
            }
            if (true == it.containsKey("emptysectionList")) {
                emptysectionLst = it.getParcelableArrayList<ModelSectionEmptyBooking>("emptysectionList")
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_my_booking_gta, container, false)
        return binding.root
    }

    companion object {
        fun newInstance(sectionLst: ArrayList<ModelSection>?, emptySectionList: ArrayList<ModelSectionEmptyBooking>?) =
                MyBookingFragment().apply {
                    arguments = Bundle().apply {
                        // The booking list key is written only when the list is non-null, but the
                        // empty-state key is always written, even with a null value.
                        if (null != sectionLst)
                            putParcelableArrayList("sectionList", sectionLst)
                        putParcelableArrayList("emptysectionList", emptySectionList)
                    }
                }
    }

    override fun onDataSetChanged(_sectionLst: ArrayList<ModelSection>?, _emptySectionList: ArrayList<ModelSectionEmptyBooking>?) {
        // A null update clears the rows and shows the empty screen built from the new empty-state
        // data.
        if (_sectionLst == null) {
            sectionLst?.clear()
            myBookingAdaptor?.notifyDataSetChanged()
            showEmptyScreen(_emptySectionList)
            return
        }

        // Before setupRecyclerView has created the adaptor, a non-null update is dropped entirely.
        myBookingAdaptor?.let {
            sectionLst?.clear()
            sectionLst?.addAll(_sectionLst)
            // An empty but non-null list clears the rows and leaves the empty screen's visibility
            // as it was.
            if (_sectionLst.isNotEmpty())
                binding.emptyscreen.lyEmpty.visibility = View.GONE
            it.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showEmptyScreen(list: ArrayList<ModelSectionEmptyBooking>?) {
        binding.emptyscreen.lyEmpty.visibility = View.VISIBLE
        // Only the first entry of the first empty section is used.
        var emptyBooking = list?.get(0)?.emptySectionList?.get(0)
        // When that entry has no title, the no_booking_item string is shown.
        binding.emptyscreen.txtwEmptyMsg.text = if (emptyBooking?.title != null) emptyBooking?.title else activity?.resources?.getString(R.string.no_booking_item)
        activity?.let {
            // With an activity present, the entry's image URL is loaded; otherwise the fixed
            // calendar icon is shown.
            ConstantFunctions.loadRGBImage(it, emptyBooking?.image_url, binding.emptyscreen.imgVw)
        } ?: kotlin.run {
            binding.emptyscreen.imgVw.setImageResource(R.mipmap.ic_calendar_dates_gta)
        }
    }

}
