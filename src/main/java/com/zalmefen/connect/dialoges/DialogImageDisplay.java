/*
 * Shows an image in a zoomable view inside a dialog, loading it from a URL. The source view's
 * current drawable is shown at once, then Universal Image Loader fetches the URL into the same
 * view. The loading listener's callbacks are all empty, so progress and failures cause no extra
 * handling here.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.customviews.TouchImageView;

public class DialogImageDisplay extends Dialog {
    private final String imageUrl;
    private TouchImageView imageView;

    /**
     * Class Constructor
     *
     * @param context
     * @param view
     * @param url
     */
    public DialogImageDisplay(Context context, ImageView view, String url) {
        super(context, R.style.dialog_style_animation_zoom);
        setContentView(R.layout.dialog_imageview);
        this.imageUrl = url;
        // Touching outside the image area closes the dialog.
        setCanceledOnTouchOutside(true);
        imageView = (TouchImageView) findViewById(R.id.iv_image_display);
        // Copies the source view's drawable so the dialog shows something immediately while the
        // full image loads.
        imageView.setImageDrawable(view.getDrawable());
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar_log_img);
        // Caches on disk and in memory, applies no scaling, decodes to RGB_565 at two bytes per
        // pixel, honours EXIF orientation and fades in over zero milliseconds.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .delayBeforeLoading(0).cacheOnDisc(true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(0)).build();
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

    }

    /**
     * Only shows the dialog.
     */
    public void showCommonDialog() {
        show();
    }


}
