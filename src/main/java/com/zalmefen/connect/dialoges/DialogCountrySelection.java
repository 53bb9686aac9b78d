/*
 * A list dialog for picking a CountryItemModel. The constructor keeps the caller's list, builds
 * the adapter, list and buttons, sets the title, and highlights the row whose short name matches.
 * A row tap records selectedPos and marks that row in the adapter. Done hands the item at
 * selectedPos to the listener and closes; Cancel only closes. Preselection does not set
 * selectedPos, so Done without a tap closes without calling the listener.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.AdaptorCountriesPopupListview;
import com.zalmefen.connect.models.CountryItemModel;

import java.util.ArrayList;

public class DialogCountrySelection extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView lvCountries;
    private AdaptorCountriesPopupListview countriesAdapter;

    private Button btnDone, btnCancel;

    private ArrayList<CountryItemModel> countriesArray;
    /**
     * -1 means no row tapped yet.
     */
    private int selectedPos = -1;

    public interface OnDoneClickListener {
        void onDoneClicked(CountryItemModel countryItemModel);
    }

    private OnDoneClickListener doneListener;


    public DialogCountrySelection(Context context, String headerTitle, ArrayList<CountryItemModel> countriesArrayList, String shortName, OnDoneClickListener doneListener) {
        super(context, R.style.dialog_style_animation);
        setContentView(R.layout.layout_countries_popup);
        this.countriesArray = countriesArrayList;
        // Runs before selectByShortname, which needs the adapter and list view built here.
        setupViews();
        this.doneListener = doneListener;
        TextView tvTitle = (TextView) findViewById(R.id.textview_title);
        tvTitle.setVisibility(View.VISIBLE);
        // Colons are removed from the header, so "Country:" becomes "Country". A null header
        // throws.
        tvTitle.setText(headerTitle.replace(":", ""));

        selectByShortname(shortName);
    }

    private void setupViews() {

        countriesAdapter = new AdaptorCountriesPopupListview(getContext());

        if (countriesArray != null)
            countriesAdapter.setCountriesArray(countriesArray);

        lvCountries = (ListView) findViewById(R.id.listview_countries);
        lvCountries.setAdapter(countriesAdapter);

        btnCancel = (Button) findViewById(R.id.btn_cancal);
        btnCancel.setOnClickListener(this);

        btnDone = (Button) findViewById(R.id.btn_done);
        btnDone.setOnClickListener(this);

        lvCountries.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnDone) {
            // An exception from the listener or from get() is swallowed without output, and
            // cancel() is skipped, so the dialog stays open.
            try {
                if (doneListener != null && selectedPos != -1)
                    doneListener.onDoneClicked(countriesArray.get(selectedPos));
                cancel();
            } catch (Exception e) {
            }
        } else if (view == btnCancel) {
            cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectedPos follows taps only, not the preselection.
        selectedPos = position;
        if (countriesAdapter != null) {
            countriesAdapter.setSelectedCountry(position);
        }
    }

    public void showCommonDialog() {
        show();
    }

    /**
     * Trims the short name and picks the first exact, case-sensitive match. A null name or a null
     * list throws inside the try, and the exception is dropped silently, so no row is marked.
     */
    private void selectByShortname(String shortName) {
        try {
            shortName = shortName.trim();
            for (int i = 0; i < countriesArray.size(); i++) {
                if (countriesArray.get(i).getShortname().equals(shortName)) {
                    countriesAdapter.setSelectedCountry(i);
                    lvCountries.setSelection(i);
                    break;
                }
            }
        } catch (Exception e) {
        }

    }
}
