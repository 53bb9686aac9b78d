/*
 * Holds the landing page of the tutorial pager, whose logo's bottom margin follows the scroll
 * offset. onViewCreated finds the logo and keeps its LinearLayout parameters. OnPagerScroll writes
 * a bottom margin into those parameters and applies them to the logo again.
 */
package com.zalmefen.connect.tutorials;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.FragmentAbstractOnPagerScroll;

public class FragmentLandingHome extends FragmentAbstractOnPagerScroll {

    private ImageView logoImage;

    private LinearLayout.LayoutParams logoLayoutParams;

    public static FragmentLandingHome newInstance() {
        FragmentLandingHome f = new FragmentLandingHome();
        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    @Override
    public void OnPagerScroll(int position, float positionOffset,
                              int positionOffsetPixels) {

        // If the logo has not been looked up yet, the exception from the null fields is dropped
        // without output and nothing moves.
        try {
            // The bottom margin is the offset times 700, truncated: 0.5 gives 350 pixels. Unlike
            // the other slides, a negative offset is not shifted first, so -0.2 gives a margin of
            // -140.
            logoLayoutParams.setMargins(0, 0, 0, (int) (positionOffset * 700));
            logoImage.setLayoutParams(logoLayoutParams);
        } catch (Exception e) {

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_landing_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        logoImage = (ImageView) view.findViewById(R.id.iv_logo_smile);

        // The cast requires iv_logo_smile's direct parent in fragment_landing_home to be a
        // LinearLayout.
        logoLayoutParams = (android.widget.LinearLayout.LayoutParams) logoImage.getLayoutParams();

        super.onViewCreated(view, savedInstanceState);
    }

}
