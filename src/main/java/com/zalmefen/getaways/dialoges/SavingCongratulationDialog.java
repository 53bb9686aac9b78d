/*
 * Shows a non-cancelable dialog with an offer's estimated savings, formatted as a whole number and
 * followed by the user's currency. The constructor prepares an English-symbol number format before
 * bindSavings reads the offer, and both the close and share buttons only cancel the dialog.
 */
package com.zalmefen.getaways.dialoges;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.models.enthoteldetail.OffersToDisplayItem;
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration;
import com.zalmefen.getaways.utils.Constants;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * This dialog class will shown on the red success screen
 */
public class SavingCongratulationDialog extends Dialog implements View.OnClickListener {


    private OffersToDisplayItem offer;
    private DecimalFormat decimalFormat;

    public SavingCongratulationDialog(Activity activity, OffersToDisplayItem offersToDisplayItem) {
        super(activity, R.style.dialog_style_animation_gta);
        setContentView(R.layout.dialog_redemtion_sucess_gta);
        // Back presses and outside touches don't close it; only the two buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);

        // The pattern has no fraction digits, so values are rounded and grouped with commas every
        // three digits: 1234.6 becomes "1,235". English symbols keep the comma whatever the device
        // locale is.
        decimalFormat = new DecimalFormat("###,###,###,###", symbols);

        offer = offersToDisplayItem;
        bindSavings();


    }

    /**
     * This Method Will bind showing savings amount
     */
    private void bindSavings() {
        findViewById(R.id.btn_share_success_screen).setOnClickListener(this);
        findViewById(R.id.iv_close_red_success).setOnClickListener(this);
        TextView tvSavingAmount = (TextView) findViewById(R.id.tvRedemtionPriceValue);
        String savingsAmount;
        if (offer.getSavingsEstimate() != null) {
            try {
                double value = offer.getSavingsEstimate().doubleValue();
                // Savings strictly between 0 and 1 would round to "0", so they are shown as "1"
                // instead: 0.4 shows "1", while exactly 0 shows "0".
                if (value < 1 && value > 0) {
                    savingsAmount = "1";
                } else {
                    savingsAmount = "" + decimalFormat.format(value);
                }
                // Without a configured user currency, the text view keeps whatever the layout
                // sets. Any exception here is swallowed and likewise leaves the text unchanged.
                if (!TextUtils.isEmpty(FilterUserConfiguration.INSTANCE.getUserCurrency())) {
                    tvSavingAmount.setText(String.format(Constants.localeDefault, "%s %s", savingsAmount, FilterUserConfiguration.INSTANCE.getUserCurrency()));
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Click listeners for close button on success red success screen
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_red_success) {
            cancel();
        } else if (v.getId() == R.id.btn_share_success_screen) {
            cancel();
        }

    }


}
