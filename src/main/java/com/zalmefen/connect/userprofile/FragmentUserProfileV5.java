/*
 * Shows the signed-in player's profile: name, email, profile picture and a pager of profile pages,
 * then lets the user replace the picture by picking an image and uploading it. On view creation
 * the views are bound, the player info request starts, and a local broadcast receiver is
 * registered so later broadcasts reload the same data. Each successful response fills the header,
 * stores the image URL, loads the picture and rebuilds the pager adapter. A picked image is held
 * in a byte field until the upload thread sends it, and the upload reply updates the stored image
 * URL before the picture is reloaded.
 */
package com.zalmefen.connect.userprofile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.connect.account.FragmentActivityAccounts;
import com.zalmefen.connect.adaptors.MyProfilePagerAdaptor;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.ImageSelectorProcessor;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.OnThreadCompleted;
import com.zalmefen.connect.comunicationutils.UploadImageThread;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.ProgressDialogCustom;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.gamification.controller.player.PlayerController;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.ModelPlayerResponce;
import com.zalmefen.connect.models.UrlConnectionFromField;
import com.zalmefen.getaways.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click, swipe-to-refresh and app-bar offset listener, so the swipe gesture is
 * allowed only while the app bar is fully expanded.
 */
public class FragmentUserProfileV5 extends Fragment implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener {

	private CoordinatorLayout coordinatorLayout;

	private SwipeRefreshLayout swipeRefreshLayout;

	private AppBarLayout appBarLayout;

	private ProgressBar loadingProgressBar;

	private ProgressBar profileImageProgressBar;

	private ImageView profilePlaceholder;

	private ImageView profileImage;

	private TextView nameText;

	private TextView emailText;

	private TabLayout tabLayout;

	private ViewPager viewPager;

	private MyProfilePagerAdaptor pagerAdapter;

	/**
	 * Created anew on each picture edit; stays null until the first edit, so activity results
	 * before then are ignored.
	 */
	private ImageSelectorProcessor imageSelector;

	/**
	 * Written by the image picker callback and read by uploadProfileImage; the upload is skipped
	 * while it is null.
	 */
	private byte[] selectedImageBytes;

	/**
	 * Created on the first upload and reused for later uploads.
	 */
	private ProgressDialogCustom progressDialog;

	/**
	 * Created lazily by getHomeUpdateReceiver so that registering and unregistering always use the
	 * same instance.
	 */
	private BroadcastReceiver homeUpdateReceiver;

	private void initViews(View view) {
		coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.container_profile);

		appBarLayout = view.findViewById(com.zalmefen.cleentertaainer.R.id.appbar__profile);

		loadingProgressBar = (ProgressBar) view.findViewById(com.zalmefen.cleentertaainer.R.id.progressbarProfileLoading);
		profileImageProgressBar = (ProgressBar) view.findViewById(com.zalmefen.cleentertaainer.R.id.progressBar_loading_profile_img);

		profilePlaceholder = (ImageView) view.findViewById(com.zalmefen.cleentertaainer.R.id.iv_profile_place_holder);
		profileImage = (ImageView) view.findViewById(com.zalmefen.cleentertaainer.R.id.iv_profile);

		nameText = (TextView) view.findViewById(com.zalmefen.cleentertaainer.R.id.tv_name_profile);
		emailText = (TextView) view.findViewById(com.zalmefen.cleentertaainer.R.id.tv_email_profile);

		view.findViewById(com.zalmefen.cleentertaainer.R.id.iv_edit_profile).setOnClickListener(this);
		view.findViewById(com.zalmefen.cleentertaainer.R.id.accountIv).setOnClickListener(this);
		view.findViewById(com.zalmefen.cleentertaainer.R.id.iv_refresh_profile).setOnClickListener(this);

		profileImage.setOnClickListener(this);

		viewPager = (ViewPager) view.findViewById(com.zalmefen.cleentertaainer.R.id.pager_profile);
		tabLayout = (TabLayout) view.findViewById(com.zalmefen.cleentertaainer.R.id.tablayout_profile);

