/*
 * Lists the ride products from a times response so the user can pick one. The adapter is filled
 * from the response, and a tapped row sends the matching time entry to the listener. The start
 * coordinates and pickup name given to the constructor go with it, and the dialog is then
 * cancelled. Cancel closes the dialog without notifying the listener.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.ListAdaptorCareemTimeProducts;
import com.zalmefen.connect.models.CareemTimeResponse;

/**
 * Dialog showing careem car products
 */
public class DialogCareemTimesProducts extends Dialog implements View.OnClickListener, ListView.OnItemClickListener {
    private Context context;
    private ListView productsList;
    private CareemTimeProductSelectListener selectListener;
    private ListAdaptorCareemTimeProducts productsAdapter;
    private CareemTimeResponse timesResponse;
    private Button cancelButton;
    private String pickupLocation;
    private Double startLatitude, startLongitude;

    /**
     * The coordinates and pickup name are only stored here, to be passed on with the chosen
     * product.
     */
    public DialogCareemTimesProducts(Context context, CareemTimeResponse timesResponse, Double startLatitude,
                                     Double startLongitude, String pickupName, CareemTimeProductSelectListener selectListener) {
        super(context, R.style.dialog_style_animation);
        this.context = context;
        this.selectListener = selectListener;
        this.timesResponse = timesResponse;
        this.startLatitude = startLatitude;
        this.pickupLocation = pickupName;
        this.startLongitude = startLongitude;
        setContentView(R.layout.dialog_careem_products_display);
        initViews();
    }


    private void initViews() {
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        productsList = (ListView) findViewById(R.id.lv_ubers_products);
        productsAdapter = new ListAdaptorCareemTimeProducts(context);
        // Rows come from the response, so the same response is indexed when a row is tapped.
        productsAdapter.setProductsArray(timesResponse);
        productsList.setAdapter(productsAdapter);
        productsList.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            this.cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectListener != null) {
            // The tapped position is used as an index into getTimes(), so the adapter rows must
            // follow that list's order.
            selectListener.onCareemProductSelected(timesResponse.getTimes().get(position), startLatitude, startLongitude, pickupLocation);
        }
        // The dialog closes after any tap, even when no listener was given.
        this.cancel();
    }

    public void showCommonDialog() {
        this.show();
    }

    /**
     * Listener for careem product selection
     */
    public static interface CareemTimeProductSelectListener {
        void onCareemProductSelected(CareemTimeResponse.CareemTime careemTime, Double startLatitude,
                                     Double startLongitude, String pickupLocation);
    }

}
