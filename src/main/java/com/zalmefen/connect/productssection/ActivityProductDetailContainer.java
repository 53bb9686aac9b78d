/*
 * Shows one product's details in a two-tab pager and opens web checkout pages for either buying
 * outright or paying monthly. The product arrives as a serialized product, a plain product_id
 * extra, or a deep-link URI that handleIntent parses half a second after creation. Payment URLs
 * and button labels arrive only through onProductDetailLoaded, so neither checkout page can open
 * until that callback has stored paymentInfo. Both buttons first require a stored user id and a
 * network connection, and cheers-flagged products must pass a rule-acceptance dialog before the
 * page opens.
 */
package com.zalmefen.connect.productssection;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.ProductDetailPagerAdaptor;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.analyticshandlers.AppFlyerAnalyticHandler;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.dialoges.DialogAcceptCheersRule;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.WebViewDialogForCookies;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.interfaces.ProductDetailListener;
import com.zalmefen.connect.models.ModelProductDetail;
import com.zalmefen.connect.models.ModelProductDetailResponce;
import com.zalmefen.connect.models.ModelProductsApiResult;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.ThreadUserProfileUpdate;

import java.util.List;
import java.util.Locale;

public class ActivityProductDetailContainer extends AppCompatActivity implements View.OnClickListener, ProductDetailListener {

	private ViewPager viewPager;
	private TabLayout tabLayout;
	private TextView headerTitle;
	private String productId;
	private ModelProductsApiResult.Product selectedProduct;
	private Button buyNowButton;
	private Button payMonthlyButton;

	/**
	 * Intent extra key under which startActivityNormally stores the serialized product and
	 * getPassedData reads it back.
	 */
	public static final String SELECTED_Product = "currentSelectedProduct";