		// Only selection matters here: choosing a tab moves the pager, and the pager listener
		// below moves the tab back the other way.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// getTabAt returns null for a position with no tab, so a page without a matching
				// tab is left unselected rather than failing.
				if (tabLayout != null)
					if (tabLayout.getTabAt(position) != null)
						tabLayout.getTabAt(position).select();

				logTabAnalytics(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(com.zalmefen.cleentertaainer.R.id.swipe_container_outlets);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setSoundEffectsEnabled(true);
		swipeRefreshLayout.setNestedScrollingEnabled(true);

		// The spinner cycles through these four colours while refreshing.
		swipeRefreshLayout.setColorSchemeResources(com.zalmefen.cleentertaainer.R.color.color_orange,
				com.zalmefen.cleentertaainer.R.color.color_red,
				com.zalmefen.cleentertaainer.R.color.color_green, com.quavalio.R.color.color_blue);
	}

	/**
	 * Passing -1 leaves "position" out of the arguments, so no page jump is made; for example
	 * newInstance(2) stores 2, and onViewCreated later asks for page 2.
	 */
	public static FragmentUserProfileV5 newInstance(int page_number) {
		FragmentUserProfileV5 fragment = new FragmentUserProfileV5();
		Bundle args = new Bundle();
		if (page_number != -1)
			args.putInt("position", page_number);
		fragment.setArguments(args);
		return fragment;
	}

