/*
 * Shows outlets as category-icon markers on a Google map. It fetches them page by page around a
 * center point and within a search radius. setMapAndViews wires the detail view, configures the
 * map, moves the camera to the selected location and registers the camera listener. Camera
 * changes, filter or tab changes then call requestOutlets, whose responses reach onOutletsLoaded;
 * it keeps asking for the next offset until noMoreResults is set. processOutlets builds markers on
 * a worker through ThreadHandlers and posts them back, and markerGeneration, raised on every
 * clear, lets stale batches be dropped.
 */
package com.zalmefen.connect.maps;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.CategoriesController;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.EntertainerRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.models.ModelFilterOptionsItem;
import com.zalmefen.connect.models.ModelOffersTab;
import com.zalmefen.connect.models.ModelOutletItem;
import com.zalmefen.connect.models.ModelOutletsApiResult;
import com.zalmefen.connect.offerstabs.ActivityMerchentDetailContainer;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.OnThreadHandlerListener;
import com.zalmefen.connect.utils.ThreadHandlers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class OutletsMapController implements GoogleMap.OnInfoWindowClickListener, GoogleMap.OnCameraChangeListener {

	/**
	 * Held statically by getInstance; the context of the first call is kept until stopMapServices
	 * or setToNull clears this.
	 */
	private static OutletsMapController instance;
	private Context context;

	private GoogleMap					map;
	private ModelOffersTab				offersTab;
	private String						selectedCategory;
	/**
	 * Outlet id to outlet, filled from the worker thread and read from UI callbacks, so every
	 * access locks on this map. It filters duplicates and resolves marker titles and the detail
	 * view tag.
	 */
	private LinkedHashMap<Long, ModelOutletItem>	outletsById;

	/**
	 * Page size and offset, sent to the API as strings; loadedCount counts received items,
	 * including duplicates.
	 */
	private int							pageSize	= 20;
	private int							loadedCount	= 0;

	private double						centerLat;
	private double						centerLng;
	/**
	 * Sent to the API truncated to int and used as the circle radius; onCameraChange replaces it
	 * with the visible radius.
	 */
	private double						searchRadius	= 10000;	// In meters
	/**
	 * Reference point for outlet distances; 0,0 counts as unknown and triggers the
	 * selected-location fallback.
	 */
	private double						deviceLat		= 0;
	private double						deviceLng		= 0;

	/**
	 * Set when paging should stop; onOutletsLoaded chains no further request while it is true.
	 */
	private boolean						noMoreResults;
	private boolean						calculateDistance	= true;
	private View						markerView;
	private TextView					merchantNameView;
	private TextView					outletNameView;
	private TextView					distanceView;
	private ImageView					logoView;
	private ImageLoader					imageLoader;
	private DisplayImageOptions			displayOptions;
	private ProgressBar					progressBar;
	private List<ModelFilterOptionsItem>	filters;

	private Circle		radiusCircle;
	/**
	 * Zoom levels stepped out below 12.3 while searches come back empty; only ever increased here.
	 */
	private float		zoomDelta	= 0;
	/**
	 * Volatile because the worker thread reads it; it is incremented under the outletsById lock so
	 * a clear and a put cannot interleave.
	 */
	private volatile int	markerGeneration	= 0;

	private OutletsMapController(Context context) {
		this.context = context;
		outletsById = new LinkedHashMap<Long, ModelOutletItem>();
		filters = new ArrayList<ModelFilterOptionsItem>();
		noMoreResults = false;
	}

	/**
	 * A later call with another context still returns the first instance.
	 */
	public static OutletsMapController getInstance(Context context) {
		if (instance == null) {
			instance = new OutletsMapController(context);
		}
		return instance;
	}

	public static void setToNull() {
		instance = null;
	}

	/**
	 * Pending outlet requests are cancelled first. Before a map is attached the tab is only stored
	 * and used by the first request.
	 */
	public void setSelectedType(ModelOffersTab offersTab) {
		EntertainerRequestManager.cancelRequest(OutletsMapController.class.getName());
		this.offersTab = offersTab;
		if (map != null) {
			resetAndReload();
		}
	}

	/**
	 * The list must be non-null. Also works before a map exists, since clearMarkers and
	 * updateRadiusCircle skip the map parts.
	 */
	public void setFiltersSelectedList(List<ModelFilterOptionsItem> list) {
		filters.clear();
		filters.addAll(list);
		resetAndReload();
	}

	/**
	 * call this to start loading
	 */
	public void setMapAndViews(GoogleMap googleMap, View markerView, ProgressBar progressBar, List<ModelFilterOptionsItem> filters) {
		// Offset zero makes the first response clear old markers before painting.
		loadedCount = 0;
		if (filters != null) {
			this.filters.clear();
			this.filters.addAll(filters);
		}
		this.markerView = markerView;
		this.progressBar = progressBar;
		// markerView must contain these ids, or the fields end up null and later setText calls
		// throw inside the caught blocks.
		merchantNameView = (TextView) this.markerView.findViewById(R.id.textview_marchent_name_marker);
		outletNameView = (TextView) this.markerView.findViewById(R.id.textview_outlet_name_marker);
		distanceView = (TextView) this.markerView.findViewById(R.id.textview_outlet_distance);
		logoView = (ImageView) this.markerView.findViewById(R.id.imageview_marchent_logo);
		this.markerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				try {
					// The tag holds the outlet id set by showOutletInfo. A missing tag or unknown
					// outlet throws and is swallowed, so nothing opens.
					ActivityMerchentDetailContainer.startActivity((Activity) context, getOutletById(view.getTag().toString()), selectedCategory,
							offersTab);
					JSONObject object = new JSONObject();
					object.put("merchant_id", "" + getOutletById(view.getTag().toString()).getMerchant().getId());
					object.put("outlet_id", "" + getOutletById(view.getTag().toString()).getId());
					object.put("category_id", EntertainerConstants.getAnalyticsCategoryID(selectedCategory));
					AnalyticsEventJsonHandler.logEvent(context, "Offers Map", "select_merchant", object, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		initMap(googleMap);
	}

	public void setSelectedCategoryAndTab(String category, ModelOffersTab offersTab) {
		this.selectedCategory = category;
		this.offersTab = offersTab;
	}

	/**
	 * Nulling the static instance makes the next getInstance build a fresh controller.
	 * noMoreResults stops any late response from chaining pages, and the generation bump makes
	 * queued worker markers be dropped.
	 */
	public void stopMapServices() {
		try {
			instance = null;
			loadedCount = 0;
			noMoreResults = true;
			if (map != null) {
				map.clear();
			}
			synchronized (outletsById) {
				markerGeneration++;
				outletsById.clear();
			}
			EntertainerRequestManager.cancelRequest(OutletsMapController.class.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void configureMap(GoogleMap googleMap) {
		try {
			map = googleMap;
			map.setOnInfoWindowClickListener(this);
			map.getUiSettings().setZoomControlsEnabled(true);

			map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

				@Override
				public boolean onMarkerClick(Marker marker) {

					// Marker titles are outlet id strings set in processOutlets; returning true
					// consumes the tap, so the map shows no default info window.
					showOutletInfo(getOutletById(marker.getTitle()));
					markerView.setVisibility(View.VISIBLE);
					return true;
				}
			});
			map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

				@Override
				public void onMapClick(LatLng latLng) {
					markerView.setVisibility(View.GONE);
				}
			});

			map.getUiSettings().setMyLocationButtonEnabled(true);
			// The my-location layer is enabled only when either location permission is already
			// granted.
			if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				map.setMyLocationEnabled(true);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stored values are parsed through Float, so precision is float. A parse failure skips the
	 * fallback and leaves the previous values.
	 */
	private void loadDeviceLocation() {
		// load device location if exists
		try {
			deviceLat = Float.valueOf(AppPreferences.getDeviceLatitude(context));
			deviceLng = Float.valueOf(AppPreferences.getDeviceLongitude(context));
			if ((deviceLat == 0 && deviceLng == 0)) {
				deviceLat = Float.valueOf(LoginUserInfo.getSelectedLocLat(context));
				deviceLng = Float.valueOf(LoginUserInfo.getSelectedLocLng(context));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Haversine distance between the near-left and near-right corners, the width of the bottom
	 * edge, in miles times 1609 to get meters. A 30 km wide edge returns 10,000 m, a third of the
	 * width.
	 */
	private double getVisibleRadius() {

		VisibleRegion vr = map.getProjection().getVisibleRegion();

		LatLng nearLeft = vr.nearLeft;
		LatLng nearRight = vr.nearRight;

		double lat1 = nearLeft.latitude;
		double lng1 = nearLeft.longitude;
		double lat2 = nearRight.latitude;
		double lng2 = nearRight.longitude;

		final double radius = 3958.75; // miles

		double dlam = (Math.toRadians(lng2 - lng1));
		double dphi = (Math.toRadians(lat2 - lat1));

		double a = Math.sin(dphi / 2) * Math.sin(dphi / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dlam / 2) * Math.sin(dlam / 2);

		// width of the visible region in meters
		double d = Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 2 * radius * 1609;

		return (float) d / 3;
	}

	private void moveToSelectedLocation() {
		try {
			centerLat = Float.valueOf(LoginUserInfo.getSelectedLocLat(context));
			centerLng = Float.valueOf(LoginUserInfo.getSelectedLocLng(context));
			// 12.3 is also the base zoom that onOutletsLoaded steps out from.
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centerLat, centerLng), 12.3F));
			// The listener is registered after the initial move, so reloads come only from later
			// camera changes.
			map.setOnCameraChangeListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the current offset and flags; callers reset them when they want a fresh first page.
	 */
	private void reload() {
		if (markerView != null) {
			this.markerView.setVisibility(View.GONE);
		}
		requestOutlets();
		updateRadiusCircle();
	}

	private void resetAndReload() {
		loadedCount = 0;
		noMoreResults = false;
		clearMarkers();
		reload();
	}

	/**
	 * map.clear also removes the circle, so radiusCircle is nulled and the next updateRadiusCircle
	 * adds a new one.
	 */
	private void clearMarkers() {
		if (outletsById != null) {
			synchronized (outletsById) {
				markerGeneration++;
				outletsById.clear();
			}
		}
		if (map != null) {
			map.clear();
		}
		radiusCircle = null;
	}

	/**
	 * call this to start loading
	 */
	private void initMap(GoogleMap googleMap) {
		configureMap(googleMap);
		loadDeviceLocation();
		moveToSelectedLocation();
		// Start Analytics
		AnalyticsEventJsonHandler.logEvent(context, "Offers Map", "Open", true);
	}

	/**
	 * categoryId may hold several comma-separated ids, and the first one with an icon URL wins.
	 * Redeemability "0" picks the inactive icon. The image loads synchronously, so this runs on
	 * the worker thread, and it returns null when no category has an icon or loading fails.
	 */
	private Bitmap loadCategoryIcon(String categoryId, String redeemability, int sizes) {
		try {
			Bitmap bitmap = null;

			String[] splitings = categoryId.split(",");
			String categoryUrl = null;

			if (redeemability.equals("0")) {
				for (String eachCategory : splitings) {
					categoryUrl = CategoriesController.getCategoryMapIconInActive(eachCategory.trim());
					if (categoryUrl != null) {
						bitmap = EntertainerConstants.loadSingleImageSync(categoryUrl);
						return scaleBitmap(bitmap, sizes, sizes);

					}
				}
			} else {
				for (String eachCategory : splitings) {
					categoryUrl = CategoriesController.getCategoryMapIcon(eachCategory.trim());
					if (categoryUrl != null) {
						bitmap = EntertainerConstants.loadSingleImageSync(categoryUrl);
						return scaleBitmap(bitmap, sizes, sizes);
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A null or non-numeric tag throws inside the try and gives null, like an unknown id.
	 */
	private ModelOutletItem getOutletById(String tag) {

		try {
			synchronized (outletsById) {
				return outletsById.get(Long.valueOf(tag));
			}
		} catch (Exception e) {
			return null;
		}

	}

	private void updateRadiusCircle() {
		if (radiusCircle == null && map != null) {
			CircleOptions circleOptions = new CircleOptions().center(new LatLng(centerLat, centerLng)).radius(searchRadius).strokeColor(0x66999999);

			radiusCircle = map.addCircle(circleOptions);
		} else if (radiusCircle != null) {
			radiusCircle.setCenter(new LatLng(centerLat, centerLng));
			radiusCircle.setRadius(searchRadius);
		}
	}

	/**
	 * Null outlets (a response with no list) roll loadedCount back one page. An empty page with no
	 * outlets on the map zooms out one level, at most ten times down to 2.3. Otherwise paging
	 * stops. For example, pages of 20 then 5 move the offset 0, 20, 25, and an empty third page
	 * ends the chain.
	 */
	private void onOutletsLoaded(final List<ModelOutletItem> outlets) {

		if (outlets != null) {
			try {
				if ((outlets.size() == 0)) {
					// nothing found yet: zoom out step by step and retry
					if (outletsById != null && outletsById.size() == 0 && 12.3F - zoomDelta > 3 && zoomDelta < 26) {
						zoomDelta += 1;
						CameraPosition cameraPosition = new CameraPosition.Builder().target(map.getCameraPosition().target).zoom(12.3F - zoomDelta).build();
						CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
						map.animateCamera(cameraUpdate);

					} else {
						noMoreResults = true;
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);

						}
					}
				}
				// Offset zero means a new search, so the earlier markers and circle are replaced
				// even when this page is empty.
				if (loadedCount == 0) {
					// clear and paint new outlets
					clearMarkers();
					updateRadiusCircle();
				}
				loadedCount += outlets.size();
				processOutlets(outlets);
			} catch (Exception e) {
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);

				}
			}
		} else {
			if (loadedCount > 0) {
				loadedCount -= pageSize;
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);

				}
			}
		}
		// Chains the next page at the new offset; a zero offset after an empty zoom-out step waits
		// for the camera change instead.
		if (loadedCount != 0 && outlets != null && !noMoreResults) {
			requestOutlets();
		}

	}

	/**
	 * With the square box used here the else branch applies: a 100x50 source into 50x50 has ratio
	 * 2 and becomes 50x25. Out-of-memory or an illegal size returns the unscaled bitmap.
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
		if (wantedHeight > 0 && wantedWidth > 0) {
			try {
				float ratioSrc = bitmap.getWidth() / ((float) bitmap.getHeight());
				float widthInPx = wantedWidth;
				float heightInPx = wantedHeight;
				int scaledWidth;
				int scaledHeight;

				// keep the source aspect ratio within the wanted box
				if (widthInPx / heightInPx > 1) {
					scaledWidth = (int) (heightInPx * ratioSrc);
					scaledHeight = wantedHeight;

				} else {
					scaledWidth = wantedWidth;
					scaledHeight = (int) (widthInPx / ratioSrc);

				}

				return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);

			} catch (OutOfMemoryError e) {

			} catch (IllegalArgumentException e) {

			}

		}
		return bitmap;
	}

	/**
	 * Haversine on a 6371 km sphere with float intermediates, truncated to whole meters; returns 0
	 * if anything throws.
	 */
	private long distanceMeters(double o_lat1, double o_lng1, double o_lat2, double o_lng2) {

		try {

			float a1 = (float) Math.toRadians(o_lat2 - o_lat1);
			float b1 = (float) Math.toRadians(o_lng2 - o_lng1);
			float a2 = (float) Math.toRadians(o_lat1);
			float b2 = (float) Math.toRadians(o_lat2);

			double t2 = Math.sin(a1 / 2) * Math.sin(a1 / 2);

			double t3 = Math.sin(b1 / 2) * Math.sin(b1 / 2) * Math.cos(a2) * Math.cos(b2);

			float tt = (float) (t2 + t3);

			double s = 2 * Math.atan2(Math.sqrt(tt), Math.sqrt(1 - tt));

			float distGC = (float) s * 6371.0f * 1000;
			return (long) distGC;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	/**
	 * The offset is loadedCount, so the same method serves first pages and continuations. Errors
	 * only hide the progress bar, so paging stops with no retry.
	 */
	private void requestOutlets() {

		ApisRequestManager.hitOutletsMapApi(calculateDistance, centerLat, centerLng, selectedCategory, filters, offersTab, pageSize + "", loadedCount + "", (int) searchRadius + "",
				new VolleyRequestListener() {

					@Override
					public void requestStarted() {
						if (progressBar != null) {
							progressBar.setVisibility(View.VISIBLE);

						}
					}

					@Override
					public void requestCompleted(Object response) {
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);

						}
						onOutletsLoaded(((ModelOutletsApiResult) response).getData().getOutlets());
					}

					@Override
					public void requestEndedWithError(VolleyError error) {
						if (progressBar != null) {
							progressBar.setVisibility(View.GONE);

						}
					}
				});

	}

	/**
	 * The generation is captured when scheduled. Outlets are stored and markers added only while
	 * it is unchanged, so a clear in between discards this batch.
	 */
	private void processOutlets(final List<ModelOutletItem> outlets) {

		final int generation = markerGeneration;
		ThreadHandlers threadHandlers = new ThreadHandlers(context, outlets, new OnThreadHandlerListener() {

			@Override
			public void onProcessStarted(Context context, Object data) {
				super.onProcessStarted(context, data);
			}

			@Override
			public void onDoProcess(Context context, Object data, Handler handler) {

				List<ModelOutletItem> outlets = (List<ModelOutletItem>) data;

				int iconDim = AppClass.getContext().getResources().getDimensionPixelSize(com.garravio.R.dimen.d_25);
				MarkerOptions markerOptions;

				for (int i = 0; i < outlets.size(); i++) {

					try {

						if (calculateDistance) {
							// Distance is measured from the device location, not the search
							// center.
							outlets.get(i).setDistance(distanceMeters(outlets.get(i).getLat(),
									outlets.get(i).getLng(),
									deviceLat, deviceLng));
						}

						// to prevent duplicates
						boolean isNew;
						synchronized (outletsById) {
							// put returns null only for an id not yet present, so outlets repeated
							// across pages get no second marker.
							isNew = generation == markerGeneration && outletsById.put(outlets.get(i).getId(), outlets.get(i)) == null;
						}
						if (isNew) {

							ModelOutletItem outlet = outlets.get(i);

							Bitmap origin = loadCategoryIcon(outlet.getMerchant().getCategory(), outlet.getTop_offer_redeemability(), iconDim);

							if (origin != null) {

								markerOptions = new MarkerOptions().position(new LatLng(outlet.getLat(), outlet.getLng())).icon(BitmapDescriptorFactory.fromBitmap(origin))
										.title("" + outlet.getId());

							} else {

								markerOptions = new MarkerOptions().position(new LatLng(outlet.getLat(), outlet.getLng())).title("" + outlet.getId());

							}

							Message message = new Message();
							message.obj = markerOptions;
							message.what = 2;
							// Send the marker to be added on the map
							handler.sendMessage(message);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				super.onDoProcess(context);
			}

			@Override
			public void onProcessDone(Context context, Object data) {
				super.onProcessDone(context, data);
			}

			@Override
			public void onProcessUpdate(Context context, Message message) {
				MarkerOptions markerOptions = (MarkerOptions) message.obj;
				// Checked again on the UI side, because a clear can happen between the worker
				// posting and this callback.
				if (generation == markerGeneration) {
					addMarker(markerOptions);
				}

				super.onProcessUpdate(context, message);
			}
		});
		threadHandlers.start();
	}

	private void addMarker(MarkerOptions markerOptions) {
		if (map != null && markerOptions != null) {
			map.addMarker(markerOptions);
		}
	}

	/* info window */
	/**
	 * Callback invoked when a marker's info window is clicked. Note: You must call {@link
	 * Marker#showInfoWindow()} for clicks by single tap to trigger because Google Play Services by
	 * default draws an info window without triggering this listener. Will not be called for markers
	 * without info windows.
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {

	}

	/**
	 * The tag is a Long; the click listener turns it back via toString and parses it. A null
	 * outlet throws here and is caught, but the caller still shows the view.
	 */
	private void showOutletInfo(ModelOutletItem outlet) {
		try {
			markerView.setTag(outlet.getId());
			logoView.setVisibility(View.VISIBLE);
			merchantNameView.setText(outlet.getMerchant().getName());
			outletNameView.setText(outlet.getName());
			if (logoView != null) {
				logoView.setImageResource(0);
			}

			if (outlet.getMerchant().getLogo_small_url() != null && !outlet.getMerchant().getLogo_small_url().equals("")) {
				loadLogo(outlet.getMerchant().getLogo_small_url());
			}

			// A zero distance empties distanceView.
			if (outlet.getDistance() != 0) {
				distanceView.setText(formatDistance(outlet.getDistance()));
			} else {
				distanceView.setText("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The loader and options are created once and reused: disk and memory caching, RGB_565, and a
	 * fallback drawable when loading fails.
	 */
	private void loadLogo(String imageUrl) {
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		if (displayOptions == null) {

			displayOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.entertainer_smile).delayBeforeLoading(0).cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
		}

		if (imageUrl != null && !imageUrl.equalsIgnoreCase("")) {
			imageLoader.displayImage(imageUrl, logoView, displayOptions);
		}
	}

	/**
	 * Up to 1000 shows meters, above that whole kilometers by long division: 999 gives "999 m",
	 * 1000 gives "1000 m", 1500 gives "1 km". A null value throws on unboxing and yields "".
	 */
	private String formatDistance(Long distance) {
		try {
			if (distance == 0) {
				return "";
			}
			if (distance <= 1000) {
				return distance + " m";
			}
			return (distance / 1000) + " km";
		} catch (Exception e) {
		}
		return "";
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {

		try {
			float[] distance = new float[1];
			// Distance from the current search center to the new camera target.
			Location.distanceBetween(centerLat, centerLng, cameraPosition.target.latitude, cameraPosition.target.longitude, distance);

			double oldRadius = searchRadius;

			double visibleRadius = getVisibleRadius();

			boolean reload = false;
			// The radius changes only if the visible radius is above 1 km and differs by more than
			// 1 km; 10,000 to 14,000 changes it.
			if (Math.abs(oldRadius - visibleRadius) > 1000 && visibleRadius > 1000) {
				searchRadius = visibleRadius;
				reload = true;
			}

			// Compared with the possibly updated radius. With a 10,000 m radius, a 6,000 m move
			// recenters and restarts at offset zero, and the first response clears the old
			// markers.
			if (distance[0] > searchRadius / 2) {

				centerLat = cameraPosition.target.latitude;
				centerLng = cameraPosition.target.longitude;
				EntertainerRequestManager.cancelRequest(OutletsMapController.class.getName());
				loadedCount = 0;
				noMoreResults = false;
				reload();

			} else if (reload) {
				reload();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
