/*
 * Shows a dialog that lets the user buy an offer with smiles, listing the merchant's smiles
 * balance and the offer's cost. The constructor sets the layout and binds the views before the
 * dialog is shown. The buy button sends the purchase through ApisRequestManager. On success the
 * listener's onOfferBoughtSuccessfully is called and the dialog is cancelled; an unsuccessful
 * result shows the server's message in an error dialog. The close button calls onCloseClicked and
 * then cancels the dialog.
 */
package com.zalmefen.connect.offerstabs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.ProgressDialogCustom;
import com.zalmefen.connect.models.ModelBuyBackOfferResponse;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelSectionedOfferItem;

import java.util.Locale;

public class DialogBuyBackOffer extends Dialog implements View.OnClickListener {

    private OnBuyBackListener listener;
    private ModelSectionedOfferItem offer;
    private ModelMerchant merchant;

    /**
     * offersTabsAdapter is the offer and offersTabsAdapter1 its merchant; both are kept so that
     * the purchase call and the success callback can pass them on.
     */
    public DialogBuyBackOffer(Context context, ModelSectionedOfferItem offersTabsAdapter, ModelMerchant offersTabsAdapter1, OnBuyBackListener
            listener) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_earn_back_offer);
        offer = offersTabsAdapter;
        this.merchant = offersTabsAdapter1;
        this.listener = listener;
        bindOfferView(offersTabsAdapter, offersTabsAdapter1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_buy_offer_by_smiles) {
            buyOfferWithSmiles();
        } else if (v.getId() == R.id.iv_close_buy_back) {
            listener.onCloseClicked();
            cancel();
        }
    }

    private void bindOfferView(ModelSectionedOfferItem offersTabsAdapter, ModelMerchant merchantInfo) {

        TextView tv_total_smiles = (TextView) findViewById(R.id.tv_total_smiles);
        TextView tv_smiles_required = (TextView) findViewById(R.id.tv_smiles_required);
        TextView tv_merchent_name = (TextView) findViewById(R.id.tv_merchent_name);
        TextView tv_offer_name = (TextView) findViewById(R.id.tv_offer_name);

        findViewById(R.id.btn_buy_offer_by_smiles).setOnClickListener(this);
        findViewById(R.id.iv_close_buy_back).setOnClickListener(this);
        if (null != offersTabsAdapter) {
            // The balance is printed as a whole number followed by the localized smiles word,
            // using the device's default locale.
            tv_total_smiles.setText(String.format(Locale.getDefault(), "%d %s", merchantInfo.getSmiles_total_balance(), getContext()
                    .getResources().getString(R.string.smiles)));
            tv_offer_name.setText(offersTabsAdapter.getName());
            // The burn value is turned into text before formatting, so the localized template
            // receives a string.
            tv_smiles_required.setText(String.format(Locale.getDefault(), getContext().getResources().getString(R.string.user_smiles_to_buy),
                    offersTabsAdapter.getSmiles_burn_value() + ""));
        }
        if (null != merchantInfo && null != merchantInfo.getName()) {
            tv_merchent_name.setText(merchantInfo
                    .getName());
        }
    }

    /**
     * Callers get the bought offer and merchant on success; onCloseClicked fires only from the
     * close button, not when a purchase succeeds.
     */
    public interface OnBuyBackListener {
        public void onOfferBoughtSuccessfully(ModelSectionedOfferItem offersTabsAdapter, ModelMerchant merchant);

        public void onCloseClicked();
    }

    private void buyOfferWithSmiles() {
        ApisRequestManager.doBuyBackOfferCall(getContext(), offer, merchant , new VolleyRequestListener() {
            // Created the first time the request starts and reused after that, so repeated starts
            // do not stack progress dialogs.
            ProgressDialogCustom progressDialog;

            @Override
            public void requestStarted() {
                if (null == progressDialog) {
                    progressDialog = new ProgressDialogCustom(getContext());
                }
                progressDialog.show();
            }

            @Override
            public void requestCompleted(Object responce) {
                if (null != responce && responce instanceof ModelBuyBackOfferResponse) {
                    ModelBuyBackOfferResponse response = (ModelBuyBackOfferResponse) responce;
                    // Success is read from the response's data object; any other response keeps
                    // the dialog open and shows the server message instead.
                    if (response.getData().isSuccess()) {
                        listener.onOfferBoughtSuccessfully(offer, merchant);
                        cancel();
                    } else {
                        new DialogCommonError(getContext(), response.getMessage()).show();
                    }
                }
                // The progress dialog is dismissed after every completed response, whether or not
                // the purchase succeeded.
                if (null != progressDialog) {
                    progressDialog.cancel();
                }
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                // A network error only removes the progress dialog; the buy dialog stays open with
                // no message.
                if (null != progressDialog) {
                    progressDialog.cancel();
                }
            }
        });
    }
}