	public BroadcastReceiver getHomeUpdateReceiver() {

		// Returns one shared receiver so unregisterHomeUpdateReceiver can remove the instance that
		// registerHomeUpdateReceiver added.
		if (homeUpdateReceiver == null) {

			homeUpdateReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					loadPlayerInfo();
				}
			};
		}

		return homeUpdateReceiver;
	}

	/**
	 * The jump runs 1500 ms later on the calling thread's looper, which gives the player request
	 * time to install the adapter; if the adapter is still missing or has no page at that index,
	 * for example position 2 with only 1 page, nothing happens.
	 */
	public void gotoPagePosition(final int position) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (viewPager != null
						&& pagerAdapter != null
						&& pagerAdapter.getCount() > position) {
					viewPager.setCurrentItem(position);
				}
			}
		}, 1500);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Forwards picker results so the selector can decode the image and call back into the
		// listener set in pickProfileImage.
		if (imageSelector != null) {
			imageSelector.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == com.zalmefen.cleentertaainer.R.id.iv_edit_profile) {
			editProfilePicture();
		} else if (v.getId() == com.zalmefen.cleentertaainer.R.id.accountIv) {
			Intent intent = new Intent(getActivity(), FragmentActivityAccounts.class);
			// Started from the host activity, so the logout-check result reaches the activity's
			// onActivityResult rather than this fragment's.
			getActivity().startActivityForResult(intent, EntertainerConstants.REQUEST_CODE_LOGOUT_CHECK);
		} else if (v.getId() == com.zalmefen.cleentertaainer.R.id.iv_refresh_profile) {
			loadPlayerInfo();
			AnalyticsEventJsonHandler.logEvent(getActivity(), "My Profile",
					"click_refresh", false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(com.zalmefen.cleentertaainer.R.layout.myprofile_fragment, container, false);
	}

	@Override
	public void onDestroy() {
		// Runs in both onDestroyView and onDestroy, so the receiver is removed even when the view
		// is destroyed and recreated while the fragment is kept.
		unregisterHomeUpdateReceiver();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		unregisterHomeUpdateReceiver();
		super.onDestroyView();
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// An offset of 0 means the app bar is fully expanded; any collapse turns the swipe gesture
		// off so it does not compete with scrolling the content.
		swipeRefreshLayout.setEnabled(verticalOffset == 0);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the add in onResume so the listener is attached only while the fragment is
		// visible.
		appBarLayout.removeOnOffsetChangedListener(this);
	}

	@Override
	public void onRefresh() {
		// The swipe spinner is stopped at once because loadPlayerInfo shows its own full-screen
		// progress bar instead.
		hideRefreshing();
		loadPlayerInfo();
		AnalyticsEventJsonHandler.logEvent(getActivity(),
				"My Profile", "click_refresh", false);
	}

	@Override
	public void onResume() {
		super.onResume();
		appBarLayout.addOnOffsetChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews(view);
		// The request runs before the receiver is registered, so the first load does not depend on
		// a broadcast.
		loadPlayerInfo();

		if (getArguments() != null && getArguments().containsKey("position")) {
			// Asked here and again after each successful load in populateProfile, because the
			// adapter may not exist yet when this delayed jump runs.
			gotoPagePosition(getArguments().getInt("position"));

		}

		registerHomeUpdateReceiver();

		GTMController.pushOpenScreenEvent(
				LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - my profile",
				"My Profile");
	}

	/**
	 * Adds one tab with the given custom layout at the end of the tab strip.
	 */
	private void addCustomTab(int layout) {
		tabLayout.addTab(tabLayout.newTab().setCustomView(layout));
	}

	private void editProfilePicture() {
		pickProfileImage();
	}

	private void hideRefreshing() {
		swipeRefreshLayout.setRefreshing(false);
	}

	/**
	 * requestStarted hides the content and shows the loading bar; both completion paths reverse
	 * this, so the screen never stays blank after a reply or an error.
	 */
	private void loadPlayerInfo() {
		ApisRequestManager.hitLoadPlayerInfoApi(new VolleyRequestListener() {
			@Override
			public void requestCompleted(Object response) {

				// Replies that arrive after the activity is gone or finishing are dropped before
				// any view is touched.
				if (getActivity() == null || getActivity().isFinishing())
					return;

				if (response != null) {
					coordinatorLayout.setVisibility(View.VISIBLE);
					loadingProgressBar.setVisibility(View.GONE);

					if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
						populateProfile((ModelPlayerResponce) response);
					}
				} else {
					coordinatorLayout.setVisibility(View.VISIBLE);
					loadingProgressBar.setVisibility(View.GONE);
					// With no response body the header falls back to the names kept in
					// LoginUserInfo.
					setNameText();
				}
			}

			@Override
			public void requestEndedWithErrorResponce(ModelErrorResponce modelErrorResponce) {

				if (getActivity() == null || getActivity().isFinishing())
					return;

				// A 403 in any of the three error fields, HTTP response, status code or code, logs
				// the user out; the content is still shown afterwards.
				if (modelErrorResponce != null
						&& (modelErrorResponce.getHttp_response() == 403
						|| modelErrorResponce.getStatus_code() == 403
						|| modelErrorResponce.getCode() == 403)) {
					EntertainerConstants.logOutUser(getActivity());
				}

				coordinatorLayout.setVisibility(View.VISIBLE);
				loadingProgressBar.setVisibility(View.GONE);
				setNameText();
			}

			@Override
			public void requestStarted() {
				super.requestStarted();
				coordinatorLayout.setVisibility(View.GONE);
				loadingProgressBar.setVisibility(View.VISIBLE);
			}
		});
	}

	private void registerHomeUpdateReceiver() {
		// Reloads player info whenever a local broadcast with this action arrives while
		// registered.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver((getHomeUpdateReceiver()),
				new IntentFilter("cle_update_saving_intent"));
	}

	private void pickProfileImage() {
		AnalyticsEventJsonHandler.logEvent(getActivity(),
				"My Profile", "click_pic_edit", true);

		// A new selector per edit gives each pick its own callback bound to this fragment.
		imageSelector = new ImageSelectorProcessor(this);
		imageSelector.setOnImageProcessDoneListner(new ImageSelectorProcessor.OnImageProcessDone() {
			@Override
			public void onImageProcessDone(byte[] data, Bitmap bitmap) {
				// Only a decoded bitmap starts an upload; the raw bytes, not the bitmap, are what
				// get sent.
				if (bitmap != null) {
					selectedImageBytes = data;
					uploadProfileImage();
				}
			}
		});

		imageSelector.showGetImageDialog();
	}

	private void loadProfileImage() {
		// A null or empty stored URL goes straight to the animated placeholder without starting a
		// network load.
		if (LoginUserInfo.getProfileImage(getActivity()) != null
				&& !LoginUserInfo.getProfileImage(getActivity()).equalsIgnoreCase("")) {
			profileImageProgressBar.setVisibility(View.VISIBLE);
			profilePlaceholder.setVisibility(View.GONE);
			profileImage.setVisibility(View.VISIBLE);

			// Caches in memory and on disc, keeps the original size, honours EXIF rotation and
			// uses RGB_565 to halve memory per pixel compared with ARGB_8888.
			DisplayImageOptions options = new DisplayImageOptions.Builder().delayBeforeLoading(0)
					.cacheOnDisc(true).cacheInMemory(true).imageScaleType(ImageScaleType.NONE)
					.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();

			ImageLoader.getInstance().displayImage(LoginUserInfo.getProfileImage(getActivity()),
					profileImage,options,
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							profilePlaceholder.setVisibility(View.GONE);
							profileImage.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							// The loader can call back after the fragment is detached; isAdded
							// keeps Glide from being given a null activity.
							if (isAdded()) {
								profileImageProgressBar.setVisibility(View.GONE);
								profilePlaceholder.setVisibility(View.VISIBLE);
								profileImage.setVisibility(View.GONE);
								// On failure the circular animated GIF placeholder replaces the
								// image view.
								Glide.with(getActivity()).asGif().load(com.zalmefen.cleentertaainer.R.raw.profilepic_placeholder).apply(RequestOptions.circleCropTransform())
										.into(profilePlaceholder);
							}
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

							if (isAdded()) {
								profileImageProgressBar.setVisibility(View.GONE);
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

							if (isAdded()) {
								profileImageProgressBar.setVisibility(View.GONE);
							}
						}
					});
		} else {
			profilePlaceholder.setVisibility(View.VISIBLE);
			profileImage.setVisibility(View.GONE);
			Glide.with(getActivity()).asGif().load(com.zalmefen.cleentertaainer.R.raw.profilepic_placeholder).apply(RequestOptions.circleCropTransform())
					.into(profilePlaceholder);
		}
	}

	private void logTabAnalytics(int position) {
		// Positions 0, 1 and 2 map to the savings, smiles and friends events; any other position
		// logs nothing.
		if (position == 0) {
			AnalyticsEventJsonHandler.logEvent(getActivity(),
					"My Profile",
					"click_savings", true);
		} else if (position == 1) {
			AnalyticsEventJsonHandler.logEvent(getActivity(),
					"My Profile",
					"click_smiles", true);
		} else if (position == 2) {
			AnalyticsEventJsonHandler.logEvent(getActivity(),
					"My Profile",
					"click_friends", true);
		}
	}

	private void populateProfile(ModelPlayerResponce model) {

		if (model == null)
			return;
		// load fullname only when available
		if (model.getData().getFirstName() != null
				&& model.getData().getLastName() != null) {
			nameText.setText(String.format("%s %s", model.getData().getFirstName(),
					model.getData().getLastName()));
		}

		if (model.getData().getEmail() != null)
			emailText.setText(model.getData().getEmail());

		if (model.getData().getProfileImage() != null) {
			// set profile image to the storage
			LoginUserInfo.setProfileImage(getActivity(), model.getData().getProfileImage());
			loadProfileImage();
		}

		// Keeps up to three pages on each side alive so switching tabs does not rebuild them.
		viewPager.setOffscreenPageLimit(3);

		// load view pagers
		int current_tab = viewPager.getCurrentItem();
		List<Class> pageClasses = new ArrayList<>();
		pageClasses.add(ProfileSavingsFragment.class);

		addCustomTab(com.zalmefen.cleentertaainer.R.layout.tab_layout_savings_profile);

		// With a single page class, as built here, the tab strip is hidden.
		if (pageClasses.size() <= 1)
			tabLayout.setVisibility(View.GONE);
		else
			tabLayout.setVisibility(View.VISIBLE);

		// The model is handed to the adapter so each page can be built from the same player
		// response.
		pagerAdapter = new MyProfilePagerAdaptor(getChildFragmentManager(), pageClasses, model);
		viewPager.setAdapter(pagerAdapter);

		if (tabLayout.getTabAt(current_tab) != null)
			tabLayout.getTabAt(current_tab).select();

		// The pager's child count, not the adapter's page count, decides whether the old index is
		// restored.
		if (viewPager.getChildCount() > current_tab)
			viewPager.setCurrentItem(current_tab);

		if (getArguments() != null && getArguments().containsKey("position")) {
			gotoPagePosition(getArguments().getInt("position"));

		}
	}

	private void setNameText() {
		// Uses the names saved in LoginUserInfo, for the case where no player data was received.
		nameText.setText(String.format("%s %s", LoginUserInfo.getFirstName(getActivity()),
				LoginUserInfo.getLastName(getActivity())));
	}

	/**
	 * Call on destroy of fragment
	 */
	private void unregisterHomeUpdateReceiver() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(getHomeUpdateReceiver());
	}

	/**
	 * Method that upload the profile image and creates s thread calls it.
	 */
	private void uploadProfileImage() {
		if (selectedImageBytes != null) {
			// The upload goes to the update-player endpoint with the common API fields and the
			// system language added to the form.
			String upload_image_url = WebservicesLinks.getUpdatePlayer();
			ArrayList<UrlConnectionFromField> fieldList = new ArrayList<UrlConnectionFromField>();

			ApisRequestManager.setApiCommonParamsWithSystemLanguage(getActivity(), fieldList);

			// The bytes are sent as the form field "profile_image"; the callback then handles the
			// JSON reply.
			UploadImageThread mUploadImageThread = new UploadImageThread(
					new OnThreadCompleted() {
						@Override
						public void onThreadCompleted(String msg, int taskCode) {
							if (msg != null) {
								try {
									JSONObject serverRespJO = new JSONObject(msg);

									// A "success" of "true" shows the message as a toast and
									// "false" shows it in an error dialog; any other value shows
									// nothing, and a missing key throws into the catch below.
									if (serverRespJO.getString("message") != null
											&& serverRespJO.getString("success").equals("true")) {
										Toast.makeText(getActivity(),
												serverRespJO.getString("message"), Toast.LENGTH_LONG)
												.show();
									} else if (serverRespJO.getString("message") != null
											&& serverRespJO.getString("success").equals("false")) {
										new DialogCommonError(getActivity(),
												serverRespJO.getString("message")).show();
									}

									// The new URL is read from data.profile_image in the reply; if
									// that object or key is missing, the exception skips the
									// gamification call but the dialog and reload below still run.
									LoginUserInfo.setProfileImage(getActivity(),
											serverRespJO.getJSONObject("data").getString("profile_image"));

									// A non-empty stored image URL counts as a completed profile
									// and posts the "profile_completed" player event.
									if (LoginUserInfo.getProfileImage(getActivity()) != null
											&& !LoginUserInfo.getProfileImage(getActivity()).equalsIgnoreCase("")) {

										// Call Gamification API to post
										// "profile_completed" event.
										PlayerController.getSingletonInstance().actionPlayerWithReedeemOffers(
												"profile_completed", getActivity(), "", "", "", "", null);
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							// The dialog is dismissed and, while the fragment is added, the image
							// reloaded even when the response was null or could not be parsed.
							if (progressDialog != null) {
								progressDialog.dismiss();
							}

							if (isAdded()) {
								loadProfileImage();
							}
						}
					}, upload_image_url, selectedImageBytes,
					"profile_image", fieldList);

			if (progressDialog == null) {
				progressDialog = new ProgressDialogCustom(getActivity());
			}
			// The dialog cannot be cancelled, so it stays up until the upload callback dismisses
			// it.
			progressDialog.setCancelable(false);
			progressDialog.show();

			// The dialog is shown before the thread starts so it is already visible if the
			// callback fires quickly.
			mUploadImageThread.runThread();

			// The screen event is pushed as soon as the upload starts, whatever the outcome.
			GTMController.pushOpenScreenEvent(
					LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - edit profile picture",
					"Settings - Edit Profile - Upload Primary Photo");
		}
	}

}
