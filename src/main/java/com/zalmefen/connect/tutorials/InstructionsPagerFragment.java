/*
 * Fills one of six instruction slides from its position: a title, a small logo, a description and
 * two large images read from the app's assets. newInstance stores the position in the arguments.
 * onViewCreated calls initViews to look up the five views, and then onActivityCreated, which the
 * fragment lifecycle runs after onViewCreated, calls updateSlide to fill them. That order matters
 * because updateSlide writes to every field that initViews sets.
 */
package com.zalmefen.connect.tutorials;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalmefen.cleentertaainer.R;

import java.util.Locale;

public class InstructionsPagerFragment extends Fragment {

    private TextView titleView;
    private ImageView smallLogoView;
    private TextView descriptionView;
    private ImageView topImage;
    private ImageView bottomImage;

    /**
     * displayImage needs this singleton to have been initialized with a configuration before the
     * first call.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Images are cached neither on disk nor in memory, so each slide reads its asset files again
     * every time it is shown. They are decoded unscaled in RGB_565 (two bytes per pixel), turned
     * according to their EXIF orientation and faded in over 300 ms.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().delayBeforeLoading(0)
            .cacheOnDisc(false).cacheInMemory(false).imageScaleType(ImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(300))
            .build();

    private void updateSlide() {
        int pos = getArguments().getInt("position");

        // Positions 0 to 5 each pick a title string, a small logo drawable and a description. The
        // drawable numbers do not follow the position: position 1 uses ic_instruction_slide_6 and
        // position 2 uses ic_instruction_slide_1. Any other position keeps the layout's own texts
        // and logo but still requests the asset images.
        if (pos == 0) {
            titleView.setText(getActivity().getResources().getString(R.string.instructions_category_title));
            smallLogoView.setImageResource(R.drawable.ic_instruction_slide_0);
            descriptionView.setText(getActivity().getResources().getString(R.string.instructions_category_desc));
        } else if (pos == 1) {
            titleView.setText(getActivity().getResources().getString(R.string.instructions_freemium_title));
            smallLogoView.setImageResource(R.drawable.ic_instruction_slide_6);
            descriptionView.setText(getActivity().getResources().getString(R.string.instructions_freemium_desc));
        } else if (pos == 2) {
            titleView.setText(getActivity().getResources().getString(R.string.instructions_register_now_title));
            smallLogoView.setImageResource(R.drawable.ic_instruction_slide_1);
            descriptionView.setText(getActivity().getResources().getString(R.string.instructions_register_now_desc));
        } else if (pos == 3) {
            titleView.setText(getActivity().getResources().getString(R.string.instructions_calendar_title));
            smallLogoView.setImageResource(R.drawable.ic_instruction_slide_2);
            // Only this description is parsed as HTML, so markup in instructions_calendar_desc is
            // rendered as styling instead of being shown as tags.
            descriptionView.setText(Html.fromHtml(getString(R.string.instructions_calendar_desc)));
        } else if (pos == 4) {
            titleView.setText(getActivity().getResources().getString(R.string.instructions_sharing_title));
            smallLogoView.setImageResource(R.drawable.ic_instruction_slide_3);
            descriptionView.setText(getActivity().getResources().getString(R.string.instructions_sharing_desc));
        } else if (pos == 5) {
            titleView.setText(getActivity().getResources().getString(R.string.instructions_rewards_title));
            smallLogoView.setImageResource(R.drawable.ic_instruction_slide_4);
            descriptionView.setText(getActivity().getResources().getString(R.string.instructions_rewards_desc));
        }

        imageLoader.displayImage(String.format(Locale.ENGLISH, "assets://instructions/%s_%d_%s.jpg", "slide", pos,
                "top"), topImage, displayOptions);
        imageLoader.displayImage(String.format(Locale.ENGLISH, "assets://instructions/%s_%d_%s.jpg", "slide", pos,
                "bottom"), bottomImage, displayOptions);
    }

    public static InstructionsPagerFragment newInstance(int position) {
        InstructionsPagerFragment f = new InstructionsPagerFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);
        return f;
    }

    /**
     * Must run before updateSlide, which uses every field set here.
     */
    public void initViews(View v) {
        topImage = (ImageView) v.findViewById(R.id.iv_logo_top);
        bottomImage = (ImageView) v.findViewById(R.id.iv_logo_bottom);

        titleView = (TextView) v.findViewById(R.id.tv_title);
        smallLogoView = (ImageView) v.findViewById(R.id.iv_smal_logo);
        descriptionView = (TextView) v.findViewById(R.id.tv_description);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        updateSlide();


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_instructions_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

    }
}
