/*
 * Shows one tutorial slide filled from a TutorialApiItem: its title, its description and an image
 * fetched by URL, with a progress bar while the image loads. newInstance stores the item in the
 * arguments. onViewCreated calls setScreenViews, which reads the item back, fills the texts,
 * starts loadImage and keeps the image's RelativeLayout parameters. OnPagerScroll uses those
 * parameters to move the image by a top margin that follows the scroll offset.
 */
package com.zalmefen.connect.tutorials;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.FragmentAbstractOnPagerScroll;
import com.zalmefen.connect.models.TutorialApiItem;

/**
 * This class controls a single Tutorial screen showing a title, a description and an image loaded from a URL
 */
public class TutorialPhotoFragmentNew extends FragmentAbstractOnPagerScroll {


    /**
     * ProgressBar showing for loading image if it is slow to load image
     */
    private ProgressBar loadingBar;
    private ImageView slideImage;

    private RelativeLayout.LayoutParams imageLayoutParams;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Unlike the instruction slides, these images are cached in memory and on disk, so showing a
     * page again can reuse the image without downloading it. The fade-in takes 100 ms.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().delayBeforeLoading(0)
            .cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(100))
            .build();


    public static Fragment newInstance(TutorialApiItem apiTutorialItem) {
        Fragment f = new TutorialPhotoFragmentNew();
        Bundle args = new Bundle();
        // Keeping the item in the arguments lets it survive fragment recreation; setScreenViews
        // reads it back under the same key.
        args.putSerializable("current_tut_data", apiTutorialItem);
        f.setArguments(args);
        return f;
    }

    private void loadImage(final ImageView iv, final ProgressBar progressBar, final String imageUrl) {
        // A null or empty URL returns before any request, so the progress bar and the image stay
        // as the layout defines them.
        if (imageUrl == null || imageUrl.equalsIgnoreCase(""))
            return;
        imageLoader.displayImage(imageUrl, iv, displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);

                    ((ImageView) view).setImageResource(0);
                }
            }

            // Failure and success both hide the progress bar, so the spinner goes away however the
            // request ends; after a failure the image view stays empty.
            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void setScreenViews(View view) {
        loadingBar = (ProgressBar) view.findViewById(R.id.progressBar_loading_more);
        TextView slideTitle = (TextView) view.findViewById(R.id.tv_slide_title);
        TextView slideNote = (TextView) view.findViewById(R.id.tv_slide_note);

        slideImage = (ImageView) view.findViewById(R.id.imageView_slide);

        imageLayoutParams = (RelativeLayout.LayoutParams) slideImage.getLayoutParams();

        // If the argument is missing this is null, so nothing is filled and the layout's defaults
        // stay.
        TutorialApiItem currentItemData = (TutorialApiItem) getArguments().getSerializable("current_tut_data");

        if (currentItemData != null) {

            // Each field is applied only when it is non-null and non-empty, so an item with an
            // empty title still shows its description and image. loadImage checks the URL again,
            // so it can also be called directly.
            if (currentItemData.getTitle() != null && !currentItemData.getTitle().equals(""))
                slideTitle.setText(currentItemData.getTitle());

            if (currentItemData.getDescription() != null && !currentItemData.getDescription().equals(""))
                slideNote.setText(currentItemData.getDescription());

            if (currentItemData.getImage_url() != null && !currentItemData.getImage_url().equals(""))
                loadImage(slideImage, loadingBar, currentItemData.getImage_url());
        }

    }


    @Override
    public void OnPagerScroll(int position, float positionOffset,
                              int positionOffsetPixels) {

        // a negative offset is shifted into the 0..1 range
        if (positionOffset < 0) {
            positionOffset = 1 + positionOffset;
        }

        // Uses the same mapping as the other scrolling slides: an offset of 0.25 gives a 125-pixel
        // top margin, and -0.25 becomes 0.75 and gives 375.
        int margginImages = (int) (positionOffset * 500);

        // Printing the exception and going on keeps a scroll that arrives before setScreenViews
        // from crashing while the fields are still null.
        try {
            imageLayoutParams.setMargins(0, margginImages, 0, 0);
            slideImage.setLayoutParams(imageLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_tutorial_screen, container, false);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Here the superclass hook runs first and the views are filled afterwards; either way the
        // fields are set before onActivityCreated.
        super.onViewCreated(view, savedInstanceState);

        setScreenViews(view);
    }


}
