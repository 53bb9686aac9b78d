/*
 * Fetches the signed-in user's badges, turns the unlocked and locked lists into one list with
 * section markers, and shows it in a pull-to-refresh ListView. When the view is created,
 * setupViews either shows the badges already held or calls loadBadges. The controller callback
 * then rebuilds the badges field and hands it to showBadges, which creates or refills the adapter.
 * The fragment registers itself with the PlayerController singleton as the share listener, and a
 * share request opens a SocialShareDialog. That dialog is kept in a field so activity results can
 * be passed to it.
 */
package com.zalmefen.connect.gamification.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvitor.controllers.GetBadgesInfoController;
import com.calvitor.interfaces.UserActionsListener;
import com.calvitor.models.getaction.Action;
import com.calvitor.models.getbadgesinfo.GetBadgesInfo;
import com.calvitor.models.getbadgesinfo.Lockedbadge;
import com.calvitor.models.getbadgesinfo.Unlockedbadge;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.customviews.RoundedImageView;
import com.zalmefen.connect.dialoges.SocialShareDialog;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.gamification.controller.player.PlayerController;
import com.zalmefen.connect.gamification.models.Badges;
import com.zalmefen.connect.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class FragmentMyBadges extends Fragment implements
		PlayerController.ShareBadgeListener {
	private BadgeAdapter adapter;
	/**
	 * Replaced by a new list on each successful load; the row click handler indexes into it by
	 * position, which matches the adapter because the adapter is given the same contents in the
	 * same order.
	 */
	private List<Badges> badges;
	private ProgressBar progressBar;
	private DisplayImageOptions imageOptions;
	private ListView listView;
	private SwipeRefreshLayout swipeContainer;
	/**
	 * Null until the first share; holds the most recently opened dialog so onActivityResult has
	 * somewhere to forward results.
	 */
	private SocialShareDialog shareDialog;

	/**
	 * Caches a row's child views; stored as the row's tag so recycled rows skip the findViewById
	 * lookups.
	 */
	private class BadgeViewHolder {
		private TextView nameText, descriptionText, statusText, smilesText;
		private ImageView tickImage, dollarIcon;
		private RelativeLayout lockedPanel, smilePanel;
		private RoundedImageView badgeImage;
	}

	private class BadgeAdapter extends ArrayAdapter<Badges> {
		private List<Badges> items;
		private LayoutInflater inflater;
        /**
         * Read once when the adapter is built; the value "2" (case ignored) or a null value makes
         * the smiles panel visible in each row.
         */
        private String memberType=LoginUserInfo.getMemberType(getActivity());
		BadgeAdapter(Activity activity, List<Badges> snap) {
			super(activity, R.layout.my_badge_list_view_holder,
					R.id.tvBadgeName, snap);
			items = snap;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Copies into a fresh list, so later changes to the caller's list do not reach the
		 * adapter; it does not notify the ListView, which is why showBadges sets the adapter again
		 * afterwards.
		 */
		void setItems(List<Badges> snap) {

			items = new ArrayList<Badges>();
			this.items.addAll(snap);
		}

		@Override
		public int getCount() {
			// A null list yields zero rows instead of throwing.
			if (items != null) {
				return items.size();
			} else {
				return 0;
			}
		}

		public Badges getItem(int position) {
			return items.get(position);
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public int getItemViewType(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

		

			BadgeViewHolder viewHolder = null;
			Badges badge = items.get(position);

			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.my_badge_list_view_holder, parent, false);

				viewHolder = new BadgeViewHolder();

				viewHolder.nameText = (TextView) convertView
						.findViewById(R.id.tvBadgeName);
				viewHolder.descriptionText = (TextView) convertView
						.findViewById(R.id.tvBadgeDescription);
				viewHolder.statusText = (TextView) convertView
						.findViewById(R.id.tv_locked_unlocked);
				viewHolder.smilesText = (TextView) convertView
						.findViewById(R.id.tv_smiles_locked_badge);
				viewHolder.tickImage = (ImageView) convertView
						.findViewById(R.id.ivTick);
				viewHolder.dollarIcon = (ImageView) convertView
						.findViewById(R.id.iv_doller_icon_badge);
				viewHolder.lockedPanel = (RelativeLayout) convertView
						.findViewById(R.id.rl_locked_unlocked_panel);
				viewHolder.smilePanel = (RelativeLayout) convertView
						.findViewById(R.id.rl_badge_smile);

				viewHolder.badgeImage = (RoundedImageView) convertView
						.findViewById(R.id.ivBadge);

				
				convertView.setTag(viewHolder);

			} else {

				// A recycled row still shows the previous badge, so every text, image, panel and
				// color filter is cleared before it is filled again.
				viewHolder = (BadgeViewHolder) convertView.getTag();

				viewHolder.badgeImage.setImageDrawable(null);
				viewHolder.tickImage.setImageDrawable(null);
				viewHolder.dollarIcon.setImageDrawable(null);

				viewHolder.nameText.setText("");
				viewHolder.descriptionText.setText("");
				viewHolder.statusText.setText("");
				viewHolder.smilesText.setText("");
				viewHolder.lockedPanel.setVisibility(View.GONE);
				viewHolder.smilePanel.setVisibility(View.GONE);

				viewHolder.badgeImage.setColorFilter(null);

			}
			// A positive smile count is shown as a signed label, e.g. 5 becomes "+5". The panel is
			// only VISIBLE for the member type described above; otherwise it is INVISIBLE, which
			// hides it but keeps its space in the layout.
			if (badge.getCurrentSmiles() > 0) {
                if (memberType!=null&&!memberType.equalsIgnoreCase("2")) {
                    viewHolder.smilePanel.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.smilePanel.setVisibility(View.VISIBLE);
                }

				viewHolder.dollarIcon.setImageResource(R.drawable.icon_dollar);
				viewHolder.smilesText.setText("+" + badge.getCurrentSmiles());
			} else {
				viewHolder.smilePanel.setVisibility(View.INVISIBLE);
				viewHolder.dollarIcon.setImageDrawable(null);
				viewHolder.smilesText.setText("");
			}

			// The first badge of each group carries "false"/"true" to show the section header
			if (badge.getIsLockedBadgeStart() != null) {
				// An empty marker means the badge is not the first of its group, so no header is
				// shown; a null marker leaves the panel as it was after the reset or inflation.
				if (!badge.getIsLockedBadgeStart().equalsIgnoreCase("")) {

					if (badge.getIsLockedBadgeStart()
							.equalsIgnoreCase("false")) {
						viewHolder.lockedPanel.setVisibility(View.VISIBLE);
						viewHolder.statusText.setText(getResources().getString(
								R.string.unlocked_badge));
						

					} else {
						viewHolder.lockedPanel.setVisibility(View.VISIBLE);
						viewHolder.statusText.setText(getResources().getString(
								R.string.locked_badge));
						

					}
				} else {
					viewHolder.lockedPanel.setVisibility(View.GONE);
				
				}

			}

			viewHolder.nameText.setText(badge.getName());
			viewHolder.descriptionText.setText(badge.getDesc());

			// Locked badges are drawn in grayscale by applying a color matrix with saturation 0;
			// unlocked ones clear the filter so a recycled row does not stay gray.
			if (badge.isLockedBadge()) {
				ColorMatrix matrix = new ColorMatrix();
				matrix.setSaturation(0);

				ColorMatrixColorFilter filter = new ColorMatrixColorFilter(
						matrix);

		

				viewHolder.badgeImage.setColorFilter(filter);

			} else {
				viewHolder.badgeImage.setColorFilter(null);
			}

			if (badge.getImageUrl() != null) {
                loadBadgeImage(viewHolder.badgeImage,badge.getImageUrl());

			}
			return convertView;
		}
	}

	public FragmentMyBadges() {
		// empty constructor
	}

	/**
	 * Builds a new fragment on every call; the title is stored under the class name as the
	 * argument key.
	 */
	public static FragmentMyBadges newInstance(String title) {
		// Calling setArguments before the fragment is attached lets the title survive recreation
		// by the framework.
		FragmentMyBadges fragment = new FragmentMyBadges();
		Bundle args = new Bundle();
		args.putString(FragmentMyBadges.class.getName(), title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Share flows started from the dialog return their results to this fragment, so they are
		// passed on; results that arrive before any dialog exists are dropped.
		if (shareDialog != null)
			shareDialog.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		// Once the fragment is retained, a recreated view finds the badges field still filled, and
		// setupViews shows it without a new request.
		this.setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_badges_view,
				container, false);
		setupViews(view);
		// Registration with the singleton is what lets PlayerController call onShareClickListener
		// on this fragment.
		PlayerController.getSingletonInstance().setShareBadgeListener(this);
		return view;
	}

	@Override
	public void onShareClickListener(Badges badges) {
		openSocialShareDialog(badges);
		GTMController.pushOpenScreenEvent(
				LoginUserInfo.getUserLocationName(AppClass.getContext())
						+ " - badges", "badge_share");
		AnalyticsEventJsonHandler.logEvent(AppClass.getContext(),
				"Notifications", "click_share_bagde", false);

	}

	/**
	 * Builds the share link by formatting the badge's English name into the template from
	 * WebservicesLinks. Locale.ENGLISH keeps the formatting independent of the device locale.
	 * Spaces then become hyphens, so "Gold Star" yields "Gold-Star" in the URL. Points default to
	 * "-1" when the server action list has no "social_share" entry.
	 */
	public void openSocialShareDialog(Badges badges) {

		if (badges != null) {
			String shareMessage = getActivity().getResources().getString(
					R.string.shareBadgeText);
			String strShareUrl = String.format(Locale.ENGLISH,WebservicesLinks.getBadgeShareUrl(),
                    badges.getNameEn());
			strShareUrl = strShareUrl.replace(" ", "-");

			Action shareAction = PlayerController.getSingletonInstance()
					.isActionContainInServerActionList(getActivity(),
							"social_share");
			String points = "-1";

			if (shareAction != null) {
				points = shareAction.getPoints();
			}

			shareDialog = new SocialShareDialog(getActivity(), this, shareMessage,
                    points, badges.getImageUrl(), strShareUrl, SocialShareDialog.SHARE_FROM_BADGES);

			shareDialog
					.setOnShareCompletedListener(new SocialShareDialog.OnShareCompleted() {

						@Override
						public void onSharedWhatsApp() {
							// A WhatsApp share (and a Twitter share below) reports a "share"
							// action to PlayerController, while a Facebook share only pushes the
							// GTM event. The catch lets the analytics push run even if the report
							// throws.
							try {
								PlayerController.getSingletonInstance()
										.actionPlayerWithReedeemOffers("share",
												getActivity(), null, null,
												null, null, null);

							} catch (Exception e) {
								e.printStackTrace();
							}
							GTMController.pushOpenScreenEvent(
									"badge_share_options",
									"whatsapp_badge_share");

						}

						@Override
						public void onSharedTwitter() {
							try {
								PlayerController.getSingletonInstance()
										.actionPlayerWithReedeemOffers("share",
												getActivity(), null, null,
												null, null, null);

							} catch (Exception e) {
								e.printStackTrace();
							}
							GTMController.pushOpenScreenEvent(
									"badge_share_options",
									"twitter_badge_share");

						}

						@Override
						public void onSharedFacebook() {
							GTMController.pushOpenScreenEvent(
									"badge_share_options",
									"facebook_badge_share");

						}
					});
			shareDialog.show();
		}

	}

	private void setupViews(View view) {
		listView = (ListView) view.findViewById(R.id.listMyBadge);
		// Only unlocked badges open the detail dialog; taps on locked rows do nothing. Exceptions,
		// for example a position outside a list replaced mid-tap, are caught and logged.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				try {
					if (badges != null && badges.size() > 0) {
						if (!badges.get(position).isLockedBadge()) {

							PlayerController.getSingletonInstance()
									.showDetailBadgeDialog(badges.get(position),
											getActivity(), true, true);

						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		progressBar = (ProgressBar) view
				.findViewById(R.id.progressbarLevelLoading);

		swipeContainer = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_container);
		swipeContainer.setSoundEffectsEnabled(true);
		// The refresh spinner cycles through these four colors while a pull-to-refresh is running.
		swipeContainer.setColorSchemeResources(R.color.color_orange,
				R.color.color_red, com.quavalio.R.color.color_blue, R.color.color_green);

		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-to-refresh passes false, because the swipe spinner already shows progress
				// and the bar would duplicate it.
				loadBadges(false);
			}
		});

		// A list kept from an earlier view is reused; only when none exists is a request made,
		// with the progress bar shown.
		if (badges != null) {
			showBadges(badges);
		} else {
			loadBadges(true);

		}

	}

	/**
	 * The flag only controls whether onStart shows the progress bar. Both the error callback and a
	 * synchronous exception hide the bar and stop the swipe spinner, so neither indicator is left
	 * running.
	 */
	private void loadBadges(final boolean isShowProgress) {
		try {
			GetBadgesInfoController
					.getSingletonInstance()
					.getBadgesInfo(
							AppPreferences.getSystemLanguage(getActivity()),
							new UserActionsListener() {

								@Override
								public void onError(String error) {
									progressBar.setVisibility(View.GONE);
									swipeContainer.setRefreshing(false);
								}

								@Override
								public void onStart() {
									if (isShowProgress)
										progressBar.setVisibility(View.VISIBLE);
								}

								@Override
								public void onCompleted(JSONObject json) {

								}

								@Override
								public void onCompleted(GetBadgesInfo badgesInfo) {
									super.onCompleted(badgesInfo);

									// The unlocked badges come first, followed by the locked ones.
									// The first badge of each group is marked "false" or "true"
									// and the rest are marked "". For example, two unlocked badges
									// and one locked badge give the markers "false", "", "true",
									// which getView turns into two section headers.
									List<Unlockedbadge> unlockedbadges = badgesInfo
											.getData().getUnlockedbadges();
									List<Lockedbadge> lockedbadges = badgesInfo
											.getData().getLockedbadges();

									// A new list rather than clearing the old one, so a list the
									// adapter was built with is not changed under it before
									// showBadges runs.
									badges = new ArrayList<Badges>();

									if (unlockedbadges.size() > 0) {
										for (int i = 0; i < unlockedbadges
												.size(); i++) {
											Badges badge = new Badges();
											badge.setLockedBadge(false);

											if (i == 0) {
												badge.setIsLockedBadgeStart("false");
											} else {
												badge.setIsLockedBadgeStart("");
											}

											badge.setDesc(unlockedbadges
													.get(i).getDesc());
											badge.setImageUrl(unlockedbadges
													.get(i).getImageUrl());
											badge.setName(unlockedbadges
													.get(i).getName());
											badge.setNameEn(unlockedbadges
													.get(i).getNameEn());
											badge.setId(unlockedbadges.get(i)
													.getBadgeId());
											badges.add(badge);
										}

									}

									if (lockedbadges.size() > 0) {
										for (int i = 0; i < lockedbadges.size(); i++) {
											Badges badge = new Badges();
											badge.setLockedBadge(true);

											if (i == 0) {
												badge.setIsLockedBadgeStart("true");
											} else {
												badge.setIsLockedBadgeStart("");
											}

											badge.setDesc(lockedbadges.get(i)
													.getDesc());
											badge.setImageUrl(lockedbadges
													.get(i).getImageUrl());
											badge.setName(lockedbadges.get(i)
													.getName());
											badge.setNameEn(lockedbadges
													.get(i).getNameEn());
                                            // Only locked badges copy the smile count, so unlocked
                                            // rows show a smile label only if the Badges object
                                            // has one by default.
                                            badge.setCurrentSmiles(lockedbadges.get(i).getCurrentSmiles());
                                            badge.setId(lockedbadges.get(i)
													.getBadgeId());
											badges.add(badge);

										}

									}

									showBadges(badges);

								}
							});
		} catch (Exception e) {
			progressBar.setVisibility(View.GONE);
			swipeContainer.setRefreshing(false);
			e.printStackTrace();
		}
	}

	/**
	 * The first call builds the adapter around the given list. Later calls copy the list through
	 * setItems and set the adapter again, so the ListView redraws its rows. Both paths stop the
	 * swipe spinner and hide the progress bar, and the catch still hides the bar if the adapter
	 * setup fails.
	 */
	private void showBadges(List<Badges> mBadges) {

		try {
			if (adapter == null) {
				swipeContainer.setRefreshing(false);
				adapter = new BadgeAdapter(getActivity(), mBadges);
				listView.setAdapter(adapter);
			} else {
				swipeContainer.setRefreshing(false);
				adapter.setItems(mBadges);
				listView.setAdapter(adapter);

			}
			progressBar.setVisibility(View.GONE);

		} catch (Exception e) {
			
			progressBar.setVisibility(View.GONE);
			e.printStackTrace();
		}

	}

	/**
	 * Null or empty paths are skipped, leaving the cleared image. The display options are built
	 * once, on first use, and reused for every row. They cache on disk and in memory, skip
	 * scaling, and decode to ARGB_4444, which uses two bytes per pixel instead of four. They fall
	 * back to a default drawable on failure and fade images in over 50 ms.
	 */
	private void loadBadgeImage(ImageView view, final String strBadgeImagePath) {

		if (strBadgeImagePath != null && !strBadgeImagePath.equalsIgnoreCase("")) {
			if (imageOptions == null) {
				imageOptions = new DisplayImageOptions.Builder()
						.showImageOnFail(R.drawable.entertainer_smile)
						.delayBeforeLoading(0).cacheOnDisc(true)
						.cacheInMemory(true)
						.imageScaleType(ImageScaleType.NONE)
						.bitmapConfig(Bitmap.Config.ARGB_4444)
						.considerExifParams(true)
						.displayer(new FadeInBitmapDisplayer(50)).build();
			}

			ImageLoader.getInstance().displayImage(strBadgeImagePath, view,
					imageOptions, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

							try {
								// Until the download finishes, the row shows a placeholder badge
								// drawable; an OutOfMemoryError while setting it is caught so the
								// list keeps scrolling.
								view.setVisibility(View.VISIBLE);
								((ImageView) view)
										.setImageResource(R.drawable.lg_badge_img);

							} catch (OutOfMemoryError e) {
								e.getStackTrace();
							}
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {

						}

					});
		}
	}

}