	//to decide whether open checkout page once the details are loaded
	private boolean openCheckout = false;
	/**
	 * Set only by onProductDetailLoaded. It carries the base URLs and titles for both checkout
	 * buttons, and while it is null neither web page is opened and neither button is made visible.
	 */
	private ModelProductDetailResponce.PaymentInfo paymentInfo;
	/**
	 * Fallback source of the title and Magento product id when the screen was opened with an id
	 * instead of a product object.
	 */
	private ModelProductDetail productDetail;
	/**
	 * Taken from a deep link's coupon_code query parameter or its second path segment, then passed
	 * into every buy-page URL; it stays null when the link has neither.
	 */
	private String couponCode = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container_product_detail);

		// Re-applies the app language when the activity is rebuilt from saved state.
		if (savedInstanceState != null) {
			AppClass.checkSystemLanguage();
		}

		// Must run before bindViews, which builds the pager only if this step found a product or
		// an id.
		getPassedData();
		bindViews();
		// At this point only selectedProduct's name can apply, because paymentInfo and
		// productDetail are still null.
		updateTitleAndButtons();
		processIntentDelayed();

	}

	/**
	 * Reads the launch extras. A product_id extra overrides the id taken from a serialized product
	 * when both are present, and the open event is logged only when a product object was passed.
	 */
	public void getPassedData() {

		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(SELECTED_Product)) {
			selectedProduct = (ModelProductsApiResult.Product) getIntent().getExtras().getSerializable(SELECTED_Product);
			if (selectedProduct != null) {
				productId = selectedProduct.getId() + "";
			}
		}

		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("product_id")) {
			productId = getIntent().getExtras().getString("product_id");
		}

		if (selectedProduct != null) {
			AnalyticsEventJsonHandler.logEvent(ActivityProductDetailContainer.this, "Product Detail", "Open", "{\"product_sku\":\"" + selectedProduct.getSku() + "\"}", true);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Call to bind all the views of the activity
	 */

	private void bindViews() {

		viewPager = (ViewPager) findViewById(R.id.pager_product);
		tabLayout = (TabLayout) findViewById(R.id.tablayout_products);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_product_detail);

		setSupportActionBar(toolbar);
		toolbar.setTitle("");

		headerTitle = (TextView) findViewById(R.id.textview_header_title);

		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);

		buyNowButton = (Button) findViewById(R.id.btn_buy_now);
		buyNowButton.setOnClickListener(this);
		payMonthlyButton = (Button) findViewById(R.id.btn_pay_monthly);
		payMonthlyButton.setOnClickListener(this);

		// For a launch that carries only a deep-link URI, both values are null here and
		// handleIntent builds the pager later.
		if (selectedProduct != null) {
			setupPager();
		} else if (productId != null) {
			setupPager();
		}
	}

	private void setupPager() {
		CharSequence[] tabNames = {getResources().getString(R.string.details_cap), getResources().getString(R.string.view_all_merchants)};

		ProductDetailPagerAdaptor adaptor = new ProductDetailPagerAdaptor(getSupportFragmentManager(), tabNames, selectedProduct, productId);
		// The limit equals the tab count (2), so neither tab's page is destroyed when the user
		// switches between them.
		viewPager.setOffscreenPageLimit(tabNames.length);
		viewPager.setAdapter(adaptor);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		tabLayout.setupWithViewPager(viewPager);
		// Must follow setupWithViewPager, because that call creates the tab views that get
		// restyled.
		applyMonospaceTabs();
	}

	/**
	 * Launches with only an id. Both launchers suppress the transition animation and print any
	 * launch exception instead of throwing it.
	 */
	public static void startActivity(Activity activity, String productId) {
		Intent i = new Intent(activity, ActivityProductDetailContainer.class);
		try {
			i.putExtra("product_id", productId);
			i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startActivityNormally(Activity activity, ModelProductsApiResult.Product selectedProduct) {
		Intent i = new Intent(activity, ActivityProductDetailContainer.class);
		try {
			i.putExtra(SELECTED_Product, selectedProduct);
			i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			onBackPressed();
		} else if (v == buyNowButton) {
			// With no stored user id, the skip-mode screen opens and nothing else in this branch
			// runs, analytics included.
			if (ensureLoggedIn()) {
				if (ConnectionDetector.checkInternetConnection(this)) {
					startBuy();
				} else {
					new DialogCommonError(ActivityProductDetailContainer.this, getResources().getString(R.string.connection_down)).show();
				}
				// Analytics fire whenever login passes, even if the connection check failed. When
				// no product object exists, productId is sent in place of the sku.
				if (selectedProduct != null) {
					AppFlyerAnalyticHandler.trackEvent(this, "click_buy", new String[]{"product_sku"}, new String[]{selectedProduct.getSku()});
					AnalyticsEventJsonHandler.logEvent(this, "Product Detail", "click_buy", "{\"product_sku\":\"" + selectedProduct.getSku() + "\"}", false);
				} else {
					AppFlyerAnalyticHandler.trackEvent(this, "click_buy", new String[]{"product_sku"}, new String[]{productId});
					AnalyticsEventJsonHandler.logEvent(this, "Product Detail", "click_buy", "{\"product_sku\":\"" + productId + "\"}", false);
				}
				GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - buy", "Buy");
			}
		} else if (v == payMonthlyButton) {
			if (ensureLoggedIn()) {
				if (ConnectionDetector.checkInternetConnection(this)) {
					// Uses the same cheers gating as startBuy, written inline, and ends at the
					// monthly page instead of buy-now.
					if (selectedProduct != null && selectedProduct.getIsCheers()) {
						new DialogAcceptCheersRule(this, selectedProduct.getLocationId() + "", new DialogAcceptCheersRule.OnCheersDateAcceptListener() {
							@Override
							public void onDOBConfirmed() {
								showPayMonthlyPage();
							}
						}).show();
					} else {
						showPayMonthlyPage();
					}
				} else {
					new DialogCommonError(ActivityProductDetailContainer.this, getResources().getString(R.string.connection_down)).show();
				}
				if (selectedProduct != null) {
					AppFlyerAnalyticHandler.trackEvent(this, "click_buy", new String[]{"product_sku"}, new String[]{selectedProduct.getSku()});
					AnalyticsEventJsonHandler.logEvent(this, "Product Detail", "click_buy", "{\"product_sku\":\"" + selectedProduct.getSku() + "\"}", false);
				} else {
					AppFlyerAnalyticHandler.trackEvent(this, "click_buy", new String[]{"product_sku"}, new String[]{productId});
					AnalyticsEventJsonHandler.logEvent(this, "Product Detail", "click_buy", "{\"product_sku\":\"" + productId + "\"}", false);
				}
				GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - buy", "Buy");
			}
		}
	}

	/**
	 * Cheers products show the rule dialog first and open buy-now only after its confirmation
	 * callback; all other products open buy-now directly.
	 */
	private void startBuy() {
		if (selectedProduct != null && selectedProduct.getIsCheers()) {
			String locationIds = selectedProduct.getLocationId() + "";
			showCheersDialog(locationIds);
		} else {
			showBuyNowPage();
		}
	}

	private void showCheersDialog(String locationIds) {
		DialogAcceptCheersRule dialogAcceptCheersRule = new DialogAcceptCheersRule(this, locationIds, new DialogAcceptCheersRule.OnCheersDateAcceptListener() {
			@Override
			public void onDOBConfirmed() {
				showBuyNowPage();
			}
		});
		dialogAcceptCheersRule.show();
	}

	/**
	 * Returns true when a user id is stored; otherwise it starts the skip-mode activity and
	 * returns false so the caller stops.
	 */
	private boolean ensureLoggedIn() {
		if (LoginUserInfo.getUserID(this) == null) {
			EntertainerConstants.startSkipModeActivity(this);
			return false;
		}
		return true;
	}


	/**
	 * Builds the URL as paymentInfo's monthly base URL followed by getBuyPageUrl's result for the
	 * Magento id, preferring the passed product's id over the loaded detail's. If either part is
	 * missing, the dialog is created but never shown. Closing the web view starts a background
	 * user-profile refresh.
	 */
	private void showPayMonthlyPage() {
		WebViewDialogForCookies dialog = new WebViewDialogForCookies(ActivityProductDetailContainer.this, new WebViewDialogForCookies.OnWebViewListener() {
			@Override
			public void onWebViewClosed() {
				new ThreadUserProfileUpdate(AppClass.getContext(), null).start();
			}

			@Override
			public void onPageLoadStarted(WebViewDialogForCookies dialogForCookies) {

			}

			@Override
			public void onPageLoaded(WebViewDialogForCookies dialogForCookies) {

			}

		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(getResources().getString(R.string.easy_pay));

		String productAppender = null;
		if (selectedProduct != null && selectedProduct.getMagentoProductId() != null) {
			productAppender = ApisRequestManager.getBuyPageUrl(selectedProduct.getMagentoProductId(), couponCode);
		} else if (productDetail != null && productDetail.getProductInfoSection() != null && productDetail.getProductInfoSection().getMagentoProductId() != null) {
			productAppender = ApisRequestManager.getBuyPageUrl(productDetail.getProductInfoSection().getMagentoProductId(), couponCode);
		}

		if (productAppender != null && paymentInfo != null && paymentInfo.getPm_buy_page_url() != null) {
			dialog.loadPage(paymentInfo.getPm_buy_page_url() + productAppender);
			dialog.show();
		}

	}

	/**
	 * Same flow as showPayMonthlyPage but uses the one-off buy URL and the buy-now title.
	 * onProductDetailLoaded also calls it directly for checkout deep links.
	 */
	private void showBuyNowPage() {
		WebViewDialogForCookies dialog = new WebViewDialogForCookies(ActivityProductDetailContainer.this, new WebViewDialogForCookies.OnWebViewListener() {
			@Override
			public void onWebViewClosed() {
				new ThreadUserProfileUpdate(AppClass.getContext(), null).start();
			}

			@Override
			public void onPageLoadStarted(WebViewDialogForCookies dialogForCookies) {

			}

			@Override
			public void onPageLoaded(WebViewDialogForCookies dialogForCookies) {

			}

		});
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(getResources().getString(R.string.buy_now));
		String productAppender = null;
		if (selectedProduct != null && selectedProduct.getMagentoProductId() != null) {
			productAppender = ApisRequestManager.getBuyPageUrl(selectedProduct.getMagentoProductId(), couponCode);
		} else if (productDetail != null && productDetail.getProductInfoSection() != null && productDetail.getProductInfoSection().getMagentoProductId() != null) {
			productAppender = ApisRequestManager.getBuyPageUrl(productDetail.getProductInfoSection().getMagentoProductId(), couponCode);
		}

		if (productAppender != null && paymentInfo != null && paymentInfo.getBuy_page_url() != null) {
			dialog.loadPage(paymentInfo.getBuy_page_url() + productAppender);
			dialog.show();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A deep link delivered to a running instance is parsed at once, without the 500 ms delay used
	 * at creation.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Walks the tab layout's first child, treating each of its children as one tab, and sets a
	 * monospace typeface on every TextView inside each tab. Any cast or layout surprise is caught
	 * and printed, so styling never stops the screen.
	 */
	private void applyMonospaceTabs() {
		try {
			ViewGroup viewGroup = (ViewGroup) tabLayout.getChildAt(0);
			int viewCount = viewGroup.getChildCount();
			for (int i = 0; i < viewCount; i++) {
				ViewGroup tabParant = (ViewGroup) viewGroup.getChildAt(i);

				int childCount = tabParant.getChildCount();
				for (int j = 0; j < childCount; j++) {
					View textView = tabParant.getChildAt(j);
					if (textView instanceof TextView) {
						((TextView) textView).setTypeface(Typeface.MONOSPACE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The title prefers the passed product's name over the loaded detail's name. Each button is
	 * shown only when paymentInfo holds its title, and neither is ever hidden again here.
	 */
	private void updateTitleAndButtons() {
		if (selectedProduct != null && selectedProduct.getName() != null) {
			headerTitle.setText(selectedProduct.getName());
		} else if (productDetail != null && productDetail.getProductInfoSection() != null && productDetail.getProductInfoSection().getName() != null) {
			headerTitle.setText(productDetail.getProductInfoSection().getName());
		}

		if (paymentInfo != null && paymentInfo.getBuy_page_title() != null) {
			buyNowButton.setText(paymentInfo.getBuy_page_title());
			buyNowButton.setVisibility(View.VISIBLE);
		}

		if (paymentInfo != null && paymentInfo.getPm_buy_page_title() != null) {
			payMonthlyButton.setText(paymentInfo.getPm_buy_page_title());
			payMonthlyButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * ProductDetailListener callback that receives the first detail entry with an info section. A
	 * non-empty Magento id stores the data, refreshes the header and, for a checkout deep link,
	 * opens buy-now at once. Any other result opens the product-list deep link built from the
	 * app_scheme and productslist_deeplink strings, then closes this screen.
	 */
	@Override
	public void onProductDetailLoaded(ModelProductDetail productDetail, ModelProductDetailResponce.PaymentInfo paymentInfo) {
		if (productDetail != null && productDetail.getProductInfoSection() != null && productDetail.getProductInfoSection().getMagentoProductId() != null && !productDetail.getProductInfoSection().getMagentoProductId().equals("")) {
			this.productDetail = productDetail;
			this.paymentInfo = paymentInfo;
			updateTitleAndButtons();
			if (openCheckout) {
				showBuyNowPage();
			}
		} else {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.ENGLISH, "%s://%s", getResources().getString(R.string.app_scheme), getResources().getString(R.string.productslist_deeplink))));
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			// Runs even when no activity accepted the product-list link, so the screen always
			// closes on this path.
			finish();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * The handler is created on the main thread during onCreate, so the parse runs there 500 ms
	 * later with the launch intent.
	 */
	private void processIntentDelayed() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				handleIntent(null);
			}
		}, 500);
	}

	/**
	 * Uses the new intent when one is given and the launch intent otherwise, and shows push
	 * notifications for either. Only a URI launch without a product object changes productId. A
	 * URI with no host throws at the host check, and the catch then skips setupPager.
	 */
	private void handleIntent(Intent newIntent) {
		try {
			Intent intent;
			if (newIntent != null) {
				intent = newIntent;
			} else {
				intent = getIntent();
			}
			Uri data = intent.getData();
			EntertainerStaticMethods.showPushNotifications(this, intent);

			if (data != null && selectedProduct == null) {
				//Setting Product id from a query parameter
				productId = data.getQueryParameter("product_id");
				// Fallback order is product_id, then g_id, then m_id.
				if (productId == null) {
					productId = data.getQueryParameter("g_id");
				}
				if (productId == null) {
					productId = data.getQueryParameter("m_id");
				}
				couponCode = data.getQueryParameter("coupon_code");
				// A host matching the checkout_deeplink string makes onProductDetailLoaded open
				// buy-now as soon as details load.
				if (data.getHost().equalsIgnoreCase(getResources().getString(R.string.checkout_deeplink))) {
					openCheckout = true;
				}
				//Setting product id by path segments
				if (productId == null) {
					// Starts from the last segment. Exactly one segment gives that segment;
					// exactly two give the id then a coupon, for example /123/SAVE10 yields id
					// "123" and coupon "SAVE10", replacing any coupon_code query value; three or
					// more keep the last segment.
					productId = data.getLastPathSegment();

					List<String> pathSegments = data.getPathSegments();
					if (pathSegments != null) {
						if (pathSegments.size() == 1) {
							productId = pathSegments.get(0);
						}

						if (pathSegments.size() == 2) {
							productId = pathSegments.get(0);
							couponCode = pathSegments.get(1);
						}
					}
				}

				// Rebuilds the pager with the id parsed from the link.
				setupPager();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
