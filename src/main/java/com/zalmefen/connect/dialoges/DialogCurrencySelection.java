/*
 * A list dialog for picking a currency, held as a JSONObject, reusing the countries popup layout
 * and its list id. The constructor builds the adapter over the caller's list, wires the buttons,
 * sets the title and highlights the row whose "id" string matches. A row tap records selectedPos
 * and marks the row in the adapter. Done hands the JSONObject at selectedPos to the listener and
 * closes; Cancel only closes. selectedPos changes only on a tap, so Done straight after opening
 * closes without calling the listener.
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
import com.zalmefen.connect.adaptors.AdaptorCurrenciesListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class DialogCurrencySelection extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView lvCurrencies;
    private AdaptorCurrenciesListView currencyAdapter;

    private Button btnDone, btnCancel;

    private ArrayList<JSONObject> currenciesArray;
    /**
     * -1 means no row tapped yet.
     */
    private int selectedPos = -1;

    public interface OnDoneClickListener {
        void onDoneClicked(JSONObject currencyItemModel);
    }

    private OnDoneClickListener doneListener;


    public DialogCurrencySelection(Context context, String headerTitle, ArrayList<JSONObject> currenciesArrayList,
                                   String id, OnDoneClickListener doneListener) {
        super(context, R.style.dialog_style_animation);
        // Reuses the countries popup layout, which is why the list is looked up by
        // listview_countries.
        setContentView(R.layout.layout_countries_popup);
        this.currenciesArray = currenciesArrayList;
        setupViews();
        this.doneListener = doneListener;
        TextView tvTitle = (TextView) findViewById(R.id.textview_title);
        tvTitle.setVisibility(View.VISIBLE);
        // Colons are stripped from the header; a null header throws.
        tvTitle.setText(headerTitle.replace(":", ""));

        selectById(id);
    }

    private void setupViews() {

        // Unlike the country dialogs, the list goes straight into the adapter's constructor, with
        // no null check here.
        currencyAdapter = new AdaptorCurrenciesListView(getContext(), currenciesArray);

        lvCurrencies = (ListView) findViewById(R.id.listview_countries);
        lvCurrencies.setAdapter(currencyAdapter);

        btnCancel = (Button) findViewById(R.id.btn_cancal);
        btnCancel.setOnClickListener(this);

        btnDone = (Button) findViewById(R.id.btn_done);
        btnDone.setOnClickListener(this);

        lvCurrencies.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnDone) {
            // getStackTrace() only returns the trace and logs nothing, so a failure in the
            // listener or get() passes silently and leaves the dialog open.
            try {
                if (doneListener != null && selectedPos != -1)
                    doneListener.onDoneClicked(currenciesArray.get(selectedPos));
                cancel();
            } catch (Exception e) {
                e.getStackTrace();
            }
        } else if (view == btnCancel) {
            cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPos = position;
        if (currencyAdapter != null) {
            currencyAdapter.setSelectedCurency(position);
        }
    }

    public void showCommonDialog() {
        show();
    }

    /**
     * Compares each object's "id" with the trimmed id and stops at the first match. getString
     * throws JSONException for an object without "id", which ends the whole search in the catch. A
     * null id ends it the same way.
     */
    private void selectById(String id) {
        try {
            id = id.trim();
            for (int i = 0; i < currenciesArray.size(); i++) {
                if (currenciesArray.get(i).getString("id").equals(id)) {
                    currencyAdapter.setSelectedCurency(i);
                    lvCurrencies.setSelection(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

    }
}
