/*
 * Shows one tutorial slide from fragment_tutorial_screen and moves its image vertically as the
 * pager scrolls. newInstance stores a slide position under "current_tut_image". onViewCreated
 * calls setScreenViews, which looks up the image and keeps its RelativeLayout parameters.
 * OnPagerScroll later rewrites the top margin in those parameters.
 */
package com.zalmefen.connect.tutorials;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.FragmentAbstractOnPagerScroll;

/**
 * This class controls the single screen of Tutorial screen that have an image and no text at all
 */
public class TutorialPhotoFragment extends FragmentAbstractOnPagerScroll implements DialogInterface.OnClickListener {


    private ImageView slideImage;

    private RelativeLayout.LayoutParams imageLayoutParams;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, which is
     * why the position travels in the arguments rather than as a constructor parameter.
     */
    public TutorialPhotoFragment() {
        ImageLoader.getInstance();
        new DisplayImageOptions.Builder().delayBeforeLoading(0).cacheOnDisc(false).cacheInMemory
                (false).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams
                (true).displayer(new FadeInBitmapDisplayer(100)).build();
    }

    public static Fragment newInstance(int position) {
        Fragment f = new TutorialPhotoFragment();
        Bundle args = new Bundle();
        args.putInt("current_tut_image", position);
        f.setArguments(args);

        return f;
    }

    private void setScreenViews(View view) {

        TextView slideTitle = (TextView) view.findViewById(R.id.tv_slide_title);
        TextView slideNote = (TextView) view.findViewById(R.id.tv_slide_note);

        slideImage = (ImageView) view.findViewById(R.id.imageView_slide);

        // imageView_slide's parent in fragment_tutorial_screen is a RelativeLayout.
        imageLayoutParams = (RelativeLayout.LayoutParams) slideImage.getLayoutParams();

        int tutImagePosition = getArguments().getInt("current_tut_image");
    }


    @Override
    public void OnPagerScroll(int position, float positionOffset,
                              int positionOffsetPixels) {

        // a negative offset is shifted into the 0..1 range
        if (positionOffset < 0) {
            positionOffset = 1 + positionOffset;
        }

        // Gives a top margin of up to 500 pixels, with the cast truncating: an offset of 0.999
        // gives 499, and -0.6 is first shifted to 0.4 and gives 200.
        int margginImages = (int) (positionOffset * 500);

        // setMargins changes the parameters object in place, and setLayoutParams applies it again
        // so the image is laid out anew. A call that arrives before onViewCreated meets null
        // fields, and the exception is printed instead of passed on.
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
        // The views are looked up before the superclass hook runs, so the fields are ready by the
        // time onViewCreated returns.
        setScreenViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Dialog button clicks reach this listener and are ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
