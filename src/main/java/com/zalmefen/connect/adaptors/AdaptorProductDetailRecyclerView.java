/*
 * Builds the product detail screen as a vertical list of sections, one per entry in
 * data.getProductDetails(). Each entry becomes one of three row kinds, chosen by which section it
 * carries, in this priority: product info, then merchants, then supplements. getItemViewType and
 * onBindViewHolder test the sections in the same order, so the holder created for a position
 * matches the one its bind method casts to. Merchant and supplement rows each host a nested
 * RecyclerView with a freshly built adapter, laid out horizontally for merchants and vertically
 * for supplements. Both nested lists get a start-gravity snap helper when the layout runs left to
 * right.
 */
package com.zalmefen.connect.adaptors;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.customviews.HorizontalDividerItemDecoration;
import com.zalmefen.connect.customviews.VerticalDividerItemDecoration;
import com.zalmefen.connect.models.ModelMerchantInfoSection;
import com.zalmefen.connect.models.ModelProductDetail;
import com.zalmefen.connect.models.ModelProductDetailResponce;
import com.zalmefen.connect.models.ModelProductInfoSection;
import com.zalmefen.connect.models.ModelProductSupplements;
import com.zalmefen.connect.utils.GravitySnapHelper;

import java.util.Locale;

import org.json.JSONObject;

public class AdaptorProductDetailRecyclerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for resources, the user's currency lookup, and to build the nested adapters and divider
     * decorations.
     */
    private Activity activity;
    /**
     * Held by reference and read on every count, type and bind call.
     */
    private ModelProductDetailResponce.Data data;

    public AdaptorProductDetailRecyclerView(FragmentActivity activity, ModelProductDetailResponce.Data data) {
        this.activity = activity;
        this.data = data;
    }

    /**
     * Runs for type 0 rows, which also cover entries with no section at all, so section can be
     * null here; the nested adapter is still built with it.
     */
    private void bindSupplementsHolder(RecyclerView.ViewHolder holder, int position) {
        ModelProductSupplements section = data.getProductDetails().get(position).getProductSupplements();
        SupplementsViewHolder mHolder = (SupplementsViewHolder) holder;
        // A new adapter is set on every bind, replacing whatever the recycled holder showed
        // before.
        SupplementsAdapter adapter = new SupplementsAdapter(activity, section);
        mHolder.productsRecycler.setAdapter(adapter);
        /*
          hide section label if either of the following conditions is true
          1. ModelProductSupplements is null
          2. getProductSupplementsSectionTitle() is empty
          3. getProductSupplementsSectionTiles() is null
          4. getProductSupplementsSectionTiles() size is zero
         */
        if (section == null || section.getProductSupplementsSectionTitle() == null
                || section.getProductSupplementsSectionTitle().equals("")
                || section.getProductSupplementsSectionTiles() == null
                || section.getProductSupplementsSectionTiles().size() <= 0) {
            mHolder.sectionTitle.setVisibility(View.GONE);
            mHolder.sectionTitle.setText("");

        } else {
            mHolder.sectionTitle.setText("");
            mHolder.sectionTitle.setVisibility(View.VISIBLE);
            mHolder.sectionTitle.setText(section.getProductSupplementsSectionTitle());
        }
    }

    /**
     * Holder for the supplements row: a vertical nested list of tiles beneath an optional title.
     */
    private class SupplementsViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView productsRecycler;
        private TextView sectionTitle;

        private SupplementsViewHolder(View itemView) {
            super(itemView);
            sectionTitle = (TextView) itemView.findViewById(R.id.tv_section_title);
            productsRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_products_merchants);
            // Turned off so the inner list does not scroll by itself inside the outer
            // RecyclerView.
            productsRecycler.setNestedScrollingEnabled(false);
            // Transparent dividers only add spacing of the d_3 dimension between the stacked
            // tiles.
            productsRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).color(Color.TRANSPARENT).sizeResId(com.garravio.R.dimen.d_3).build());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            productsRecycler.setLayoutManager(linearLayoutManager);
            attachSnapHelper(productsRecycler);

        }
    }

    /**
     * Reached for type 2 rows, where the merchant section is non-null; the title can still be
     * hidden when it is blank or the merchant list is empty.
     */
    private void bindMerchantsHolder(RecyclerView.ViewHolder holder, int position) {
        ModelMerchantInfoSection section = data.getProductDetails().get(position).getMerchantInfoSection();
        MerchantsViewHolder mHolder = (MerchantsViewHolder) holder;
        TopMerchantAdapter adapter = new TopMerchantAdapter(activity, section);
        mHolder.merchantsRecycler.setAdapter(adapter);
        /*
          hide section label if either of the following conditions is true
          1. ModelMerchantInfoSection is null
          2. getMerchantSectionTitle() is empty
          3. getMerchants() is null
          4. getMerchants() size is zero
         */
        if (section == null || section.getMerchantSectionTitle() == null || section.getMerchantSectionTitle().equals("")
                || section.getMerchants() == null || section.getMerchants().size() <= 0) {
            mHolder.sectionTitle.setVisibility(View.GONE);
            mHolder.sectionTitle.setText("");

        } else {
            mHolder.sectionTitle.setText("");
            mHolder.sectionTitle.setVisibility(View.VISIBLE);
            mHolder.sectionTitle.setText(section.getMerchantSectionTitle());
        }
    }

    /**
     * Header row: five optional summary lines plus the price, with one separator tied to the
     * savings line and one to the travel line.
     */
    private class ProductInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView productSummary;
        private TextView offerSummary;
        private TextView categorySummary;
        private TextView savingsSummary;
        private TextView travelSummary;
        private TextView productAmount;
        private View separatorOne;
        private View separatorTwo;

        private ProductInfoViewHolder(View itemView) {
            super(itemView);
            productSummary = (TextView) itemView.findViewById(R.id.tv_product_summary);
            offerSummary = (TextView) itemView.findViewById(R.id.tv_offer_summary);
            categorySummary = (TextView) itemView.findViewById(R.id.tv_category_summary);
            savingsSummary = (TextView) itemView.findViewById(R.id.tv_savings_summary);
            travelSummary = (TextView) itemView.findViewById(R.id.tv_travel_summary);
            productAmount = (TextView) itemView.findViewById(R.id.tv_product_amount);
            separatorOne = itemView.findViewById(R.id.view_sep_1);
            separatorTwo = itemView.findViewById(R.id.view_sep_2);
        }
    }

    /**
     * section is not null-checked here. It is only reached when onBindViewHolder found a product info
     * section at this position.
     */
    private void bindProductInfoHolder(RecyclerView.ViewHolder holder, int position) {
        ModelProductInfoSection section = data.getProductDetails().get(position).getProductInfoSection();
        ProductInfoViewHolder mHolder = (ProductInfoViewHolder) holder;
        // Each summary line is hidden when its text is null or empty, so the header shrinks to the
        // fields that exist.
        if (section.getCategorySummary() == null || section.getCategorySummary().equals("")) {
            mHolder.categorySummary.setVisibility(View.GONE);
        } else {
            mHolder.categorySummary.setVisibility(View.VISIBLE);
            mHolder.categorySummary.setText(section.getCategorySummary());
        }
        if (section.getOfferSummary() == null || section.getOfferSummary().equals("")) {
            mHolder.offerSummary.setVisibility(View.GONE);
        } else {
            mHolder.offerSummary.setVisibility(View.VISIBLE);
            mHolder.offerSummary.setText(section.getOfferSummary());
        }
        if (section.getProductSummary() == null || section.getProductSummary().equals("")) {
            mHolder.productSummary.setVisibility(View.GONE);
        } else {
            mHolder.productSummary.setVisibility(View.VISIBLE);
            mHolder.productSummary.setText(section.getProductSummary());
        }
        // separatorOne shows and hides together with the savings line.
        if (section.getSavingsSummary() == null || section.getSavingsSummary().equals("")) {
            mHolder.savingsSummary.setVisibility(View.GONE);
            mHolder.separatorOne.setVisibility(View.GONE);
        } else {
            mHolder.savingsSummary.setVisibility(View.VISIBLE);
            mHolder.separatorOne.setVisibility(View.VISIBLE);
            mHolder.savingsSummary.setText(section.getSavingsSummary());
        }
        // separatorTwo shows and hides together with the travel line.
        if (section.getTravelSummary() == null || section.getTravelSummary().equals("")) {
            mHolder.travelSummary.setVisibility(View.GONE);
            mHolder.separatorTwo.setVisibility(View.GONE);
        } else {
            mHolder.travelSummary.setVisibility(View.VISIBLE);
            mHolder.separatorTwo.setVisibility(View.VISIBLE);
            mHolder.travelSummary.setText(section.getTravelSummary());
        }
        // Prices are read as a JSON object keyed by currency name, and the user's currency picks
        // the entry: prices {"USD":"150"} with currency USD give "USD 150".
        if (section.getPrices() != null) {
            try {
                String userCurrency = LoginUserInfo.getCurrencyName(activity);
                JSONObject jsonObject = new JSONObject(section.getPrices().toString());
                // getString throws when the user's currency has no key, which lands in the catch
                // below and clears the amount.
                String currencyAmount = jsonObject.getString(userCurrency);
                mHolder.productAmount.setText(String.format(Locale.ENGLISH, "%s %s", userCurrency, currencyAmount));
            } catch (Exception e) {
                e.printStackTrace();

                mHolder.productAmount.setText("");
            }
        } else {
            mHolder.productAmount.setText("");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Any exception while binding is printed and swallowed, leaving the row with whatever it
        // already showed.
        try {
            // Same order of checks as getItemViewType, so the bind method chosen fits the holder
            // created for this position.
            if (data.getProductDetails().get(position).getProductInfoSection() != null) {
                bindProductInfoHolder(holder, position);
            } else if (data.getProductDetails().get(position).getMerchantInfoSection() != null) {
                bindMerchantsHolder(holder, position);
            } else {
                bindSupplementsHolder(holder, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Null data gives an empty list.
        return data != null ? data.getProductDetails().size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 2 and 0 inflate the same layout; only the holder class differs, and it sets the
        // orientation and divider style.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_header, parent, false);
            return new ProductInfoViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_detail_top_merchants, parent, false);
            return new MerchantsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_product_detail_top_merchants, parent, false);
            return new SupplementsViewHolder(view);
        }
    }

    /**
     * Type 0 covers supplements and also items with no section at all. Those items get a
     * supplements holder that onBindViewHolder binds with a null section.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.getProductDetails().get(position).getProductInfoSection() != null)
            return 1;
        else if (data.getProductDetails().get(position).getMerchantInfoSection() != null)
            return 2;
        else return 0;
    }

    /**
     * Holder for the merchants row: a horizontal nested list of merchants beneath an optional
     * title.
     */
    private class MerchantsViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView merchantsRecycler;
        private TextView sectionTitle;

        private MerchantsViewHolder(View itemView) {
            super(itemView);
            sectionTitle = (TextView) itemView.findViewById(R.id.tv_section_title);
            merchantsRecycler = (RecyclerView) itemView.findViewById(R.id.recycler_products_merchants);
            merchantsRecycler.setNestedScrollingEnabled(false);
            // Transparent dividers only add d_3 spacing between side-by-side merchant cards.
            merchantsRecycler.addItemDecoration(new VerticalDividerItemDecoration.Builder(activity).color(Color.TRANSPARENT).sizeResId(com.garravio.R.dimen.d_3).build());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            merchantsRecycler.setLayoutManager(linearLayoutManager);
            attachSnapHelper(merchantsRecycler);
        }
    }

    /**
     * Snapping is attached only for left-to-right layouts, so right-to-left lists scroll freely. A
     * failure here is printed and ignored so creating the holder still finishes.
     */
    private void attachSnapHelper(RecyclerView recyclerView) {
        try {
            if (isLtrLayout()) {
                GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.START);
                snapHelper.attachToRecyclerView(recyclerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isLtrLayout() {
        Configuration config = activity.getResources().getConfiguration();
        boolean isLtr;
        // getLayoutDirection exists only from API 17, so older devices count as not left-to-right
        // and get no snap helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isLtr = config.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
        } else {
            isLtr = false;
        }
        return isLtr;
    }
}
