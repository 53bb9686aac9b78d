/*
 * Shows a merchant's hero images in a swipeable pager, one inflated slide per URL, and opens a
 * detail screen when a slide is tapped. Each slide stores its position as the image view's tag,
 * and the shared click handler reads it back to open either the 360 viewer or the full-screen
 * gallery. The merchant is set separately; it decides which slides are 360 images and supplies the
 * name and id used by the gallery and analytics. Replacing the URLs through setImageUrls, together
 * with POSITION_NONE, makes the pager rebuild every slide when notified.
 */
package com.zalmefen.connect.adaptors;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.offerstabs.HeroImagesFragmentActivity;
import com.zalmefen.connect.utils.Activity360ImageDisplay;

import java.util.ArrayList;

/**
 * Hero image pager adapter class.
 */
class HeroImagesPagerAdapter extends PagerAdapter implements View.OnClickListener {


    private Activity activity;
    private ArrayList<String> imageUrls;
    private ModelMerchant merchant;


    HeroImagesPagerAdapter(Activity activity, ArrayList<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    void setMerchant(ModelMerchant merchant) {
        this.merchant = merchant;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public float getPageWidth(int position) {
        return 1f;
    }

    /**
     * The slide is attached to the container before binding, and isViewFromObject matches it
     * because the layout itself is returned as the page key.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup imageLayout = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_hero_photo, container, false);
        container.addView(imageLayout);
        bindSlide(imageLayout, position);
        return imageLayout;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private void bindSlide(View parent, int position) {
        // The position tag lets the single click handler tell which URL was tapped.
        ImageView slide = parent.findViewById(com.zalmefen.getaways.R.id.imageView_slide);
        slide.setTag(position);
        slide.setOnClickListener(this);
        View is360 = parent.findViewById(R.id.tv_360_icon);
        loadSlideImage(position, slide, is360);
    }

    /**
     * Method to load the hero image.
     *
     * @param position position of the image.
     * @param imageView image view to display the hero image.
     * @param is360View is 360 icon for the hero image.
     */
    private void loadSlideImage(final int position, ImageView imageView, View is360View) {

        // The 360 map is keyed by the flat image URL, so the badge shows only when the merchant
        // lists this exact URL; with no merchant set, every slide hides it.
        if (merchant != null && merchant.getHero_images_360() != null &&
                merchant.getHero_images_360().containsKey(imageUrls.get(position))) {
            is360View.setVisibility(View.VISIBLE);
        } else {
            is360View.setVisibility(View.GONE);
        }

        String url = imageUrls.get(position);
        // Reset-before-loading clears a recycled view of its previous bitmap; null or empty URLs
        // and failed loads both fall back to the same placeholder drawable, and RGB_565 halves
        // memory per pixel by dropping alpha.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.entertainer_smile)
                .showImageOnFail(R.drawable.entertainer_smile)
                .resetViewBeforeLoading(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(0))
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.zalmefen.getaways.R.id.imageView_slide && v.getTag() != null) {
            int pos = ((int) v.getTag());
            // The 360 viewer is reachable only on KitKat and above; on older releases a 360 slide
            // opens the ordinary gallery instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (merchant != null && merchant.getHero_images_360() != null) {
                    // The size check guards against a tag that predates a shorter list set through
                    // setImageUrls.
                    if (imageUrls != null && imageUrls.size() > pos &&
                            merchant.getHero_images_360().containsKey(imageUrls.get(pos))) {
                        Intent intent = new Intent(activity, Activity360ImageDisplay.class);
                        // The 360 map's value for the flat URL is the address handed to the
                        // viewer, and returning afterwards keeps the gallery from opening as well.
                        intent.putExtra("url", merchant.getHero_images_360().get(imageUrls.get(pos)));
                        activity.startActivity(intent);

                        AnalyticsEventJsonHandler.logEvent(activity, "Merchant Detail",
                                "click_360_icon",
                                "{\"merchant_id\":\"" + merchant.getId() + "\"}",
                                true);
                        return;
                    }
                }
            }
            // The gallery receives the whole list and the tapped position, with an empty title
            // when no merchant is set.
            if (merchant != null) {
                HeroImagesFragmentActivity.startActivity(activity, imageUrls, merchant.getName(), pos);
            } else {
                HeroImagesFragmentActivity.startActivity(activity, imageUrls, "", pos);
            }

            // A plain image click is logged only when a merchant id is available.
            if (merchant != null) {
                AnalyticsEventJsonHandler.logEvent(activity, "Merchant Detail",
                        "click_image",
                        "{\"merchant_id\":\"" + merchant.getId() + "\"}",
                        true);
            }
        }
    }

    void setImageUrls(ArrayList<String> imageUrls) {
        // Copying first matters when the caller passes the adapter's own list: clearing that list
        // before copying would leave the adapter empty.
        ArrayList<String> urls = new ArrayList<>(imageUrls);
        if (this.imageUrls != null) {
            this.imageUrls.clear();
        } else {
            this.imageUrls = new ArrayList<>();
        }
        this.imageUrls.addAll(urls);

    }


    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone forces the pager to destroy and re-create all slides on
        // notifyDataSetChanged, so new URLs and 360 badges appear.
        return POSITION_NONE;
    }
}
