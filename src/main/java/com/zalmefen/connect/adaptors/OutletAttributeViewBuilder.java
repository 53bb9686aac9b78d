/*
 * Builds the row of attribute views for an outlet listing and offers two helpers for the same
 * listing: a metre or kilometre distance label and an image load backed by a spinner. Attribute
 * rendering prefers the outlet's attributes over the merchant's, then appends a text view or an
 * image view per attribute into the given layout. Icon size and margin are read from resources on
 * the first non-empty render and cached in fields that the view factories read, so those factories
 * depend on addAttributeViews having resolved them first. The image loader and its display options
 * are created once per builder and shared by every loadImage call.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelOutletAttributes;
import com.zalmefen.connect.models.ModelOutletItem;

import java.util.Collection;

/**
 * Class to build the view for outlet attribute.
 */
class OutletAttributeViewBuilder {

    private Context context;
    /**
     * Shared by every loadImage call: failures show the placeholder drawable, images are cached in
     * memory and on disk, and each image fades in over 100 ms.
     */
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;
    /**
     * Zero means the value has not yet been read from resources; addAttributeViews fills in both
     * fields on first use.
     */
    private int iconSize = 0;
    private int iconMargin = 0;

    /**
     * Constructor for the class.
     *
     * @param context context.
     */
    OutletAttributeViewBuilder(Context context) {
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.entertainer_smile)
                .delayBeforeLoading(0)
                .cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).displayer(new FadeInBitmapDisplayer(100))
                .build();
    }

    private TextView createAttributeTextView() {
        TextView textView = new TextView(context);
        textView.setTypeface(Typeface.MONOSPACE);
        // getDimension already returns pixels, so the size is applied in pixels to avoid scaling
        // it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.garravio.R.dimen.t_13));
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_gray));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // rightMargin covers older releases; from API 17 the end margin also applies, and it
        // follows the layout direction.
        layoutParams.rightMargin = iconMargin;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.setMarginEnd(iconMargin);
        }
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Method to create the attribute views.
     *
     * @param outlet     outlet to be displayed.
     * @param merchant   merchant associated with the outlet.
     * @param attributes layout where attribute views will be added.
     */
    void addAttributeViews(ModelOutletItem outlet, ModelMerchant merchant, LinearLayout attributes) {
        Collection<ModelOutletAttributes> attrs = null;
        // An outlet with a non-null but empty attribute list still wins over the merchant, so
        // nothing is drawn rather than falling back to the merchant's attributes.
        if (outlet != null && outlet.getAttributes() != null) {
            attrs = outlet.getAttributes();
        } else if (merchant != null && merchant.getAttributes() != null) {
            attrs = merchant.getAttributes();
        }
        if(attrs!=null && attrs.size()>0){
            // Both dimensions are resolved before any view is created because the text and image
            // factories read the cached values; getDimensionPixelOffset truncates them to whole
            // pixels.
            if(iconSize==0){
                iconSize=context.getResources().getDimensionPixelOffset(com.garravio.R.dimen.d_20);
            }
            if(iconMargin==0){
                iconMargin=context.getResources().getDimensionPixelOffset(com.garravio.R.dimen.d_5);
            }
            // Views are appended after any children the layout already has; entries with a null
            // type or value, or with a type other than text or image, add nothing.
            for(ModelOutletAttributes attribute:attrs){
                if(attribute.getType()!=null){
                    if(attribute.getType().equalsIgnoreCase("text")){
                        if(attribute.getValue()!=null){
                            TextView attributeView=createAttributeTextView();
                            attributes.addView(attributeView);
                            attributeView.setText(attribute.getValue());
                        }
                    }else if(attribute.getType().equalsIgnoreCase("image")){
                        if(attribute.getValue()!=null) {
                            // Featured images use an inflated icon layout, while the others get a
                            // square view built in code at iconSize with the same end margin.
                            if(attribute.isFeatured()){
                                ImageView imageView=inflateFeatureIcon(attributes);
                                EntertainerConstants.loadSingleImage(imageView, attribute.getValue());
                            }else{
                                ImageView imageView=createAttributeImageView();
                                attributes.addView(imageView);
                                EntertainerConstants.loadSingleImage(imageView, attribute.getValue());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Method to get the distance text for the outlet. Convert the distance to
     * km or m
     *
     * @param outlet outlet whose distance is formatted.
     * @return formatted text.
     */
    public String getDistanceText(ModelOutletItem outlet) {

        // Distances up to 1000 stay in metres and larger ones are divided by 1000 for kilometres;
        // for example, 1000 gives the metre label and 1001 goes to the kilometre branch. A
        // distance of zero yields an empty label, and any exception, such as from a null outlet,
        // also returns an empty string.
        String txtDistance = "";
        try {
            if (outlet.getDistance() <= 1000) {
                if (outlet.getDistance() != 0)
                    txtDistance = String.format("%s %s", outlet.getDistance(), context.getResources().getString(R.string.m));
            } else {
                txtDistance = String.format("%s%s", (outlet.getDistance() / 1000), context.getResources().getString(R.string.km));
            }
        } catch (Exception e) {
            txtDistance = "";
        }
        return txtDistance;
    }

    /**
     * Method to load image in the image view.
     *
     * @param imageView   image view where image has to be loaded
     * @param progressBar progress bar which has to be displayed while
     *                    image is loading.
     * @param url         url to load the image.
     */
    public void loadImage(final ImageView imageView, final ProgressBar progressBar,
                          String url) {

        // A null or empty URL starts no load, so the view and the progress bar keep their current
        // state.
        if (url != null && !url.equalsIgnoreCase("")) {
            imageLoader.displayImage(url, imageView, displayOptions, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // The progress bar is optional; when given, it shows during the load and hides
                    // on both failure and success, while the image is cleared so an old picture
                    // does not linger.
                    if (progressBar != null)
                        progressBar.setVisibility(View.VISIBLE);
                    view.setVisibility(View.VISIBLE);
                    ((ImageView) view).setImageResource(0);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    private ImageView createAttributeImageView(){
        ImageView imageView=new ImageView(context);
        imageView.setPadding(1, 1, 1, 1);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Width and height both use iconSize, so this must run after addAttributeViews has
        // resolved it; otherwise the view is zero by zero.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        layoutParams.rightMargin = iconMargin;
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR1){
            layoutParams.setMarginEnd(iconMargin);
        }
        imageView.setLayoutParams(layoutParams);

        return imageView;
    }

    /**
     * Returns the tag image inside a newly appended feature-icon layout so the caller can load a
     * URL into it.
     */
    private ImageView inflateFeatureIcon(ViewGroup container) {
        LayoutInflater factory = LayoutInflater.from(container.getContext());
        // Inflating without attaching returns the new layout, so the lookup below searches only
        // this icon once it is added to the container.
        final View view = factory.inflate(R.layout.layout_feature_icon, container, false);
        container.addView(view);
        return view.findViewById(R.id.iv_feature_tag);
    }
}
