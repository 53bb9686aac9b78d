/*
 * Presents a travel getaways promotion over a background image, with close, view-offers and
 * start-booking actions. setupListeners wires the three controls and hides the member message for
 * member type "2". When getaways are enabled, it also swaps in the getaway title and description
 * strings. Each action notifies the optional OnKaligoAdvertListener set through
 * setOnKaligoAdvertListener, and every action ends by cancelling the dialog. The two buttons also
 * log an analytics event in the "Travel" category, and Start booking additionally opens
 * DialogKaligoWebDisplay on webUrl.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;

public class DialogKaligoAdvertDisplay extends Dialog implements View.OnClickListener {

    private Context mContext;

    /**
     * Booking page address, handed to DialogKaligoWebDisplay when Start booking is tapped.
     */
    private final String webUrl;

    private OnKaligoAdvertListener listener;
    private final String offerId;
    
    public DialogKaligoAdvertDisplay(Context context, String offerId, String kaligoWebUrl) {
        super(context, R.style.dialog_style_animation);
        setContentView(R.layout.dialog_kaligo_advert);
        mContext = context;
        webUrl = kaligoWebUrl;
        this.offerId = offerId;
        init();
    }

    private void setupListeners() {
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        findViewById(R.id.btn_view_offers).setOnClickListener(this);
        findViewById(R.id.btn_start_booking).setOnClickListener(this);


        // Member type is compared as a string, ignoring case.
        if (LoginUserInfo.getMemberType(mContext).equalsIgnoreCase("2")) {
        	findViewById(R.id.tv_kaligo_member_message).setVisibility(View.GONE);
        }
        
        // set banners
        ImageView imageView = (ImageView) findViewById(R.id.iv_bg);
        String imageUrl = "assets://backgrounds/travel_getways_bg.png";
        EntertainerConstants.loadSingleImage(imageView, imageUrl);
        
        if (EntertainerConstants.isGetawaysEnabled()) {
        	TextView title = (TextView) findViewById(com.garravio.R.id.title);
        	TextView description = (TextView) findViewById(R.id.tv_description);
        	
        	String memberType = LoginUserInfo.getMemberType(mContext);
            title.setText(getContext().getResources().getString(R.string.gate_way_member_title));
            description.setText(getContext().getResources().getString(R.string.gate_way_member_description));
        }
    }

    private void init() {
        // Tapping outside closes the dialog without calling onCanceledCalled, which only the close
        // icon triggers.
        setCanceledOnTouchOutside(true);
        setupListeners();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_dialog) {
            if (listener != null)
                listener.onCanceledCalled();
            cancel();
        }
        else if (v.getId() == R.id.btn_view_offers) {
            if (listener != null)
                listener.onViewOffersCalled(offerId);
            AnalyticsEventJsonHandler.logEvent(AppClass.getContext(), "getaways", "click_view_offers",
                    true, EntertainerConstants.getAnalyticsCategoryID("Travel"));
            cancel();
        }
        else if (v.getId() == R.id.btn_start_booking) {
            // The web dialog is shown before this one is cancelled, so it stays open as a separate
            // window.
            new DialogKaligoWebDisplay(getContext(), webUrl).show();
            if (listener != null)
                listener.onStartBookingCalled();
            AnalyticsEventJsonHandler.logEvent(AppClass.getContext(), "getaways", "click_start_booking",
                    true, EntertainerConstants.getAnalyticsCategoryID("Travel"));
            cancel();
        }
    }

    public interface OnKaligoAdvertListener {
        void onStartBookingCalled();
        void onViewOffersCalled(String offerId);
        void onCanceledCalled();
    }

    /**
     * Optional; with no listener the buttons still log, open the web page and close the dialog.
     */
    public void setOnKaligoAdvertListener(OnKaligoAdvertListener listener) {
        this.listener = listener;
    }
}
