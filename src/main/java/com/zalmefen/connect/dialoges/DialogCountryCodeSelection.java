/*
 * A list dialog for picking a CountryCodeItemModel. The constructor keeps the caller's list,
 * builds the adapter, list and buttons, sets the title, and highlights and scrolls to the row
 * whose code matches the one passed in. A row tap stores its position in selectedPos and marks it
 * in the adapter. Done passes the item at selectedPos to the listener, then closes; Cancel only
 * closes. The preselection leaves selectedPos at -1, so Done without a tap closes without calling
 * the listener.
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
import com.zalmefen.connect.adaptors.AdaptorCountriesCodePopupLV;
import com.zalmefen.connect.models.CountryCodeItemModel;

import java.util.ArrayList;

public class DialogCountryCodeSelection extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView lvCountries;
    private AdaptorCountriesCodePopupLV countriesAdapter;

    private Button btnDone, btnCancel;

    private ArrayList<CountryCodeItemModel> countriesArray;
    /**
     * -1 means no row has been tapped since the dialog opened.
     */
    private int selectedPos = -1;

    public interface OnDoneClickListener {
        void onDoneClicked(CountryCodeItemModel countryItemModel);
    }

    private OnDoneClickListener doneListener;


    public DialogCountryCodeSelection(Context context, String headerTitle, ArrayList<CountryCodeItemModel> countriesArrayList, String shortName, OnDoneClickListener doneListener) {
        super(context, R.style.dialog_style_animation);
        setContentView(R.layout.layout_countries_popup);
        this.countriesArray = countriesArrayList;
        // Must run before selectByCode, which relies on the adapter and list view created here.
        setupViews();
        this.doneListener = doneListener;
        TextView tvTitle = (TextView) findViewById(R.id.textview_title);
        tvTitle.setVisibility(View.VISIBLE);
        // Colons are stripped, so "Country code:" shows as "Country code". A null headerTitle
        // throws here.
        tvTitle.setText(headerTitle.replace(":", ""));

        selectByCode(shortName);
    }

    private void setupViews() {

        countriesAdapter = new AdaptorCountriesCodePopupLV(getContext());

        // With a null list the adapter gets no data, and selectByCode's loop throws a
        // NullPointerException that it catches.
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
            // If the listener or get() throws, cancel() is skipped and the dialog stays open while
            // the stack trace is printed.
            try {
                if (doneListener != null && selectedPos != -1)
                    doneListener.onDoneClicked(countriesArray.get(selectedPos));
                cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == btnCancel) {
            cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a tap sets selectedPos; the adapter's highlight is updated separately.
        selectedPos = position;
        if (countriesAdapter != null) {
            countriesAdapter.setSelectedCountry(position);
        }
    }

    /**
     * Trims the code, then stops at the first exact, case-sensitive match. A null code throws on
     * trim() and is caught, leaving no row marked; no match also leaves none marked.
     */
    private void selectByCode(String code) {
        try {
            code = code.trim();
            for (int i = 0; i < countriesArray.size(); i++) {
                if (countriesArray.get(i).getCode().equals(code)) {
                    countriesAdapter.setSelectedCountry(i);
                    lvCountries.setSelection(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
