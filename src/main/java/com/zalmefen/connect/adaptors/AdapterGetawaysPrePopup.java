/*
 * Turns a list of home-screen sections into RecyclerView cards and reports button taps on them to
 * a listener. Each card has a title, a button caption, three images and a tinted button. setData
 * supplies the shared section list. getItemViewType maps each section identifier to one of two
 * view-type codes, and both codes inflate and bind the same layout; any other identifier gets an
 * empty placeholder view. Each holder remembers the position it was last bound to, and its button
 * looks up that section in the shared list when tapped, so a listener must be set before any
 * button is tapped.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.models.ModelHomeScreenInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * This class represents a AdapterGetawaysPrePopup object.
 */
public class AdapterGetawaysPrePopup extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Compared exactly and case-sensitively against each section's identifier to choose its view
     * type.
     */
    public final String SECTION_TRAVEL_CATEGORY = "travel_category";
    public final String SECTION_GET_AWAYS_CATEGORY = "getaways_category";
    private Context context;
    /**
     * Stays null until setData receives a non-null list.
     */
    private List<ModelHomeScreenInfo.Section> sections;

    public AdapterGetawaysPrePopup(Context context) {
        this.context = context;

    }

    /**
     * Called from every holder's button handler, so it must be set before the first tap.
     */
    private OnListItemClickListener listener;


    @Override
    public int getItemCount() {
        // A null list counts as zero items, so nothing is bound before setData.
        return sections != null ? sections.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        // Both known identifiers get distinct codes, but the codes only select the same layout
        // below; -1 marks a section with any other identifier.
        if (sections.get(position).getSectionIdentifier().contentEquals(SECTION_TRAVEL_CATEGORY)) {
            return 9878;
        } else if (sections.get(position).getSectionIdentifier().contentEquals(SECTION_GET_AWAYS_CATEGORY)) {
            return 9562;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A -1 type matches no case in the switch, so the placeholder view is left unbound.
        int itemViewType = getItemViewType(position);

        switch (itemViewType) {
            case 9878:
            case 9562:
                ModelHomeScreenInfo.Section section = sections.get(position);
                PrePopupViewHolder mHolder = (PrePopupViewHolder) holder;
                // An empty title clears whatever text the reused view already shows.
                if (!TextUtils.isEmpty(section.getSectionTitle())) {
                    mHolder.title.setText(section.getSectionTitle());
                } else {
                    mHolder.title.setText("");
                }
                if (!TextUtils.isEmpty(section.getSectionButtonTitle())) {
                    mHolder.buttonTitle.setText(section.getSectionButtonTitle());
                } else {
                    mHolder.buttonTitle.setText("");
                }

                EntertainerStaticMethods.loadSingleImage(mHolder.topImage, section.getSectionTopImage());
                EntertainerStaticMethods.loadSingleImage(mHolder.backgroundImage, section.getSectionBackgroundImage());
                EntertainerStaticMethods.loadSingleImage(mHolder.accessoryImage, section.getSectionButtonAccessoryImage());

                // The section's colour string is parsed with 0xFF333333 passed as the fallback,
                // then used to tint the button's existing background drawable.
                int sectionButtonBackgroundColor = EntertainerStaticMethods.getParsedColor(section.getSectionButtonBackgroundColor(), 0xFF333333);
                Drawable drawable = mHolder.button.getBackground();
                EntertainerStaticMethods.tintDrawableToColor(drawable, sectionButtonBackgroundColor);
                // Stored so the click handler, which is created once per holder, reads the section
                // this view currently shows.
                mHolder.position = position;

        }

    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        // Both codes inflate item_getaways_prepopup and get the same holder type, so
        // onBindViewHolder can cast either one.
        if (viewType == 9878) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_getaways_prepopup,
                    viewGroup, false);
            return new PrePopupViewHolder(view);

        }
        if (viewType == 9562) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_getaways_prepopup,
                    viewGroup, false);
            return new PrePopupViewHolder(view);
        }
        // Unknown section identifiers get a bare, empty View rather than null, which
        // onCreateViewHolder must never return.
        return new RecyclerView.ViewHolder(new View(context)) {
        };

    }

    /**
     * A null list keeps the previous sections, but the adapter still redraws.
     */
    public void setData(List<ModelHomeScreenInfo.Section> sections) {
        if (sections != null) {
            this.sections = sections;
        }
        notifyDataSetChanged();
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnListItemClickListener {
        void onItemClick(ModelHomeScreenInfo.Section modelExclusiveOffersLandingScreenFilter);
    }

    /**
     * Caches the card's views and wires the button's click to the listener once, at creation.
     */
    private class PrePopupViewHolder extends RecyclerView.ViewHolder {

        /**
         * Stays 0 until the holder is first bound.
         */
        private int position = 0;
        private TextView title, buttonTitle;
        private ImageView topImage, backgroundImage, accessoryImage;
        private ConstraintLayout button;

        PrePopupViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            buttonTitle = itemView.findViewById(R.id.tvExplorOfer);
            topImage = itemView.findViewById(R.id.ivIcon);
            backgroundImage = itemView.findViewById(R.id.ivBackground);
            accessoryImage = itemView.findViewById(com.zalmefen.getaways.R.id.ivArrow);
            button = itemView.findViewById(R.id.tvBtnExplorOfer);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Looks the section up in the adapter's current list at the position recorded
                    // during the last bind.
                    listener.onItemClick(sections.get(position));
                }
            });


        }
    }

}
