/*
 * Shows the image URLs from the intent's "list" extra as a swipeable pager that opens at the index
 * passed as "position". The pager adapter creates one page fragment per URL and hands the URL over
 * in the fragment's arguments under "url". Each fragment binds that URL into its inflated layout.
 * A counter text is set once after the start page is applied, then kept in step by a page-change
 * listener.
 */
package com.zalmefen.getaways.gallery.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalmefen.getaways.R
import com.zalmefen.getaways.customizations.AppCompatTransparentBaseActivity
import com.zalmefen.getaways.databinding.ActivityGalleryImageSliderGtaBinding
import com.zalmefen.getaways.databinding.ItemGalleryImageSliderGtaBinding

class ActivityGetAwaysGalleryImageSlider : AppCompatTransparentBaseActivity() {

    private lateinit var binding: ActivityGalleryImageSliderGtaBinding
    private var imageUrls: ArrayList<String>? = ArrayList()
    private var position: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_gallery_image_slider_gta)
        imageUrls = intent?.getStringArrayListExtra("list")
        // getIntExtra already returns 0 for a missing key; the elvis covers a null intent.
        position = intent?.getIntExtra("position", 0) ?: 0
        if(imageUrls != null) {
            binding.vpAmenities.adapter = ImagePagerAdapter(imageUrls)
            binding.vpAmenities.currentItem = position
        }
        // The counter is one-based: with position 2 and five URLs the format string gets 3 and 5,
        // and when the list is null the size argument is null.
        binding.tvCounter.text = getString(R.string.gallery_slider_counter, position + 1, imageUrls?.size)

        binding.vpAmenities.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // This position parameter shadows the field, so the field keeps the start index.
                binding.tvCounter.text = getString(R.string.gallery_slider_counter, position + 1, imageUrls?.size)
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        binding.ivBack.setOnClickListener { super.onBackPressed() }
    }

    /**
     * A nested class rather than an inner one, so it has the no-argument constructor the fragment
     * manager uses when it re-creates the fragment.
     */
    class ScreenSlidePageFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding: ItemGalleryImageSliderGtaBinding =
                    DataBindingUtil.inflate(
                            LayoutInflater.from(container?.context),
                            R.layout.item_gallery_image_slider_gta,
                            container, false)

            // Reads the URL that getItem stored; if it is missing, null is bound.
            val url = arguments?.getString("url")
            binding.imageUrl = url

            return binding.root
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    /**
     * An inner class so it can reach the activity's supportFragmentManager.
     * FragmentStatePagerAdapter keeps only saved state for pages that are off screen.
     */
    private inner class ImagePagerAdapter(private val imageUrls: ArrayList<String>?) : FragmentStatePagerAdapter(supportFragmentManager) {

        override fun getCount(): Int {
            return imageUrls?.size ?: 0
        }

        /**
         * The pager calls this only for positions below getCount, so the get stays in range.
         */
        override fun getItem(position: Int): Fragment {
            val bundle = Bundle()
            bundle.putString("url", imageUrls?.get(position))
            val screenSlidePageFragment = ScreenSlidePageFragment()
            screenSlidePageFragment.arguments = bundle
            return screenSlidePageFragment
        }
    }
}
