/*
 * Shows a list of strings in a popup, lets the user tap one, and returns the tapped string through
 * OnDoneClickListner when Done is pressed. The constructor inflates the layout and wires the
 * buttons and list through initViews. It then sets the title and pre-marks the row matching
 * selectedItem in the adapter. Taps update selectedIndex and the adapter's highlight. Done reads
 * items[selectedIndex], passes it with the optional anchor view from the second constructor, and
 * then closes the dialog.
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
import com.zalmefen.connect.adaptors.AdaptorItemSelection;

public class DialogItemSelection extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Button doneButton, cancelButton;
	private Context mContext;
	private ListView listView;
	private AdaptorItemSelection adapter;

	private OnDoneClickListner onDoneClickListener;
	private String[] items;

	/**
	 * -1 means no row has been tapped yet; onClick skips the listener while it stays -1.
	 */
	private int selectedIndex = -1;

	private View mExtraView;

	
	public DialogItemSelection(Context context, String titleText,
			String[] items, String selectedItem, OnDoneClickListner listener) {
		super(context, R.style.dialog_style_animation);
		setContentView(R.layout.layout_item_selection_popup);
		mContext = context;
		this.items = items;
		initViews();
		onDoneClickListener = listener;
		try {
			TextView header = ((TextView) findViewById(R.id.textview_title));
			header.setVisibility(View.VISIBLE);
			// Colons are stripped, so "Country:" shows as "Country". A null title throws here and
			// is swallowed, leaving the header as laid out.
			header.setText(titleText.replace(":", ""));
		} catch (Exception e) {
		}

		// This only highlights the row and leaves selectedIndex at -1, so Done reports a value
		// only after the user taps a row.
		selectItem(selectedItem);

	}

	public DialogItemSelection(Context context, String titleText,
			String[] items, View anchor, String selectedItem,
			OnDoneClickListner doneListener) {
		this(context, titleText, items, selectedItem, doneListener);
		// Assigned after the delegated constructor, so it stays null for dialogs built with the
		// first constructor; it is passed back unchanged to onDoneClicked.
		mExtraView = anchor;
	}

	private void initViews() {
		cancelButton = (Button) findViewById(R.id.btn_cancal);
		cancelButton.setOnClickListener(this);
		doneButton = (Button) findViewById(R.id.btn_done);
		doneButton.setOnClickListener(this);

		adapter = new AdaptorItemSelection(mContext, items);
		listView = (ListView) findViewById(R.id.listview_items);
		listView.setAdapter(adapter);
		doneButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == doneButton) {
			try {
				if (onDoneClickListener != null && selectedIndex != -1){
					onDoneClickListener.onDoneClicked(items[selectedIndex], mExtraView);
				}
				// Runs whether or not the listener was called, so Done closes the dialog unless
				// the callback throws.
				cancel();
			} catch (Exception e) {
			}
		} else if (view == cancelButton) {
			cancel();
		}

	}

	public interface OnDoneClickListner {
		public void onDoneClicked(String selctedItem, View anchor);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (parent == listView) {
			selectedIndex = position;
			if (adapter != null)
				adapter.setSelectedCountry(position);
		}
	}

	public void showCommonDialog() {
		show();
	}

	private void selectItem(String selectedItem) {
		try {
			// A null selectedItem throws here and is swallowed, leaving no row marked. Matching is
			// exact and case-sensitive; only the argument is trimmed, not the items.
			selectedItem = selectedItem.trim();
			for (int i = 0; i < items.length; i++) {
				if (items[i].equals(selectedItem)) {
					adapter.setSelectedCountry(i);
					break;
				}
			}
		} catch (Exception e) {
		}
	}
}
