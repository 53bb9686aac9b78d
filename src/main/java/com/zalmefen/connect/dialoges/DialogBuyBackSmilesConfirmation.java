/*
 * Asks the user to confirm buying a reward with smiles, showing the smiles needed, the reward name
 * and the current balance. Buy passes the reward back through the listener and Close notifies it,
 * and both then cancel the dialog. Back press and outside taps are disabled, so one of these two
 * buttons always ends it.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvitor.models.getsmiles.Smile;
import com.zalmefen.cleentertaainer.R;

import java.util.Locale;

public class DialogBuyBackSmilesConfirmation extends Dialog implements View.OnClickListener {
    private OnBuyBackConfirmationDialogListener listener;
    private int smilesToBuy, balance;
    private Smile smile;

    /**
     * The listener is called without a null check in onClick, so a non-null one must be passed.
     */
    public DialogBuyBackSmilesConfirmation(Context context, int balance, int smilesToBuy, Smile smile,
                                           OnBuyBackConfirmationDialogListener listener) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_smile_buyback_confirmation);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.balance = balance;
        this.smilesToBuy = smilesToBuy;
        this.listener = listener;
        this.smile = smile;
        populateViews(smile);
    }

    private void populateViews(Smile reward) {
        TextView userSmilesView = (TextView) findViewById(R.id.tv_user_smiles);
        TextView messageView = (TextView) findViewById(R.id.tv_message);
        findViewById(R.id.tv_buy_now).setOnClickListener(this);
        findViewById(R.id.iv_close_buy_back).setOnClickListener(this);

        if (reward != null) {
            // The amount is turned into a string to fill the resource's first placeholder; with no
            // reward, the message keeps the layout text.
            messageView.setText(String.format(Locale.getDefault(), getContext().getResources().getString(R.string.user_smiles_to_buy_confirmation), smilesToBuy + "", reward.getRewardName()));
        }
        // Shows the balance followed by the localized smiles word, e.g. "250 Smiles".
        userSmilesView.setText(String.format(Locale.getDefault(), "%s %s", balance, getContext().getResources().getString(R.string.smiles)));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_buy_now) {
            listener.onBuyClicked(smile);
            this.cancel();
        } else if (v.getId() == R.id.iv_close_buy_back) {
            listener.onCloseClicked();
            this.cancel();
        }
    }

    public interface OnBuyBackConfirmationDialogListener {
        void onCloseClicked();

        void onBuyClicked(Smile smile);
    }
}
