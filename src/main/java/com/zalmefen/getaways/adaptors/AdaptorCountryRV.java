/*
 * RecyclerView adapter that lists country entries as "name dial-code" rows and highlights at most
 * one selected row. onCreateViewHolder inflates a row and hands the shared ItemClickListener to
 * its holder. A tap reports the row's adapter position and the row view's id. onBindViewHolder
 * fills the text and sets the background from selectedPosition, which setSelectedCurency changes
 * before redrawing every row.
 */
package com.zalmefen.getaways.adaptors;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.models.ModelCountryCodes;

import java.util.List;

public class AdaptorCountryRV extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ItemClickListener itemClickListener;
    private List<ModelCountryCodes> countryCodes;
    /**
     * -1 means no row is highlighted; any other value is matched against the bound position.
     */
    private int selectedPosition = -1;

    public AdaptorCountryRV(Context context, ItemClickListener itemClickListener, List<ModelCountryCodes> countries) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.countryCodes = countries;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        if (countryCodes != null)
            return countryCodes.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CountryViewHolder countryViewHolder = (CountryViewHolder) holder;
        // The dial code is shown only together with a name; a row with an empty name gets its text
        // cleared.
        if (!TextUtils.isEmpty(countryCodes.get(position).getName())) {
            countryViewHolder.nameText.setText(countryCodes.get(position).getName() + " " + countryCodes.get(position).getDial_code());
        } else {
            countryViewHolder.nameText.setText("");
        }

        // Both branches set the background, so a recycled row that was highlighted earlier is
        // reset to transparent.
        if (selectedPosition != -1 && selectedPosition == position) {
            countryViewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.colorGray8cGTA));
        } else {
            countryViewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.colorTransparent));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_layout_gta, parent, false);
        return new CountryViewHolder(view, itemClickListener);
    }

    public interface ItemClickListener {
        void rowclick(int position, int itemViewId);
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so the old highlight is cleared and the new
     * one drawn in one pass; passing -1 clears the selection.
     */
    public void setSelectedCurency(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    private class CountryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ItemClickListener listener;
        private View rootView;

        private CountryViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            // The row is inflated without attaching to a parent, so at this point getRootView has
            // no parent to climb to and yields the item view itself.
            rootView = itemView.getRootView();
            this.nameText = (TextView) itemView.findViewById(R.id.tv_currency_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CountryViewHolder.this.listener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is
                        // being removed or rebound; the listener receives that value unchanged.
                        CountryViewHolder.this.listener.rowclick(CountryViewHolder.this.getAdapterPosition(), itemView.getId());
                    }
                }
            });
        }
    }

}
