/*
 * Lists the options of one filter section and reports the user's choice back to a listener. In
 * single-select mode the adapter calls onSingleItemSelected on a tap, which reports that one item.
 * When the section's selection type is 2, the done button is shown and onClick reports every
 * filter the adapter holds as selected. Both paths return the section name and filterIndex, then
 * dismiss the dialog.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.AdapterSubFilters;
import com.zalmefen.connect.models.ModelFilterOptionsItem;

import java.util.ArrayList;
import java.util.List;

public class DialogSubFilters extends Dialog implements View.OnClickListener, AdapterSubFilters.OnSelectionListener {
    private TextView doneButton;
    private AdapterSubFilters adapter;
    private int filterIndex;
    private List<ModelFilterOptionsItem> filterOptions;
    private OnSubFilterSelectedListener selectionListener;
    private ListView listView;
    private Context context;
    private ModelFilterOptionsItem selectedItem;

    public DialogSubFilters(Context context, int filterIndex, ArrayList<ModelFilterOptionsItem> filterOptions, ModelFilterOptionsItem filterItem, OnSubFilterSelectedListener listener) {
        super(context, R.style.dialog_style_animation);
        // Fields are set before bindViews because it reads selectedItem, filterOptions and
        // context.
        setContentView(R.layout.dialog_sub_filters);
        this.context = context;
        this.filterIndex = filterIndex;
        this.filterOptions = filterOptions;
        this.selectionListener = listener;
        selectedItem = filterItem;
        bindViews();
    }

    private void bindViews() {
        doneButton = (TextView) findViewById(R.id.tv_done_subfilter);
        doneButton.setOnClickListener(this);

        TextView title  = (TextView) findViewById(com.garravio.R.id.tv_title);
        listView  = (ListView) findViewById(R.id.lv_cuisine);
        title.setText(selectedItem.getSection_name());
        // Only selection type 2 makes the done button visible, and that button is the only path to
        // onItemSelectionForMultiItems.
        if (selectedItem.getSelection_type() == 2) {
            doneButton.setVisibility(View.VISIBLE);
        }
        // Passing this as the adapter's listener routes single taps back to onSingleItemSelected.
        adapter = new AdapterSubFilters(context, filterOptions, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v == doneButton) {
            if (selectionListener != null) {
                // filterIndex comes back as position so the caller knows which section these
                // filters belong to.
                selectionListener.onItemSelectionForMultiItems(adapter.getSelectedFilters(), selectedItem.getSection_name(),filterIndex);
            }
            // The dialog closes even when no listener was given.
            dismiss();
        }
    }

    @Override
    public void onSingleItemSelected(ModelFilterOptionsItem optionsItem) {
        if (selectionListener != null) {
            selectionListener.onItemSelectionForSingleItem(optionsItem ,selectedItem.getSection_name() ,filterIndex);
        }
        dismiss();
    }

    /**
     * Both callbacks receive the section name of the filter item and the index given to the
     * constructor.
     */
    public interface OnSubFilterSelectedListener {
        void onItemSelectionForMultiItems(List<ModelFilterOptionsItem> selectedFilters, String sectionName, int position);
        void onItemSelectionForSingleItem(ModelFilterOptionsItem optionsItem, String sectionName, int position);
    }
}
