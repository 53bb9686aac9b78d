/*
 * Lists the Smiles rewards in a RecyclerView and runs the purchase flow behind each row's buy
 * button. A tap clears the selection and opens a confirmation dialog; confirming calls
 * purchaseSmile, which records the chosen Smile in selectedSmile and sends the buy request. The
 * request callbacks show and dismiss one shared progress dialog and then route to the success,
 * failure or error dialogs; the success and failure dialogs read selectedSmile and the current
 * balance from smilesData. setSmiles supplies both the list and the balance and does not itself
 * refresh the displayed rows.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitor.models.getsmiles.Data;
import com.calvitor.models.getsmiles.Smile;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogBuyBackSmilesConfirmation;
import com.zalmefen.connect.dialoges.DialogBuyBackSmilesSuccess;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.ProgressDialogCustom;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.models.ModelErrorResponce;
import com.zalmefen.connect.models.SmilesPurchaseResponse;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.ELog;

import java.util.List;

/**
 * Adapter class for Smiles recycler view.
 */
class SmilesGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Smile> smiles;
    /**
     * Set only when a purchase request is sent and cleared on each buy tap, so the result dialogs
     * describe the Smile that was actually bought.
     */
    private Smile selectedSmile;
    private Data smilesData;
    private Context context;
    /**
     * Created on the first request and reused for later ones.
     */
    private ProgressDialogCustom progressDialog;

    /**
     * Constructor for the class.
     *
     * @param context context.
     */
    SmilesGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Before setSmiles is called, or after it is called with null, the list counts as empty.
        return smiles == null ? 0 : smiles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SmileViewHolder viewHolder = (SmileViewHolder) holder;
        // Every field is reset first because holders are reused, so a null entry at this position
        // shows as a blank row with no value and no button.
        viewHolder.heading.setText("");
        viewHolder.description.setText("");
        viewHolder.value.setText("");
        viewHolder.value.setVisibility(View.INVISIBLE);
        viewHolder.buyNowButton.setVisibility(View.INVISIBLE);
        if (smiles.get(position) != null) {

            Smile smile = smiles.get(position);
            viewHolder.heading.setText(smile.getRewardName());
            viewHolder.description.setText(smile.getSmileDesc());
            // Zero or negative points leave the value hidden.
            if (smile.getSmilePoints() > 0) {
                viewHolder.value.setText(String.valueOf(smile.getSmilePoints()));
                viewHolder.value.setVisibility(View.VISIBLE);
            }
            // The buy button appears only when the Smile's flag is 1 and the known balance is
            // above zero; with no smilesData it stays hidden.
            viewHolder.buyNowButton.setVisibility(smile.getShowBuyButton() == 1
                    && smilesData != null
                    && smilesData.getCurrentSmiles() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflate the layout and create view holder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_smiles_grid, parent, false);
        return new SmileViewHolder(view);
    }


    private void purchaseSmile(final Smile smile) {
        // Recorded before the request so the result dialogs can read the Smile's points and reward
        // name.
        selectedSmile = smile;
        // The points go to the request as a string; for example, 250 becomes "250".
        ApisRequestManager.doBuyFromSmiley(context, "" + smile.getSmilePoints(), smile.getApiparams(),
                new VolleyRequestListener() {

                    @Override
                    public void requestEndedWithErrorResponce(ModelErrorResponce responce) {
                        //Cancel the progress dialog
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        try {
                            // A null response throws here, and the catch then shows a connectivity
                            // message or a generic one depending on whether the device is online;
                            // a response marked successful shows nothing.
                            if (!responce.getSuccess()) {
                                DialogCommonError dialog = new DialogCommonError(context, responce.getMessage());
                                dialog.showCommonDialog();
                            }
                        } catch (Exception ex) {
                            if (context != null) {
                                if (!ConnectionDetector.checkInternetConnection(context)) {
                                    DialogCommonError dialog = new DialogCommonError(context, context.getResources().getString(R.string.internet_connection_issue));
                                    dialog.show();
                                } else {
                                    DialogCommonError dialog = new DialogCommonError(context, context.getResources().getString(R.string.process_failed));
                                    dialog.show();
                                }
                            }
                        }


                    }

                    @Override
                    public void requestCompleted(Object response) {
                        try {
                            //Cancel the progress dialog
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // The cast, a null response and any failure inside the dialogs all
                            // land in the catch below, which picks its message by connectivity.
                            SmilesPurchaseResponse purchaseResponse =
                                    (SmilesPurchaseResponse) response;
                            // Two levels of success are checked: the outer flag for the call
                            // itself and the data's own flag for the purchase; missing data counts
                            // as a failed process.
                            if (purchaseResponse.isSuccess()) {
                                SmilesPurchaseResponse.Data data = purchaseResponse.getData();
                                if (data != null) {
                                    if (data.isSuccess()) {
                                        showBuySuccessDialog(data);
                                    } else {
                                        showBuyFailureDialog(data);
                                    }
                                } else {
                                    DialogCommonError dialog = new DialogCommonError(context, context.getResources().getString(R.string.process_failed));
                                    dialog.show();
                                }
                            } else {
                                // The server's message is preferred, and without one the generic
                                // failure text is shown.
                                if (purchaseResponse.getMessage() != null) {
                                    DialogCommonError dialog = new DialogCommonError(context, purchaseResponse.getMessage());
                                    dialog.show();
                                } else {
                                    DialogCommonError dialog = new DialogCommonError(context, context.getResources().getString(R.string.process_failed));
                                    dialog.show();
                                }
                            }
                        } catch (Exception ex) {
                            if (context != null) {
                                if (!ConnectionDetector.checkInternetConnection(context)) {
                                    DialogCommonError dialog = new DialogCommonError(context, context.getResources().getString(R.string.internet_connection_issue));
                                    dialog.show();
                                } else {
                                    DialogCommonError dialog = new DialogCommonError(context, context.getResources().getString(R.string.process_failed));
                                    dialog.show();
                                }
                            }
                        }

                    }

                    @Override
                    public void requestStarted() {
                        // Created lazily, so repeated purchases share one dialog that both result
                        // callbacks dismiss.
                        if (progressDialog == null) {
                            progressDialog = new ProgressDialogCustom(context);
                        }
                        progressDialog.show();

                    }
                });
    }

    /**
     * Method for setting data in the adapter.
     *
     * @param smiles     list of smiles.
     * @param smilesData smiles data.
     */
    public void setSmiles(List<Smile> smiles, Data smilesData) {
        // Both values are stored by reference; the caller needs to notify the adapter before rows
        // rebind with the new data.
        this.smiles = smiles;
        this.smilesData = smilesData;

    }

    private void showBuySuccessDialog(SmilesPurchaseResponse.Data data) {
        // Without a recorded Smile nothing is shown; the balance passed is the one held in
        // smilesData, or 0 when none was set.
        if (selectedSmile != null) {
            int currentPoints = smilesData != null ? smilesData.getCurrentSmiles() : 0;
            DialogBuyBackSmilesSuccess buySuccessDialog = new DialogBuyBackSmilesSuccess(true,
                    context, currentPoints, selectedSmile.getSmilePoints(), data, new DialogBuyBackSmilesSuccess.OnBuyBackSuccessDialogListener() {
                @Override
                public void onCloseClicked() {
                    // Closing the success dialog sends the Smiles-update broadcast through
                    // EntertainerConstants.
                    EntertainerConstants.sendBroadcastForSmilesUpdate(context);
                }
            });
            buySuccessDialog.show();
            // The screen name joins the user's location name with " - smiles", and the event is
            // the reward name prefixed with burn_; for example, a reward named Coffee gives
            // burn_Coffee.
            GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - smiles", "burn_" + selectedSmile.getRewardName());
        }
    }

    private void showBuyBackConfirmation(final Smile smile) {

        // A Smile without API parameters opens no dialog, so tapping its buy button only clears
        // the selection.
        if (smile.getApiparams() != null) {
            ELog.logDebug(smile.getApiparams().toString());
            int points = smilesData != null ? smilesData.getCurrentSmiles() : 0;
            DialogBuyBackSmilesConfirmation dialogBuyBackSmilesConfirmation = new DialogBuyBackSmilesConfirmation(context, points, smile.getSmilePoints(), smile, new DialogBuyBackSmilesConfirmation.OnBuyBackConfirmationDialogListener() {
                @Override
                public void onBuyClicked(Smile smile) {
                    if (smile != null) {
                        // Only a non-null Smile handed back by the dialog starts the purchase.
                        purchaseSmile(smile);
                    }
                }

                @Override
                public void onCloseClicked() {
                    // Closing the confirmation also sends the Smiles-update broadcast, the same as
                    // closing the success dialog.
                    EntertainerConstants.sendBroadcastForSmilesUpdate(context);
                }
            });
            dialogBuyBackSmilesConfirmation.show();
        }

    }

    private void showBuyFailureDialog(SmilesPurchaseResponse.Data data) {
        if (selectedSmile != null) {
            int currentPoints = smilesData != null ? smilesData.getCurrentSmiles() : 0;
            // The same dialog class is used with false to present a failed purchase, and its close
            // action does nothing.
            DialogBuyBackSmilesSuccess buySuccessDialog = new DialogBuyBackSmilesSuccess(false,
                    context, currentPoints, selectedSmile.getSmilePoints(), data, new DialogBuyBackSmilesSuccess.OnBuyBackSuccessDialogListener() {
                @Override
                public void onCloseClicked() {

                }
            });
            buySuccessDialog.show();
        }
    }

    /**
     * View holder class for the Smiles.
     */
    private class SmileViewHolder extends RecyclerView.ViewHolder {

        private TextView heading;
        private TextView description;
        private TextView value;
        private TextView buyNowButton;

        /**
         * Constructor for the class
         *
         * @param parent parent view.
         */
        SmileViewHolder(View parent) {
            super(parent);
            //populate the layout's UI
            heading = parent.findViewById(R.id.tv_smile_heading_1);
            value = parent.findViewById(R.id.tv_smile_value_1);
            description = parent.findViewById(R.id.tv_smile_description_1);
            buyNowButton = parent.findViewById(R.id.tv_buy_now_smiles_1);

            buyNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing first means a result dialog cannot refer to a Smile from an earlier
                    // tap until purchaseSmile sets it again.
                    selectedSmile = null;
                    int position = getAdapterPosition();
                    // NO_POSITION is returned when the holder is no longer tied to an adapter
                    // position, and the size check also guards against a list replaced since
                    // binding.
                    if (position != RecyclerView.NO_POSITION && smiles.size() > position) {
                        Smile clickedSmile = smiles.get(position);

                        //Ask the user to confirm the purchase
                        showBuyBackConfirmation(clickedSmile);

                        // The click is logged with the product's app action id only when the Smile
                        // and its API parameters are present, after the confirmation has been
                        // requested.
                        if (clickedSmile != null && clickedSmile.getApiparams() != null) {
                            AnalyticsEventJsonHandler.logEvent(context, "My Profile",
                                    "click_buy_smile_product",
                                    "{\"smile_product_code\":\"" + clickedSmile.getApiparams().getAppActionId() + "\"}",
                                    false);
                        }
                    }
                }
            });


        }
    }
}
