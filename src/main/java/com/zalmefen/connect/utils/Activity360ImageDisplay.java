/*
 * Shows one remote image as a mono 360-degree panorama. onCreate hides the viewer's info,
 * fullscreen and stereo buttons, then loads the image named by the "url" extra, and onNewIntent
 * repeats that load for a new intent. Universal Image Loader fetches the bitmap while a progress
 * bar is visible. A failed or cancelled load closes the activity, and a successful one hands the
 * bitmap to the panorama view. Rendering pauses and resumes with the activity, and onDestroy shuts
 * the view down and sets a flag so a download that finishes later never touches it.
 */
package com.zalmefen.connect.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalmefen.cleentertaainer.R;

public class Activity360ImageDisplay extends Activity {

    private ProgressBar loadingBar;
    private VrPanoramaView panoView;
    /**
     * Set in onDestroy before the view is shut down, and read by onLoadingComplete, so a bitmap
     * that arrives after the activity is gone is dropped instead of being passed to a shut-down
     * view.
     */
    private boolean destroyed;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_30_image_view);

        panoView = (VrPanoramaView) findViewById(R.id.pano_view);
        panoView.setInfoButtonEnabled(false);
        panoView.setFullscreenButtonEnabled(false);
        panoView.setStereoModeButtonEnabled(false);

        loadingBar = (ProgressBar) findViewById(R.id.progressBar_loading_hero);

        // The first load runs only after panoView and loadingBar are assigned, because the loader
        // callbacks use both fields.
        loadPanoramaFromIntent(getIntent());

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        panoView.shutdown();
        super.onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Replaces the stored intent so that later getIntent calls return this newer one, not the
        // intent that first created the activity.
        setIntent(intent);
        loadPanoramaFromIntent(intent);
    }

    @Override
    protected void onPause() {
        // Rendering stops before the superclass pause and restarts after the superclass resume, so
        // the view only draws while the activity is in the foreground.
        panoView.pauseRendering();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        panoView.resumeRendering();
    }



    private void loadPanoramaFromIntent(Intent intent) {
        // Without a "url" string extra nothing is requested, so no listener callback runs and the
        // activity stays open with an empty viewer.
        if (intent == null || intent.getExtras() == null || intent.getExtras().getString("url") == null) return;

        // The bitmap is cached on disk and in memory, so reopening the same url can skip the
        // network. ImageScaleType.NONE keeps the image at its full decoded size, and ARGB_8888
        // uses four bytes per pixel, so memory grows with the panorama's resolution.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .delayBeforeLoading(0)
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500))
                .build();

        ImageLoader.getInstance().loadImage(intent.getExtras().getString("url"), options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                loadingBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                loadingBar.setVisibility(View.GONE);
                // A failed load leaves nothing to show, so the activity closes rather than staying
                // on a blank viewer.
                finish();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The download can outlive the activity, and this check stops a bitmap from
                // reaching a view that onDestroy has already shut down.
                if (destroyed) return;
                VrPanoramaView.Options options = new VrPanoramaView.Options();
                // TYPE_MONO treats the bitmap as one panorama image rather than a stereo pair.
                options.inputType = VrPanoramaView.Options.TYPE_MONO;
                panoView.loadImageFromBitmap(loadedImage, options);
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                loadingBar.setVisibility(View.GONE);
                finish();
            }
        });

    }
}
