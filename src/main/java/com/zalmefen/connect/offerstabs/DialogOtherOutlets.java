/*
 * Animated dialog that lists a merchant's outlets, with a title, a count line and a cancel button.
 * setupViews builds the list adapter from the outlet list and the selected location name, then
 * wires the clicks. Tapping a row hands the outlet's name and position to the caller's listener
 * and closes the dialog. Cancel just dismisses it.
 */
package com.zalmefen.connect.offerstabs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.AdaptorOtherLocationsListview;
import com.zalmefen.connect.models.ModelOutletItem;

import java.util.List;
import java.util.Locale;

/**
 * Dialog shows all outelts for a particluar merchant
 */


public class DialogOtherOutlets extends Dialog implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private OnOtherLocationClickListener listener;
    private Button cancelButton;
    /**
     * Held as passed in; row taps index into this same list.
     */
    List<ModelOutletItem> outlets;
    private Context context;
    private String selectedLocation;
    private String title;

    public DialogOtherOutlets(Context context, String selectedLocation
            , List<ModelOutletItem> mylist, String title, OnOtherLocationClickListener listener) {
        super(context, R.style.dialog_style_animation);
        setContentView(R.layout.layout_popup_other_locations);
        this.listener = listener;
        this.context = context;
        this.selectedLocation = selectedLocation;
        this.outlets = mylist;
        this.title = title;
        setupViews();
    }

    private void setupViews() {
        ListView lvOtherLoc = (ListView) findViewById(R.id.listview_other_locations);
        AdaptorOtherLocationsListview adaptor;
        // A null selected location is replaced by an empty string before it reaches the adapter.
        if (selectedLocation != null) {
            adaptor = new AdaptorOtherLocationsListview(context
                    , outlets
                    , selectedLocation);
        } else {
            adaptor = new AdaptorOtherLocationsListview(context
                    , outlets
                    , "");
        }
        lvOtherLoc.setAdapter(adaptor);

        lvOtherLoc.setOnItemClickListener(this);
        ((TextView) findViewById(R.id.tv_dialoge_title)).setText(title);
        // Cancel is matched by reference in onClick. The count line that follows shows the
        // adapter's getCount(), so 4 rows give "4" plus the outlets string.
        cancelButton = (Button) findViewById(R.id.btn_diloge_cancal);
        cancelButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_count_location)).setText(String.format(Locale.getDefault(), "%d %s"
                        , adaptor.getCount()
                        , getContext().getResources().getString(R.string.outlets))
        );
    }


    @Override
    public void onClick(View v) {

        if (v == cancelButton) {
            // Uses dismiss(), so no cancel listener fires and the caller's listener is not told.
            dismiss();
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener a row tap does nothing and the dialog stays open.
        if (listener != null) {

            // The adapter position is used directly as an index into outlets, so the adapter rows
            // must follow the list's order. The listener runs before dismiss.
            listener.onItmeClick(outlets.get(position).getName(), position);
            dismiss();
        }
    }

    public interface OnOtherLocationClickListener {
        void onItmeClick(final String nextLocation, int pos);
    }
}
