/*
 * Asks the user to confirm choosing an offer, showing a message from the caller. Cancel just
 * dismisses the dialog. Choose passes the offer to the listener and then dismisses.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.models.ModelSectionedOfferItem;

// Product Purchase dialog box
public class DialogBuyProduct extends Dialog {

    private InterfacePurchaseDialogListner purchaseListener;
    private ModelSectionedOfferItem offeId;


    /**
     * The message passed in is shown as given, and the offer is handed back unchanged when Choose
     * is tapped.
     */
    public DialogBuyProduct(Context context, final ModelSectionedOfferItem offeId, String purchaseSuccessMessage, InterfacePurchaseDialogListner listner) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dilaog_sku_purcahse);
        purchaseListener = listner;
        this.offeId = offeId;

        //show message on purchase dialog box
        final TextView textMessage = (TextView) findViewById(R.id.textview_purchase_message);
        textMessage.setText(purchaseSuccessMessage);

        //cancel button on purchase dialog
        final TextView textCancell = (TextView) findViewById(R.id.textview_cancel);
        textCancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Listener for choose product button on purchase dialog box
        final TextView textChoose = (TextView) findViewById(R.id.textview_choose);
        textChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, tapping Choose does nothing and the dialog stays open.
                if (purchaseListener != null) {
                    try {
                        // Dismissal comes after the callback, so if onChoose throws, the exception
                        // is swallowed and the dialog stays open.
                        purchaseListener.onChoose(offeId);
                        dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        });

    }


    public static interface InterfacePurchaseDialogListner {
        public void onChoose(ModelSectionedOfferItem offeId);
    }

}
