/*
 * Shows a single outlet on a Google map. Callers launch it through startActivity, which packs the
 * outlet and its merchant's category into the intent. onCreate reads those extras back, binds the
 * header and back button, and attaches a map fragment. When the map is ready, the category's map
 * icon is loaded through the image loader. The outlet marker is then placed with that icon or a
 * default pin, and the camera moves to it. Meanwhile the toolbar, which starts invisible, fades
 * in.
 */
package com.zalmefen.connect.maps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.CategoriesController;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelOutletItem;

public class ActivityOutletMap extends AppCompatActivity {

    /**
     * Assigned only inside onMapReady, so it stays null until the map has loaded; addOutletMarker
     * checks for that.
     */
    private GoogleMap map;
    private View toolbar;
    /**
     * Both this and the category below are filled by getOutletData from intent extras, and they
     * stay null when those extras are absent.
     */
    private ModelOutletItem selectedOutlet;
    private String selectedMerchantCategory;

    /**
     * Only the category string of selectedMerchant travels in the intent, and a null merchant
     * leaves that extra out. On Lollipop or newer with a non-null image view, the screen opens
     * with a shared-element transition keyed on that view's transition name. Otherwise, or if that
     * path throws, it starts with FLAG_ACTIVITY_NO_ANIMATION.
     */
    public static void startActivity(Activity context, ModelOutletItem selectedOutlet, ModelMerchant selectedMerchant,
                                     View selectedImage) {
        Intent intent = new Intent(context, ActivityOutletMap.class);
        try {
            intent.putExtra("selected_outlet", selectedOutlet);
            if (selectedMerchant != null) {
                intent.putExtra("selected_merchant", selectedMerchant.getCategory());
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && selectedImage != null) {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context, selectedImage, selectedImage.getTransitionName());
                ContextCompat.startActivity(context, intent, options.toBundle());
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Fallback when anything above throws: the activity is started plainly, without
            // animation.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        }
    }

    /**
     * Each extra is read only when its key is present, so a missing key leaves the field
     * untouched.
     */
    public void getOutletData() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("selected_outlet")) {
                selectedOutlet = getIntent().getExtras().getParcelable("selected_outlet");
            }
            if (getIntent().getExtras().containsKey("selected_merchant")) {
                selectedMerchantCategory = getIntent().getExtras().getString("selected_merchant");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the toolbar before the default back handling finishes the activity, so it is
        // already invisible when the activity starts to close.
        toolbar.setVisibility(View.INVISIBLE);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet_map);
        // The order matters here. setupViews uses selectedOutlet for the title, and initMap
        // animates the toolbar that setupViews looks up, so reordering these calls would hit null
        // references.
        getOutletData();
        setupViews();
        initMap();
    }

    private void showToolbarDelayed() {
        // Fallback reveal: the runnable shows the toolbar 600 ms later on the thread that created
        // the Handler. That delay matches the fade duration used in initMap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toolbar.setVisibility(View.VISIBLE);
            }
        }, 600);
    }

    private void setupViews() {
        TextView headerTitle = findViewById(R.id.textview_header_title);
        toolbar = findViewById(R.id.toolbar_outlet_map);
        // It starts invisible here, and initMap makes it visible either through the fade or
        // through the delayed fallback.
        toolbar.setVisibility(View.INVISIBLE);
        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // When the outlet or its name is missing, the title keeps whatever text the layout gives
        // it.
        if (selectedOutlet != null) {
            if (selectedOutlet.getName() != null) {
                headerTitle.setText(selectedOutlet.getName());
            }
        }
    }

    private void initMap() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            SupportMapFragment sMapFragment = SupportMapFragment.newInstance();
            // The fragment is swapped into the container and the map is requested asynchronously.
            // No marker work can happen until onMapReady runs.
            fm.beginTransaction().replace(R.id.map_container_outlet, sMapFragment).commit();
            sMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    UiSettings mapUiSettings = googleMap.getUiSettings();
                    mapUiSettings.setMapToolbarEnabled(true);
                    mapUiSettings.setMyLocationButtonEnabled(true);
                    map = googleMap;
                    map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                        }
                    });
                    // Icon loading starts only after map is assigned, so the marker code finds a
                    // non-null map when the image arrives.
                    loadMarkerIcon();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The view animator needs HONEYCOMB_MR1 (API 12). Older devices, or any exception
            // while setting up the animation, fall back to the delayed show.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                toolbar.setVisibility(View.VISIBLE);
                // The toolbar is made visible at alpha 0 so that the fade from 0 to 1 over 600 ms
                // can be seen. The end listener then sets VISIBLE once more.
                toolbar.setAlpha(0);
                toolbar.animate()
                        .alpha(1)
                        .setDuration(600)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                toolbar.setVisibility(View.VISIBLE);
                            }
                        });
            } else {
                showToolbarDelayed();
            }
        } catch (Exception e) {
            showToolbarDelayed();
            e.printStackTrace();
        }
    }

    private void loadMarkerIcon() {
        // Decodes as RGB_565 with no scaling and caches in memory and on disk, so reopening the
        // same category reuses the icon.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .delayBeforeLoading(0)
                .cacheOnDisc(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(500))
                .build();
        // Every outcome except the start leads to addOutletMarker. Success passes the bitmap,
        // while failure or cancellation passes null, which selects the default pin.
        ImageLoader.getInstance().loadImage(CategoriesController.getCategoryMapIcon(selectedMerchantCategory), options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                addOutletMarker(null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                addOutletMarker(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                addOutletMarker(null);
            }
        });
    }

    private void addOutletMarker(Bitmap iconBitmap) {
        try {
            // A latitude of exactly 0 is treated as having no position. For example, an outlet
            // with lat 0.0 and lng 32.5 gets no marker, and the camera stays where it is.
            // Longitude is not checked.
            if (map != null && selectedOutlet != null && selectedOutlet.getLat() != 0) {
                BitmapDescriptor descriptor = null;
                if (iconBitmap == null) {
                    // NO CATEGORY SPECIFIC ICON 
                    descriptor = BitmapDescriptorFactory.fromResource(R.drawable.location_icon_blue);
                } else {
                    // CATEGORY BASED ICON 
                    descriptor = BitmapDescriptorFactory.fromBitmap(iconBitmap);
                }
                map.addMarker(new MarkerOptions().position(new LatLng(selectedOutlet.getLat(), selectedOutlet.getLng()))
                        .title(selectedOutlet.getName())
                        .icon(descriptor));
                // Centres on the marker's point at zoom 12 with a 30-degree tilt, and moves there
                // instantly rather than animating.
                CameraPosition cameraPosition = new CameraPosition.Builder().target(
                        new LatLng(selectedOutlet.getLat(), selectedOutlet.getLng())).zoom(12).tilt(30).build();
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        } catch (Exception e) {
            // An exception while building the marker or moving the camera is only printed, which
            // can leave the map without a marker or still at its default view.
            e.printStackTrace();
        }
    }
}
