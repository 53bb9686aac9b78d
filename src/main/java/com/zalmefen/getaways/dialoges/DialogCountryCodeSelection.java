/*
 * Shows a dialog listing country codes read from a bundled JSON raw resource and hands the chosen
 * entry to a caller-supplied listener. The constructor inflates the layout, binds the list and
 * buttons, then loads and parses the resource into the adapter. Row taps from the adapter only
 * record the position and highlight that row. The listener receives the model only when Done is
 * pressed with a row chosen; Cancel, or Done with no row, just closes the dialog.
 */
package com.zalmefen.getaways.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalmefen.getaways.R;
import com.zalmefen.getaways.adaptors.AdaptorCountryRV;
import com.zalmefen.getaways.models.ModelCountryCodes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Country code selection dialog class
 *
 */
public class DialogCountryCodeSelection extends Dialog implements View.OnClickListener, AdaptorCountryRV.ItemClickListener {


    private Button doneButton, cancelButton;
    private List<ModelCountryCodes> countryCodes;
    private OnDoneClickListener listener;
    private RecyclerView countriesList;
    private Context context;
    /**
     * -1 means no row has been picked yet; Done checks for it before looking up countryCodes.
     */
    private int selectedPosition = -1;
    private AdaptorCountryRV adapter;

    public DialogCountryCodeSelection(Context context, String title, OnDoneClickListener listener) {
        super(context, R.style.dialog_style_animation_gta);
        setContentView(R.layout.dialog_currency_list_gta);

        this.context = context;
        bindViews();
        // bindViews must run first, since initList sets the layout manager and adapter on the
        // RecyclerView that bindViews finds.
        initList();
        this.listener = listener;
        TextView textview_title = (TextView) findViewById(R.id.textview_title);
        textview_title.setVisibility(View.VISIBLE);
        // Colons are stripped from the caller's title, so a label such as "Country code:" shows as
        // "Country code".
        title = title.replace(":", "");
        textview_title.setText(title);
    }

    /**
     * This method will set adapter for countries list
     */
    private void initList() {
        countryCodes = loadCountryCodes();
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        countriesList.setLayoutManager(llm);
        adapter = new AdaptorCountryRV(context, this, countryCodes);
        countriesList.setAdapter(adapter);
    }//end initList()

    /**
     * This method will load the data from raw/country_codes
     */
    private List<ModelCountryCodes> loadCountryCodes() {
        BufferedReader reader = null;
        try {
            // The whole resource is read line by line into one string. Line breaks are dropped,
            // which JSON parsing does not need, and Gson builds the list through a TypeToken
            // because the generic element type is erased at runtime.
            InputStream rawData = getContext().getResources().openRawResource(R.raw.country_codes);
            reader = new BufferedReader(new InputStreamReader(rawData));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return new Gson().fromJson(builder.toString(), new TypeToken<List<ModelCountryCodes>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when reading or parsing throws; callers then get null instead of a list.
        return null;
    }

    private void bindViews() {
        countriesList = (RecyclerView) findViewById(R.id.listview_countries);
        cancelButton = (Button) findViewById(R.id.btn_cancal);
        cancelButton.setOnClickListener(this);
        doneButton = (Button) findViewById(R.id.btn_done);
        doneButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The listener runs before cancel(). If the listener or the list lookup throws, the
        // exception is caught and cancel() is skipped, so the dialog stays open.
        if (v == doneButton) {
            try {
                if (listener != null && selectedPosition != -1) {
                    listener.onDoneClicked(countryCodes.get(selectedPosition));
                }
                cancel();
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else if (v == cancelButton) {
            cancel();
        }

    }

    @Override
    public void rowclick(int rowPosition, int itemViewId) {
        // The adapter calls this on a row tap. The stored index is what Done later resolves
        // against countryCodes, and the adapter is told about it so it can mark that row.
        selectedPosition = rowPosition;
        if (adapter != null) adapter.setSelectedCurency(rowPosition);
    }

    public interface OnDoneClickListener {
        void onDoneClicked(ModelCountryCodes datum);
    }
}
