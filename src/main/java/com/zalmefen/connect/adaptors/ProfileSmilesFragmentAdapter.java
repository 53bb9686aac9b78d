/*
 * Builds the smiles profile screen from a flat list of mixed objects whose class decides the row
 * type: a header that is always first, a balance row holding the response's Data, and a grid
 * section of smiles. The constructor adds the header and then, through addSmilesSection, only
 * those balance and grid rows the response supplies, so the list holds one to three items.
 * getItemViewType turns each object's class into 0, 1 or 2, and onCreateViewHolder and
 * onBindViewHolder branch on those numbers. The grid row passes its smiles to a nested
 * SmilesGridAdapter together with the Data kept in smilesData.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitor.models.getsmiles.Data;
import com.calvitor.models.getsmiles.GetSmiles;
import com.calvitor.models.getsmiles.Smile;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.customviews.VerticalDividerItemDecoration;
import com.zalmefen.connect.interfaces.OnInteractionHomeActivityListener;
import com.zalmefen.connect.models.ModelHeader;
import com.zalmefen.connect.models.ModelSmilesItemGridRV;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ProfileSmilesFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Order matters: index 0 is always the ModelHeader, followed by the optional Data and the
     * optional grid section.
     */
    private List<Object> items;
    /**
     * Set by addSmilesSection and passed to the grid adapter on every bind; it stays null when the
     * response had no data, and then no grid row exists either.
     */
    private Data smilesData;
    private DecimalFormat decimalFormat;

    public ProfileSmilesFragmentAdapter(GetSmiles smiles, Context context) {
        this.context = context;
        items = new ArrayList<>();

        // English symbols keep the comma as the grouping separator on any device locale.
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
        decimalFormat = new DecimalFormat("###,###,###,###", otherSymbols);

        items.add(new ModelHeader());
        // A null response leaves only the header row.
        if (smiles != null)
            addSmilesSection(smiles);
    }


    @Override
    public int getItemCount() {
        // Items is created in the constructor, so this branch is always taken.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item's class. Anything that is neither a header nor Data counts
        // as a grid section and is cast to ModelSmilesItemGridRV when bound.
        if (items.get(position) instanceof ModelHeader) {
            return 0;
        } else if (items.get(position) instanceof Data) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 0) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The description view is looked up with findViewById and may be absent from the
            // inflated header layout, so it is filled only when found.
            if (headerViewHolder.noSmilesDescription != null) {
                Calendar calendar = Calendar.getInstance();
                int month = calendar.get(Calendar.MONTH);
                // Calendar months are zero-based, so month > NOVEMBER holds only in December, when
                // the message names the next year: binding in December of year Y passes Y + 1,
                // while any other month passes Y.
                if (month > Calendar.NOVEMBER) {
                    ((TextView) headerViewHolder.noSmilesDescription).setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.buy_product_to_earn_smile), calendar.get(Calendar.YEAR) + 1));
                } else {
                    ((TextView) headerViewHolder.noSmilesDescription).setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.buy_product_to_earn_smile), calendar.get(Calendar.YEAR)));
                }
            }
        } else if (getItemViewType(position) == 1) {
            BalanceViewHolder balanceViewHolder = (BalanceViewHolder) holder;
            Data data = (Data) items.get(position);
            // Both counts go through formatSmiles, so 0 or a negative count shows "0" and 2500
            // shows "2,500".
            balanceViewHolder.smileBalance.setText(formatSmiles(data.getCurrentSmiles()));
            balanceViewHolder.expireBalance.setText(formatSmiles(data.getExpiredSmiles()));

        } else if (getItemViewType(position) == 2) {
            ViewHolderSmilesRVGrid smilesRV = (ViewHolderSmilesRVGrid) holder;
            ModelSmilesItemGridRV modelSmilesItemRG = (ModelSmilesItemGridRV) items.get(position);
            // The title is reset and hidden first because holders are recycled; it reappears only
            // when this section has a title.
            smilesRV.sectionTitle.setText("");
            smilesRV.sectionTitle.setVisibility(View.GONE);
            if (modelSmilesItemRG.getTitle() != null) {
                smilesRV.sectionTitle.setText(modelSmilesItemRG.getTitle());
                smilesRV.sectionTitle.setVisibility(View.VISIBLE);
            }
            if (modelSmilesItemRG.getSmilesList() != null) {
                // The grid adapter receives the smiles list and the whole Data;
                // notifyDataSetChanged makes the nested grid redraw with them.
                smilesRV.gridAdapter.setSmiles(modelSmilesItemRG.getSmilesList(), smilesData);
                smilesRV.gridAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {

            // Member type "2" gets the regular header layout and every other value gets the
            // no-member layout. The lookup uses the application context, not the adapter's.
            if (!LoginUserInfo.getMemberType(AppClass.getContext()).equalsIgnoreCase("2")) {
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_smiles_rv_header_no_member, parent, false);
                return new HeaderViewHolder(headerView);
            } else {
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_smiles_rv_header, parent, false);
                return new HeaderViewHolder(headerView);
            }
        } else if (viewType == 1) {
            View balanceView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.profile_smiles_item_layout, parent, false);
            return new BalanceViewHolder(balanceView);
        } else {
            // Every view type other than 0 and 1 falls through to the grid section layout.
            View sectionView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_smiles_grids_section, parent, false);
            return new ViewHolderSmilesRVGrid(sectionView);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private View noSmilesDescription;

        HeaderViewHolder(View itemView) {
            super(itemView);
            noSmilesDescription = itemView.findViewById(R.id.tv_no_smiles_description);
            View viewproducts = itemView.findViewById(R.id.tv_view_products);
            if (viewproducts != null)
                viewproducts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a host context that implements OnInteractionHomeActivityListener
                        // reacts, and it is asked to select tab 4.
                        if (context != null && context instanceof OnInteractionHomeActivityListener)
                            ((OnInteractionHomeActivityListener) context).setCurrentSelectedTab(4);
                    }
                });
        }
    }

    private class BalanceViewHolder extends RecyclerView.ViewHolder {
        private TextView smileBalance;
        private TextView expireBalance;

        BalanceViewHolder(View itemView) {
            super(itemView);
            smileBalance = (TextView) itemView.findViewById(R.id.smileBalanceTv);
            expireBalance = (TextView) itemView.findViewById(R.id.expireBalanceTv);
        }
    }

    public class ViewHolderSmilesRVGrid extends RecyclerView.ViewHolder {
        private RecyclerView smilesRecycler;
        private TextView sectionTitle;
        private SmilesGridAdapter gridAdapter;


        ViewHolderSmilesRVGrid(View view) {
            super(view);
            sectionTitle = (TextView) view.findViewById(R.id.tv_section_title);
            smilesRecycler = (RecyclerView) view.findViewById(R.id.recycler_smiles);
            // Nested scrolling is off so the grid moves with the outer list instead of scrolling
            // on its own.
            smilesRecycler.setNestedScrollingEnabled(false);
            // Adds transparent spacing between grid items, sized from the d_3 dimension.
            smilesRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).sizeResId(com.garravio.R.dimen.d_3).build());
            LinearLayoutManager horizontalLayoutManager
                    = new LinearLayoutManager(view.getContext());
            horizontalLayoutManager.setOrientation(
                    LinearLayoutManager.HORIZONTAL);
            // Smiles are laid out in a two-column grid.
            smilesRecycler.setLayoutManager(new GridLayoutManager(context, 2));
            // Each holder owns one grid adapter, which onBindViewHolder refills for whatever
            // section it is bound to.
            gridAdapter = new SmilesGridAdapter(context);
            smilesRecycler.setAdapter(gridAdapter);
        }
    }

    /**
     * Adds the smiles balance item and, when smiles are present, the smiles grid section.
     *
     * @param profileInfo
     */
    private void addSmilesSection(GetSmiles profileInfo) {
        // With no data nothing is added, not even the balance row. A null or empty smiles list
        // still adds the balance row but no grid.
        if (profileInfo.getData() != null) {
            smilesData = profileInfo.getData();
            items.add(profileInfo.getData());
            //prepare smiles
            List<Smile> smiles = profileInfo.getData().getSmiles();
            if (smiles != null && smiles.size() > 0) {
                ModelSmilesItemGridRV itemRV = new ModelSmilesItemGridRV();
                itemRV.setSmilesList(smiles);
                itemRV.setTitle(context.getResources().getString(R.string.buy_with_smile));
                items.add(itemRV);
            }

        }

    }


    private String formatSmiles(int smilesToFormat) {
        if (smilesToFormat <= 1 && smilesToFormat > 0) {
            return "1";
        } else if (smilesToFormat <= 0) {
            return "0";
        } else
            return "" + decimalFormat.format(smilesToFormat);
    }
}
