/*
 * Displays one page of the hero gallery. newInstance stores an image URL in the arguments bundle.
 * onCreateView inflates the layout and binds the image and progress views, and onViewCreated then
 * loads the URL into the image with Universal Image Loader. The loading callbacks show and hide
 * the spinner, and tapping the image finishes the host activity. The views must be bound before
 * loadHeroImage runs, because both the image view and the listener use them.
 */
package com.zalmefen.connect.offerstabs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalmefen.getaways.R;

public class HeroPhotoFragment extends Fragment implements View.OnClickListener
{

    private ImageView slideImage;

    private ProgressBar loadingProgress;

    /**
     * Fragment needs a public no-argument constructor so the system can recreate it; the URL
     * survives recreation because it lives in the arguments bundle.
     */
    public HeroPhotoFragment()
    {

    }

    /**
     * Callers should use this factory rather than the constructor so the URL is stored under the
     * key that loadHeroImage reads.
     */
    public static Fragment newInstance(String imageUrl)
    {

        Fragment f = new HeroPhotoFragment();
        Bundle args = new Bundle();
        args.putString("current_hero_image", imageUrl);
        f.setArguments(args);
        return f;
    }

    private void setScreenViews(View view)
    {
        this.slideImage = (ImageView) view.findViewById(R.id.imageView_slide);
        this.loadingProgress = (ProgressBar)view.findViewById(com.zalmefen.cleentertaainer.R.id.progressBar_loading_hero);
        this.slideImage.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // Compares by view id, so a tap on the image closes the whole gallery activity.
        if (id == R.id.imageView_slide)
        {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(com.zalmefen.cleentertaainer.R.layout.fragment_hero_photo, container, false);
        setScreenViews(view);
        return view;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        loadHeroImage();
    }
    private void loadHeroImage()
    {
        // Reads the key written by newInstance; a null or empty URL makes the loader show the
        // fallback drawable.
        String imageUrl = getArguments().getString("current_hero_image");

        ImageLoader imageLoader = ImageLoader.getInstance();

        // Clears the old bitmap before loading, caches on disk and does not scale. RGB_565 uses
        // two bytes per pixel instead of four. EXIF orientation is respected, and the image fades
        // in over 500 ms. The same drawable is shown for an empty URI and on failure.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(com.zalmefen.cleentertaainer.R.drawable.entertainer_smile)
                .showImageOnFail(com.zalmefen.cleentertaainer.R.drawable.entertainer_smile).resetViewBeforeLoading(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).displayer(new FadeInBitmapDisplayer(500)).build();
        imageLoader.displayImage(imageUrl, slideImage, defaultOptions, new SimpleImageLoadingListener()
        {
            @Override
            public void onLoadingComplete(String imageUri,
                                          android.view.View view,
                                          Bitmap loadedImage)
            {
                // The spinner is hidden on success and on failure alike, so it never stays visible
                // after a load ends.
                loadingProgress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri,
                                        android.view.View view,
                                        FailReason failReason)
            {
                loadingProgress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingStarted(String imageUri, android.view.View view)
            {
                loadingProgress.setVisibility(View.VISIBLE);
            }
        });
    }
}
