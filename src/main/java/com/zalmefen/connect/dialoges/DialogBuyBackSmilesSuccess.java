/*
 * Shows the result of a smiles purchase: a success title and the balance after the cost, or an
 * error title and the unchanged balance. Balances are formatted with English grouping separators
 * before the smiles word is added. The server message is shown when present, and closing notifies
 * the listener and cancels the dialog.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.models.SmilesPurchaseResponse;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DialogBuyBackSmilesSuccess extends Dialog implements View.OnClickListener {
    private OnBuyBackSuccessDialogListener listener;
    private int smilesCost, currentBalance;
    private boolean isSuccess;
    private Context context;

    public DialogBuyBackSmilesSuccess(boolean isSuccess, Context context, int currentBalance, int smilesCost,
                                      SmilesPurchaseResponse.Data data, OnBuyBackSuccessDialogListener listener) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_earn_back_smiles_success);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.isSuccess = isSuccess;
        this.context = context;
        this.currentBalance = currentBalance;
        this.smilesCost = smilesCost;
        this.listener = listener;
        DecimalFormatSymbols symbol = new DecimalFormatSymbols(Locale.ENGLISH);
        // The formatter must exist before populateViews() runs, because formatSmiles() uses it.
        formatter = new DecimalFormat("###,###,###,###", symbol);
        populateViews(data);
    }

    private DecimalFormat formatter;

    private void populateViews(SmilesPurchaseResponse.Data data) {
        TextView newSmileBalance = (TextView) findViewById(R.id.tv_bb_new_smile_balance);
        TextView successLabel = (TextView) findViewById(R.id.tv_bb_success);
        TextView msgLabel = (TextView) findViewById(R.id.tv_bb_success_message);
        TextView newBalanceTitle = (TextView) findViewById(R.id.tv_bb_new_balance_title);
        TextView offerNameView = (TextView) findViewById(R.id.tv_offer_name);
        findViewById(R.id.iv_close_buy_back).setOnClickListener(this);

        // On failure the balance is shown unchanged, since no smiles were spent.
        if (!isSuccess) {
            successLabel.setText(context.getResources().getString(R.string.opps));
            newBalanceTitle.setText(context.getResources().getString(R.string.your_balance));
            newSmileBalance.setText(String.format(Locale.getDefault(), "%s %s",
                    formatSmiles(currentBalance), getContext().getResources().getString(R.string.smiles)));
        } else {
            successLabel.setText(context.getResources().getString(R.string.success));
            newBalanceTitle.setText(context.getResources().getString(R.string.your_new_balance));
            newSmileBalance.setText(String.format(Locale.getDefault(), "%s %s",
                    getNewBalanceText(), getContext().getResources().getString(R.string.smiles)));
        }
        // A message of "0" counts as no message, so the layout's default text stays.
        if (data != null && data.getMessage() != null && !data.getMessage().equalsIgnoreCase("0")) {
            msgLabel.setText(data.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_buy_back) {
            // The listener is called without a null check, so a non-null one must be passed.
            listener.onCloseClicked();
            this.cancel();
        }
    }

    /**
     * Subtracts the cost from the balance, e.g. 5000 - 1200 gives "3,800"; a cost above the
     * balance shows "0" instead of a negative number.
     */
    private String getNewBalanceText() {
        if (currentBalance >= smilesCost) {
            return formatSmiles(currentBalance - smilesCost);
        } else {
            return "0";
        }
    }

    /**
     * Formats smile balance.
     */
    private String formatSmiles(int balance) {
        // Zero or negative balances show "0", and larger ones use comma grouping, e.g. 1234567
        // gives "1,234,567".
        if (balance <= 1 && balance > 0) {
            return "1";
        } else if (balance <= 0) return "0";
        return "" + formatter.format(balance);
    }

    public interface OnBuyBackSuccessDialogListener {
        void onCloseClicked();
    }
}
