/*
 * Shows one tutorial slide whose image comes from a URL given to newInstance, and moves that image
 * vertically as the pager scrolls. newInstance stores the URL in the arguments under "URL".
 * onViewCreated calls setScreenViews, which finds the image view, keeps its RelativeLayout
 * parameters and passes the view and the URL to EntertainerConstants.loadSingleImage.
 * OnPagerScroll reuses those stored parameters, so it can move the image only after the view has
 * been created.
 */
package com.zalmefen.connect.tutorials;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.FragmentAbstractOnPagerScroll;

/**
 * This class controls the single screen of Tutorial screen that have an image and no text at all
 * */
public class DeliveryTutorialFragment extends FragmentAbstractOnPagerScroll {

    private ImageView slideImage;


    private RelativeLayout.LayoutParams imageLayoutParams;

    public DeliveryTutorialFragment() {
    }

    /**
     * The URL goes into the arguments Bundle rather than a field, so it survives when the
     * framework recreates the fragment through the empty constructor.
     */
    public static Fragment newInstance(String imgURL) {
        Fragment f = new DeliveryTutorialFragment();
        Bundle args = new Bundle();
        args.putString("URL", imgURL);

        f.setArguments(args);

        return f;
    }

    private void setScreenViews(View view) {

        TextView slideTitle = (TextView) view.findViewById(R.id.tv_slide_title);
        TextView slideNote = (TextView) view.findViewById(R.id.tv_slide_desc);

        slideImage = (ImageView) view.findViewById(R.id.imageView_slide);


        // The cast holds only while imageView_slide's direct parent in
        // fragment_delivery_tutorial_screen is a RelativeLayout; otherwise a ClassCastException is
        // thrown here.
        imageLayoutParams = (RelativeLayout.LayoutParams) slideImage.getLayoutParams();

        String slideImgURL = getArguments().getString("URL");

        EntertainerConstants.loadSingleImage(slideImage, slideImgURL);
    }


    @Override
    public void OnPagerScroll(int position, float positionOffset, int positionOffsetPixels) {

        // a negative offset is shifted into the 0..1 range
        if (positionOffset < 0) {
            positionOffset = 1 + positionOffset;
        }

        // The offset becomes a top margin of up to 500 pixels, truncated toward zero: 0.4 gives
        // 200, and -0.25 is first shifted to 0.75 and gives 375.
        int margginImages = (int) (positionOffset * 500);

        // Before setScreenViews has run, both fields are null, so the NullPointerException is
        // caught and printed and the image stays where it is.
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
        return inflater.inflate(R.layout.fragment_delivery_tutorial_screen, container, false);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setScreenViews(view);
        super.onViewCreated(view, savedInstanceState);
    }

}
