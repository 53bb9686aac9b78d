/*
 * Binds product-supplement tiles into card views that show a main image, an optional logo
 * thumbnail, a title, a description and a background tint taken from the tile's border colour.
 * There is a single view type, so onCreateViewHolder always inflates the same layout. Each holder
 * records the card's original background colour when it is created. onBindViewHolder restores that
 * colour before applying a tile's tint, so a recycled card does not carry the previous tile's
 * colour.
 */
package com.zalmefen.connect.adaptors;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.models.ModelProductSupplements;
import com.zalmefen.connect.models.ModelProductSupplementsSectionTile;

class SupplementsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ModelProductSupplements supplementsSection;


    /**
     * The Activity argument is not kept; only the section model is stored.
     */
    SupplementsAdapter(Activity context, ModelProductSupplements supplementsSection) {
        this.supplementsSection = supplementsSection;
    }

    @Override
    public int getItemCount() {
        // A null section or null tile list yields zero items.
        if (supplementsSection != null && supplementsSection.getProductSupplementsSectionTiles() != null) {
            return supplementsSection.getProductSupplementsSectionTiles().size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SupplementViewHolder supplementViewHolder = (SupplementViewHolder) holder;
        // Images are cleared and the logo made visible again because the holder may be recycled
        // from another tile.
        supplementViewHolder.imageView.setImageDrawable(null);
        supplementViewHolder.logoImage.setImageDrawable(null);
        supplementViewHolder.logoImage.setVisibility(View.VISIBLE);

        // A null or empty main image leaves the image view blank after the clearing above.
        if (supplementsSection.getProductSupplementsSectionTiles().get(position).getMainImage() != null &&
                !supplementsSection.getProductSupplementsSectionTiles().get(position).getMainImage().equals("")) {
            EntertainerConstants.loadSingleImage(supplementViewHolder.imageView, supplementsSection.getProductSupplementsSectionTiles().get(position).getMainImage());
        }
        // Without a thumbnail the logo is removed from layout (GONE) instead of showing an empty
        // frame.
        if (supplementsSection.getProductSupplementsSectionTiles().get(position).getThumbnailImage() != null &&
                !supplementsSection.getProductSupplementsSectionTiles().get(position).getThumbnailImage().equals("")) {
            EntertainerConstants.loadSingleImage(supplementViewHolder.logoImage, supplementsSection.getProductSupplementsSectionTiles().get(position).getThumbnailImage());
        } else {
            supplementViewHolder.logoImage.setVisibility(View.GONE);
        }
        // Null title or description is replaced with an empty string so a recycled card does not
        // show old text.
        if (supplementsSection.getProductSupplementsSectionTiles().get(position).getTitle() != null) {
            supplementViewHolder.titleText.setText(supplementsSection.getProductSupplementsSectionTiles().get(position).getTitle());
        } else {
            supplementViewHolder.titleText.setText("");
        }
        if (supplementsSection.getProductSupplementsSectionTiles().get(position).getDescription() != null) {
            supplementViewHolder.descriptionText.setText(supplementsSection.getProductSupplementsSectionTiles().get(position).getDescription());
        } else {
            supplementViewHolder.descriptionText.setText("");
        }

        supplementViewHolder.cardView.setTag(position);
        // A section of exactly one supplement stretches its card to the parent's width. Otherwise
        // the width comes from the inflated layout.
        if (supplementsSection.getProductSupplementsSectionTiles().size() == 1) {
            supplementViewHolder.cardView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }


        // A null border colour leaves the card's default background.
        supplementViewHolder.cardView.setCardBackgroundColor(supplementViewHolder.defaultCardBackground);
        if (supplementsSection.getProductSupplementsSectionTiles().get(position).getBorderColor() != null) {
            try {
                // Six hex digits get alpha 0x99 (153 of 255, about 60 percent), e.g. "1A2B3C"
                // becomes "#991A2B3C". Any other length goes through with just "#", so an
                // eight-digit ARGB value keeps its own alpha; a format Color.parseColor rejects is
                // caught and the default background stays.
                if (supplementsSection.getProductSupplementsSectionTiles().get(position).getBorderColor().length() == 6) {
                    supplementViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#99" + supplementsSection.getProductSupplementsSectionTiles().get(position).getBorderColor()));
                } else {
                    supplementViewHolder.cardView.setCardBackgroundColor(Color.parseColor("#" + supplementsSection.getProductSupplementsSectionTiles().get(position).getBorderColor()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_suppliment, parent, false);
        return new SupplementViewHolder(itemView);
    }

    private class SupplementViewHolder extends RecyclerView.ViewHolder {
        private ImageView logoImage, imageView;
        private TextView titleText, descriptionText;
        private CardView cardView;
        private ColorStateList defaultCardBackground;

        private SupplementViewHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView;
            // Captured before any bind can change the colour, so it is always the layout's own
            // background that onBindViewHolder restores.
            defaultCardBackground = cardView.getCardBackgroundColor();
            imageView = itemView.findViewById(R.id.iv_suppliment_image);
            logoImage = itemView.findViewById(R.id.iv_suppliment_logo);
            titleText = itemView.findViewById(R.id.tv_suppliment_name);
            descriptionText = itemView.findViewById(R.id.tv_suppliment_detail);

        }
    }
}
