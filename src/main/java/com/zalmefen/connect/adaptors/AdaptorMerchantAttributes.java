/*
 * Shows a list of attribute rows in a RecyclerView, each with a name and a logo that Universal
 * Image Loader loads in the background. setAttributes swaps in the list and refreshes it, and
 * getItemCount shows at most five rows unless the expanded flag is set. For each row,
 * onBindViewHolder builds a logo URL from the item key and stores the item's own image URL in the
 * logo view's tag. loadImage tries the built URL first; if that fails it retries once with the
 * tagged URL, and if the retry also fails it hides the logo. The display options and the loader
 * singleton are created on the first load and reused.
 */
package com.zalmefen.connect.adaptors;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.WebservicesLinks;
import com.zalmefen.connect.models.ModelAttributeItem;

import java.util.List;
import java.util.Locale;

/**
 * Populates merchant attributes (name and logo).
 */
public class AdaptorMerchantAttributes extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only getItemCount reads this flag, and setting it does not refresh the list by itself.
     */
    private boolean attributesExpanded = false;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private List<ModelAttributeItem> attributes;

    public AdaptorMerchantAttributes(Activity activity) {
    }

    @Override
    public int getItemCount() {
        // For example, 8 attributes give 5 rows when collapsed and 8 when expanded, 3 attributes
        // give 3 rows either way, and a null list gives 0.
        if (attributes != null) {
            if (attributesExpanded) {
                return attributes.size();
            } else {
                if (attributes.size() > 5) {
                    return 5;
                } else {
                    return attributes.size();
                }
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        AttributeViewHolder attributeHolder = (AttributeViewHolder) holder;

        // A recycled holder may still carry the previous row's fallback URL, text, bitmap, or the
        // INVISIBLE state left by a failed load, so all of them are reset first.
        attributeHolder.logoView.setTag(R.id.attr_img, null);
        attributeHolder.nameView.setText("");
        attributeHolder.logoView.setImageResource(0);
        attributeHolder.logoView.setVisibility(View.VISIBLE);

        final ModelAttributeItem item = attributes.get(position);

        attributeHolder.nameView.setText(item.getName());

        // onLoadingFailed reads this tag as the fallback URL if the key-based logo cannot be
        // loaded.
        attributeHolder.logoView.setTag(R.id.attr_img, item.getImage_url());

        // The template from WebservicesLinks gets the item key substituted in, and the fixed
        // locale keeps the formatting the same on every device locale.
        final String attrLogo = String.format(Locale.ENGLISH,
                WebservicesLinks.getAttributesAssetsLink(), item.getKey());

        loadImage(attributeHolder.logoView, attrLogo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_merchant_attribute, parent, false);
        return new AttributeViewHolder(view);
    }

    public void setAttributes(List<ModelAttributeItem> attributes) {
        this.attributes = attributes;
        notifyDataSetChanged();
    }

    public void setIsAttributesExpended(boolean attributesExpended) {
        this.attributesExpanded = attributesExpended;
    }

    private void loadImage(ImageView imageView, String asset) {

        // These options are built once and shared by every row: no load delay, memory and disc
        // caching, no scaling, ARGB_4444 bitmaps, and a 500 ms fade-in.
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .delayBeforeLoading(0)
                    .cacheOnDisc(true)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.ARGB_4444)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(500)).build();
        }

        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }

        // A null or empty asset starts no load, so the logo stays blank but visible.
        if (asset != null && (!asset.equalsIgnoreCase(""))) {
            imageLoader.displayImage(
                    asset,
                    imageView,
                    displayOptions,
                    new SimpleImageLoadingListener() {

                        public void onLoadingComplete(final String imageUri,
                                                      View view, final Bitmap loadedImage) {
                            if (view != null) {
                                view.setClickable(true);
                            }
                        }

                        @Override
                        public void onLoadingFailed(final String imageUri,
                                                    View view, FailReason failReason) {
                            // fall back to the image url stored in the tag, once
                            if (view != null && view.getTag(R.id.attr_img) != null) {
                                // The retry runs with the tagged URL, and the tag is cleared right
                                // after. If the retry also fails, the next callback finds no tag
                                // and hides the view instead of retrying again.
                                loadImage((ImageView) view, view.getTag(R.id.attr_img).toString());
                                view.setTag(R.id.attr_img, null);

                            } else if (view != null) {
                                // INVISIBLE rather than GONE keeps the logo's space, so the row
                                // layout does not shift.
                                view.setVisibility(View.INVISIBLE);
                            }
                        }

                        @Override
                        public void onLoadingStarted(final String imageUri,
                                                     final View view) {
                            // Clearing the previous bitmap at the start of a load keeps a recycled
                            // row from showing another item's logo while the new one arrives.
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                                ((ImageView) view).setImageResource(0);
                            }
                        }
                    });
        }
    }

    private class AttributeViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView logoView;

        private AttributeViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_filter_name);
            logoView = (ImageView) view.findViewById(com.zalmefen.getaways.R.id.iv_logo);
        }
    }
}
