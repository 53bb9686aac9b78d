/*
 * Presents a pre-popup for a getaways entry point, built from server-supplied content: a title, a
 * background image and a list of sections. Tapping a section routes by its identifier to one of
 * two listener callbacks, logs a Travel category analytics event and cancels the dialog. The back
 * button reports cancellation through the listener too. The listener is set after construction, so
 * the caller must register it before the user can tap, or those callbacks are skipped.
 */
package com.zalmefen.connect.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.AdapterGetawaysPrePopup;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.models.ModelHomeScreenInfo;

public class DialogGetawaysPrePopup extends Dialog implements View.OnClickListener {

    /**
     * Used as the context for the list's layout manager and adapter.
     */
    Activity activity;
    private AppCompatImageView backButton;
    /**
     * Handed back unchanged to onViewOffersCalled so the caller knows which screen opened the
     * popup.
     */
    private final String screenId;
    private AdapterGetawaysPrePopup adapter;
    private OnGetawaysPrePopupListener listener;
    /**
     * setupViews dereferences it during construction, so it must be non-null.
     */
    private ModelHomeScreenInfo.GetawaysPrePopupContent content;

    public DialogGetawaysPrePopup(Activity activity, String screenId, ModelHomeScreenInfo.GetawaysPrePopupContent content) {
        super(activity, R.style.dialog_style_animation);
        setContentView(R.layout.dialog_getaways_pre_popup);
        this.activity = activity;
        this.screenId = screenId;
        this.content = content;

        initDialog();
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            if (listener != null) {
                listener.onCanceledCalled();
            }
            cancel();
        }
    }

    public void setOnGetawaysPrePopupListener(OnGetawaysPrePopupListener listener) {
        this.listener = listener;
    }

    private void setupViews() {
        backButton = (AppCompatImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.tvTitle);
        // The layout's default title stays when the content title is empty or null.
        if (!TextUtils.isEmpty(content.getScreen_title())) {
            title.setText(content.getScreen_title());
        }

        EntertainerStaticMethods.loadSingleImage((AppCompatImageView) findViewById(R.id.ivRoot), content.getBackgroundImage());

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AdapterGetawaysPrePopup(activity);
        recyclerView.setAdapter(adapter);
        // Sections come straight from the content and are given to the adapter in list order.
        adapter.setData(content.getSections());
        adapter.setOnListItemClickListener(new AdapterGetawaysPrePopup.OnListItemClickListener() {
            @Override
            public void onItemClick(ModelHomeScreenInfo.Section section) {
                // Only the identifiers "travel_category" and "getaways_category" act; a tap on any
                // other section does nothing and the dialog stays open.
                if (section.getSectionIdentifier().contentEquals("travel_category")) {
                    if (listener != null) {
                        listener.onViewOffersCalled(screenId);
                    }
                    // Both routes log under the Travel analytics category ID and differ only in
                    // the action name.
                    AnalyticsEventJsonHandler.logEvent(AppClass.getContext(), "category", "click_explore_offers", true, EntertainerStaticMethods.getAnalyticsCategoryID("Travel"));
                    cancel();
                } else if (section.getSectionIdentifier().contentEquals("getaways_category")) {
                    if (listener != null) {
                        listener.onStartBookingCalled();
                    }
                    AnalyticsEventJsonHandler.logEvent(AppClass.getContext(), "category", "click_start_booking", true, EntertainerStaticMethods.getAnalyticsCategoryID("Travel"));
                    cancel();
                }
            }
        });
    }

    private void initDialog() {
        // Touching outside cancels the dialog without calling onCanceledCalled, unlike the back
        // button.
        setCanceledOnTouchOutside(true);
        setupViews();
    }

    /**
     * Callbacks for the three ways the user leaves the popup through its own controls.
     */
    public interface OnGetawaysPrePopupListener {
        void onViewOffersCalled(String screenId);

        void onStartBookingCalled();

        void onCanceledCalled();
    }
}
