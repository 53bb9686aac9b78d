/*
 * Shows a searchable list of products in a RecyclerView, one row per product with its name, offer
 * summary, a price picked by the user's currency, an image loaded in the background and an
 * optional tint from the product's title colour. The constructor copies the given list twice:
 * products feeds the filter, and filteredProducts is what rows are counted, bound and clicked
 * from. getFilter creates one ProductFilter over a copy of products, and its results replace the
 * contents of filteredProducts and redraw every row. A row tap opens a deep link with the id of
 * the product at that row's bound position, and notifyData rereads the currency before redrawing.
 */
package com.zalmefen.connect.adaptors;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.models.ModelProductsApiResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerAdaptorProductsList extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Activity activity;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Key used to pick a price out of each product's prices; it is read in the constructor and
     * again only in notifyData.
     */
    private String currencyName;
    /**
     * Unfiltered copy of the caller's list; it is read only when the filter is first created.
     */
    private List<ModelProductsApiResult.Product> products = new ArrayList<>();
    private ProductFilter filter;
    /**
     * Rows shown now. ProductFilter clears and refills this same list, so binding, counting and
     * clicks all index the latest filter result.
     */
    private List<ModelProductsApiResult.Product> filteredProducts = new ArrayList<>();

    /**
     * Copying keeps later changes to the caller's list from reaching the adapter without a
     * refresh; a null list gives two empty lists.
     */
    public RecyclerAdaptorProductsList(Activity activity, ArrayList<ModelProductsApiResult.Product> products) {
        this.activity = activity;
        if (products != null) {
            this.products = new ArrayList<>(products);
            this.filteredProducts = new ArrayList<>(products);
        } else {
            this.products = new ArrayList<>();
            this.filteredProducts = new ArrayList<>();
        }
        imageLoader = ImageLoader.getInstance();
        // Images are cached in memory and on disk, left unscaled, decoded as RGB_565 (two bytes
        // per pixel, no alpha) and rotated by their EXIF data.
        displayOptions = new DisplayImageOptions.Builder()
                .delayBeforeLoading(0)
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        currencyName = LoginUserInfo.getCurrencyName(activity);
    }

    @Override
    public Filter getFilter() {
        // Created once, so the filter keeps the copy of products taken on this first call.
        if (filter == null) {
            filter = new ProductFilter(this, products);
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        if (filteredProducts != null) {
            return filteredProducts.size();
        } else {
            return 0;
        }
    }

    /**
     * Call after the user's currency may have changed: the new name becomes the price key, and
     * every visible row is rebound.
     */
    public void notifyData() {
        currencyName = LoginUserInfo.getCurrencyName(activity);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ProductViewHolder productViewHolder = (ProductViewHolder) viewHolder;
        // The bound position is kept on the row so onClick can find its product in
        // filteredProducts.
        productViewHolder.itemView.setTag(position);

        // Transition names exist only from Lollipop on; the position suffix keeps each row's name
        // unique.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            productViewHolder.nameText.setTransitionName("product_title_" + position);
        }
        //for default colors
        int defaultColor = 0xFF777777;
        productViewHolder.nameText.setTextColor(defaultColor);
        productViewHolder.priceText.setTextColor(defaultColor);
        productViewHolder.colorBar.setBackgroundColor(defaultColor);
        productViewHolder.productImage.setBackgroundColor(defaultColor);
        productViewHolder.productImage.setImageResource(0);
        productViewHolder.productImage.setImageDrawable(null);

        ModelProductsApiResult.Product product = filteredProducts.get(position);
        try{
            if(product.getName() != null) {
                productViewHolder.nameText.setText(product.getName());
            }else{
                productViewHolder.nameText.setText("");
            }
            if(product.getOfferSummary() != null) {
                productViewHolder.offerSummaryText.setText(product.getOfferSummary());
            }else{
                productViewHolder.offerSummaryText.setText("");
            }
            // With no image URL the spinner is hidden and the image stays cleared as above.
            if(product.getImage() != null && !product.getImage().equals("")) {
                productViewHolder.progressBar.setVisibility(View.VISIBLE);
                loadImage(productViewHolder.productImage,productViewHolder.progressBar, product.getImage());
            }else{
                productViewHolder.progressBar.setVisibility(View.GONE);
            }

            if(product.getPrices() != null){
                // Cleared first so the text stays empty when the currency key is missing or the
                // JSON can't be parsed.
                productViewHolder.priceText.setText("");
                try {
                    // Prices are keyed by currency name. For {"USD":"25"} with currency USD, this
                    // shows "USD 25". The price text stays empty unless that key exists.
                    JSONObject prices = new JSONObject(product.getPrices().toString());
                    if (prices.has(currencyName)) {
                        productViewHolder.priceText.setText(String.format(Locale.ENGLISH, "%s %s", currencyName, prices.getString(currencyName)));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }else{
                productViewHolder.priceText.setText("");
            }

            // The colour is stored without the leading hash, so "FF5722" is parsed as "#FF5722".
            // An unparsable value throws on the first call, so none of the four views is tinted
            // and the row keeps the defaults.
            if (product.getTitleColor() != null && !product.getTitleColor().equals("")) {
                productViewHolder.nameText.setTextColor(Color.parseColor("#" + product.getTitleColor()));
                productViewHolder.productImage.setBackgroundColor(Color.parseColor("#" + product.getTitleColor()));
                productViewHolder.priceText.setTextColor(Color.parseColor("#" + product.getTitleColor()));
                productViewHolder.colorBar.setBackgroundColor(Color.parseColor("#" + product.getTitleColor()));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_list, viewGroup, false);
        return new ProductViewHolder(v);
    }

    /**
     * Static, so it reaches the adapter only through the reference passed in.
     */
    private static class ProductFilter extends Filter {
        private final RecyclerAdaptorProductsList adaptor;
        private final List<ModelProductsApiResult.Product> originalProducts;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Each call fills a new list, and `results.values` is that instance.
            final List<ModelProductsApiResult.Product> filteredProducts = new ArrayList<>();
            final FilterResults results = new FilterResults();
            // An empty constraint restores every product. Otherwise the query is trimmed and
            // lowercased and matched as a substring of the lowercased name, so "  PIZ " keeps
            // "Large Pizza", and products with a null name are dropped.
            if (constraint.length() == 0) {
                filteredProducts.addAll(originalProducts);
            } else {
                final String filterPattern = constraint.toString().toLowerCase().trim();
                for (final ModelProductsApiResult.Product product : originalProducts) {
                    if (product.getName() != null && product.getName().toLowerCase().contains(filterPattern)){
                        filteredProducts.add(product);
                    }
                }
            }
            results.values = filteredProducts;
            results.count = filteredProducts.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering. The contents are replaced in place so
            // the adapter's list reference never changes, and the cast holds because
            // performFiltering stores an ArrayList.
            adaptor.filteredProducts.clear();
            adaptor.filteredProducts.addAll((ArrayList<ModelProductsApiResult.Product>) results.values);
            adaptor.notifyDataSetChanged();
        }

        private ProductFilter(RecyclerAdaptorProductsList adaptor, List<ModelProductsApiResult.Product> originalList) {
            this.adaptor = adaptor;
            // Snapshot taken when the filter is built; the search runs over this copy only.
            this.originalProducts = new ArrayList<>(originalList);
        }
    }

    /**
     * Inner rather than static, so clicks can use the adapter's activity and filteredProducts.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View itemView;
        TextView nameText;
        TextView offerSummaryText;
        TextView priceText;
        ImageView productImage;
        ImageView colorBar;
        ProgressBar progressBar;

        ProductViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = (TextView)itemView.findViewById(R.id.textview_but_item_name);
            offerSummaryText = (TextView)itemView.findViewById(R.id.textview_but_item_discrption);
            priceText = (TextView)itemView.findViewById(R.id.textview_but_item_price);
            productImage = (ImageView)itemView.findViewById(R.id.iv_list_item);
            colorBar = (ImageView)itemView.findViewById(R.id.nextArray);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progressbar_loading);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // The tag is the position set in onBindViewHolder; with no tag the tap is ignored.
            if (v.getTag() != null) {
                int position = (int) v.getTag();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(String.format(Locale.ENGLISH, "%s://%s?product_id=%s", activity.getResources().getString(R.string.app_scheme),
                                    activity.getResources().getString(R.string.productdetail_deeplink),filteredProducts.get(position).getId())));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * The spinner is shown when loading starts and hidden on failure or success; the start
     * callback also clears the image so a recycled row shows no stale picture while loading.
     */
    private void loadImage(final ImageView imgview,final ProgressBar progressBar, String imgurl) {
        if (imgurl != null && !imgurl.equalsIgnoreCase("")) {
            imageLoader.displayImage(imgurl, imgview, displayOptions,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            progressBar.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                            ((ImageView) view).setImageResource(0);
                        }

                        @Override
                        public void onLoadingFailed(String url, View view,
                                                    FailReason failReason) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            progressBar.setVisibility(View.GONE);
                            // The listener returns false, so touches are not consumed and still
                            // reach the row's click handling.
                            imgview.setOnTouchListener(new View.OnTouchListener() {

                                @Override
                                public boolean onTouch(View touchedView, MotionEvent event) {
                                    return false;
                                }
                            });
                        }
                    });
        }
    }
}
