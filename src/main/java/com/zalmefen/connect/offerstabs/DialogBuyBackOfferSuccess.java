/*
 * Popup that cannot be dismissed by the user, shown after a buy back with the merchant's balance
 * minus the offer's burn value and with the offer and merchant names. The constructor stores the
 * offer and merchant before populateViews runs, because getNewSmileBalance reads those fields
 * rather than its arguments. Only the close icon ends the dialog: it notifies the listener, then
 * cancels.
 */
package com.zalmefen.connect.offerstabs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelSectionedOfferItem;

import java.util.Locale;

/**
 * Popup shown after a buy back with the new smiles balance
 *
 */

public class DialogBuyBackOfferSuccess extends Dialog implements View.OnClickListener {
    private OnBuyBackSuccessDialogListener listener;
    private ModelSectionedOfferItem offerItem;
    private ModelMerchant merchant;

    public DialogBuyBackOfferSuccess(Context context, ModelSectionedOfferItem offerItem
            , ModelMerchant merchent
            , OnBuyBackSuccessDialogListener listener) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_earn_back_offer_success);
        // Blocking outside taps and the back key leaves the close icon as the only exit; the
        // explicit cancel() in onClick still closes it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Must come before populateViews, which reaches getNewSmileBalance through these fields.
        this.offerItem = offerItem;
        this.listener = listener;
        this.merchant = merchent;
        populateViews(offerItem, merchent);
    }

    private void populateViews(ModelSectionedOfferItem offerItem, ModelMerchant merchant) {
        TextView tvSmileBalance = (TextView) findViewById(R.id.tv_bb_new_smile_balance);
        TextView tvOfferName = (TextView) findViewById(R.id.tv_merchent_name);
        TextView tvMerchantName = (TextView) findViewById(R.id.tv_offer_name);
        findViewById(R.id.iv_close_buy_back).setOnClickListener(this);
        // Balance and offer name are set only when both objects exist; the merchant name needs
        // just the merchant.
        if (offerItem != null && merchant != null) {
            tvSmileBalance.setText(String.format(Locale.getDefault(), "%d %s"
                            , getNewSmileBalance()
                            , getContext().getResources().getString(R.string.smiles)

                    )

            );
            tvMerchantName.setText(offerItem.getName());
        }
        if (merchant != null) {
            if (merchant.getName() != null) {
                // The view with id tv_merchent_name receives the merchant name here, and
                // tv_offer_name receives the offer name above.
                tvOfferName.setText(merchant.getName());
            }
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_buy_back) {
            listener.onCloseClicked();
            cancel();
        }
    }

    /**
     * Subtracts the burn value only when the balance covers it. A balance of 100 and a burn of 30
     * give 70, and equal values give 0. A balance of 100 with a burn of 150 returns 100 unchanged.
     */
    private int getNewSmileBalance() {
        if (offerItem.getSmiles_burn_value() <= merchant.getSmiles_total_balance()) {
            if (merchant.getSmiles_total_balance() - offerItem.getSmiles_burn_value() >= 0) {
                return merchant.getSmiles_total_balance() - offerItem.getSmiles_burn_value();
            } else {
                return 0;
            }
        } else {
            return merchant.getSmiles_total_balance();
        }

    }

    public interface OnBuyBackSuccessDialogListener {
        void onCloseClicked();
    }
}
