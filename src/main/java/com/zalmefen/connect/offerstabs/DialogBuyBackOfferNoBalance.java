/*
 * Modal popup that shows a merchant's total smiles balance and reports a tap on its close icon to
 * the caller. The constructor inflates the layout, stores the listener and fills the balance text.
 * A tap on the close icon notifies the listener first, then cancels the dialog.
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
 * Popup showing the merchant's total smiles balance when a buy back offer can't be taken
 *
 */

public class DialogBuyBackOfferNoBalance extends Dialog implements View.OnClickListener {

    /**
     * Set once in the constructor; onClick calls it without a null check, so callers must pass
     * one.
     */
    private OnBuyBackListener buyBackListener;

    public DialogBuyBackOfferNoBalance(Context context, ModelSectionedOfferItem offerItem
            , ModelMerchant merchant
            , OnBuyBackListener onBuyBackListener) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_earn_back_offer_no_balance);
        buyBackListener = onBuyBackListener;
        populateViews(offerItem, merchant);
    }

    private void populateViews(ModelSectionedOfferItem offerItem, ModelMerchant merchant) {
        TextView tvTotalSmileBalance = (TextView) findViewById(R.id.tv_total_smiles);
        findViewById(R.id.iv_close_buy_back).setOnClickListener(this);
        // With a null merchant the balance text keeps whatever the layout defines.
        if (merchant != null) {
            // Formats as number, space, word; for example a balance of 120 shows "120" followed by
            // a space and the smiles string.
            tvTotalSmileBalance
                    .setText(String.format(Locale.getDefault(), "%d %s"
                                    , merchant.getSmiles_total_balance()
                                    , getContext().getResources().getString(R.string.smiles)
                            )

                    );
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_buy_back) {
            buyBackListener.onCloseClicked();
            cancel();
        }
    }

    public interface OnBuyBackListener {
        void onCloseClicked();
    }
}
