/*
 * Shows an expandable list in which each section is a group row and that section's products are
 * its child rows. setData replaces the section list and refreshes it. Group rows show the section
 * title, a selected state taken from the section, and a plus/minus icon that changes with the
 * selected state. Child rows show the product name and an expiry text: formatExpiryDate parses the
 * timestamp and formatValidUntil orders the day, month and year according to the stored system
 * language. Both row types keep their holder in the view tag, and the last child of each group
 * gets a bottom margin.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garravio.R;
import com.zalmefen.connect.models.ModelMyProductISectionItem;
import com.zalmefen.connect.models.ModelMyProductItem;
import com.zalmefen.connect.utils.AppPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdaptorMyProductsExpandable extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ModelMyProductISectionItem> sections;

    /**
     * The month names, calendar and parser are created on the first formatExpiryDate call and then
     * reused. The one calendar is overwritten for every child row.
     */
    private String[] months;
    private Calendar calendar;
    private SimpleDateFormat dateFormat;

    /**
     * This is the bottom margin, in pixels, given to the last child of each group; it is read once
     * from a dimension resource.
     */
    private int itemMargin = 0;

    public AdaptorMyProductsExpandable(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemMargin = context.getResources().getDimensionPixelOffset(R.dimen.d_3);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // A new row is inflated only when there is no recycled view, and its holder is kept in the
        // tag so later calls can skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(com.zalmefen.cleentertaainer.R.layout.item_my_product_list, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.setNameView((TextView) convertView.findViewById(com.zalmefen.cleentertaainer.R.id.tv_product_name));
            childViewHolder.setExpiryView((TextView) convertView.findViewById(com.zalmefen.cleentertaainer.R.id.tv_product_expiry));
            childViewHolder.loadCardParams((CardView) convertView.findViewById(com.zalmefen.cleentertaainer.R.id.cardview_item));
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.getExpiryView().setText("");
        childViewHolder.getNameView().setText("");

        // getChildrenCount returns 0 for a missing section list or a null product list, so the
        // list only asks for child views that this lookup can reach.
        final ModelMyProductItem productItem = sections.get(groupPosition).getProducts().get(childPosition);
        childViewHolder.getExpiryView().setText(formatExpiryDate(productItem.getExpiryDate()));
        childViewHolder.getNameView().setText(productItem.getName());

        // the last child of a group gets a bottom margin
        if (sections.get(groupPosition).getProducts().size() - 1 == childPosition) {
            // For example, in a group of 4 products only childPosition 3 gets itemMargin.
            // Positions 0 to 2 take the else branch and are set back to 0, because a recycled card
            // may still carry the margin from an earlier use as a last child.
            childViewHolder.getCardLayoutParams().setMargins(
                    childViewHolder.getCardLayoutParams().leftMargin,
                    childViewHolder.getCardLayoutParams().topMargin,
                    childViewHolder.getCardLayoutParams().rightMargin,
                    itemMargin);
        } else {
            childViewHolder.getCardLayoutParams().setMargins(
                    childViewHolder.getCardLayoutParams().leftMargin,
                    childViewHolder.getCardLayoutParams().topMargin,
                    childViewHolder.getCardLayoutParams().rightMargin,
                    0);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each guard returns 0 rather than throwing: one for a null list, one for a position past
        // the end, and one for a section without products.
        if (sections != null &&
                groupPosition < sections.size() &&
                sections.get(groupPosition).getProducts() != null) {
            return sections.get(groupPosition).getProducts().size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public List<ModelMyProductISectionItem> getData() {
        return sections;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        if (sections != null) {
            return sections.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(com.zalmefen.cleentertaainer.R.layout.item_my_product_list_title, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.setLocationView((TextView) convertView.findViewById(com.zalmefen.cleentertaainer.R.id.tv_product_location));
            groupViewHolder.setSegmentView(convertView.findViewById(com.zalmefen.cleentertaainer.R.id.cardview_product_segment));
            groupViewHolder.bindExpandIcon((ImageView) convertView.findViewById(com.zalmefen.cleentertaainer.R.id.iv_expend));
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.getLocationView().setText("");
        // A null section leaves the title empty and keeps whatever selected state the recycled
        // view already had.
        if (sections.get(groupPosition) != null) {
            groupViewHolder.getLocationView().setText(sections.get(groupPosition).getSectionTitle());
            // The segment is selected only when getIsSelected returns exactly 1; any other value
            // unselects it.
            groupViewHolder.getSegmentView().setSelected(sections.get(groupPosition).getIsSelected() == 1);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public void setData(List<ModelMyProductISectionItem> data) {
        sections = data;
        notifyDataSetChanged();
    }

    /**
     * When the stored language is "cn", the text runs as valid_until, year, year suffix, month
     * name, day, day suffix. Otherwise it runs as valid_until, day, month name, year. For example,
     * day 5 of month index 2 gives the valid_until text, then 5, then months[2], then the year.
     * Calendar.MONTH counts from 0, so months must hold at least 12 names, with the first month at
     * index 0.
     */
    private String formatValidUntil(Calendar calendar) {
        if (AppPreferences.getSystemLanguage(context) != null &&
                AppPreferences.getSystemLanguage(context).equals("cn")) {
            return String.format(Locale.getDefault(),
                    "%s %s%s %s %s%s",
                    context.getResources().getString(com.zalmefen.cleentertaainer.R.string.valid_until),
                    calendar.get(Calendar.YEAR),
                    context.getResources().getString(com.zalmefen.cleentertaainer.R.string.year_cn_title),
                    months[calendar.get(Calendar.MONTH)],
                    calendar.get(Calendar.DAY_OF_MONTH),
                    context.getResources().getString(com.zalmefen.cleentertaainer.R.string.day_cn_title));
        } else {
            return String.format(Locale.getDefault(),
                    "%s %s %s %s",
                    context.getResources().getString(com.zalmefen.cleentertaainer.R.string.valid_until),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    months[calendar.get(Calendar.MONTH)],
                    calendar.get(Calendar.YEAR));
        }
    }

    /**
     * The parser expects an ISO-like timestamp with a numeric zone offset such as +0000. A null or
     * unparsable value gives an empty expiry text.
     */
    private String formatExpiryDate(String expiredAt) {
        if (months == null) {
            months = context.getResources().getStringArray(com.zalmefen.cleentertaainer.R.array.months_name_array);
        }

        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        }
        if (calendar == null) {
            calendar = Calendar.getInstance(Locale.ENGLISH);
        }
        if (expiredAt != null) {
            try {
                Date date = dateFormat.parse(expiredAt);
                calendar.setTime(date);
                return formatValidUntil(calendar);
            } catch (ParseException e) {
                // A parse failure is only logged, and the method then falls through to return the
                // empty string.
                e.printStackTrace();
            }
        }
        return "";
    }

    private class ChildViewHolder {

        private TextView nameView;
        private TextView expiryView;
        private LinearLayout.LayoutParams cardLayoutParams;

        private LinearLayout.LayoutParams getCardLayoutParams() {
            return cardLayoutParams;
        }

        TextView getNameView() {
            return nameView;
        }

        TextView getExpiryView() {
            return expiryView;
        }

        void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        void setExpiryView(TextView expiryView) {
            this.expiryView = expiryView;
        }

        void loadCardParams(CardView card) {
            // The cast requires the card's parent to be a LinearLayout. The holder keeps the
            // card's own params object, so getChildView changes its margins in place.
            cardLayoutParams = (LinearLayout.LayoutParams) card.getLayoutParams();
        }
    }

    private class GroupViewHolder {

        private TextView locationView;
        private View segmentView;

        private View getSegmentView() {
            return segmentView;
        }

        public TextView getLocationView() {
            return locationView;
        }

        public void setLocationView(TextView locationView) {
            this.locationView = locationView;
        }

        private void setSegmentView(View segmentView) {
            this.segmentView = segmentView;
        }

        private void bindExpandIcon(ImageView image) {
            // A StateListDrawable uses the first state that matches, so the selected entry (black
            // minus) has to come before the empty catch-all entry (white plus). Otherwise the plus
            // would always be shown.
            StateListDrawable expendIconState = new StateListDrawable();

            // mutate() gives this icon its own state, so the color filter does not change other
            // uses of the same drawable resource.
            Drawable icon = ContextCompat.getDrawable(context, com.zalmefen.cleentertaainer.R.drawable.ic_minus).mutate();
            icon.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            expendIconState.addState(new int[]{android.R.attr.state_selected}, icon);

            icon = ContextCompat.getDrawable(context, com.zalmefen.cleentertaainer.R.drawable.ic_plus).mutate();
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            expendIconState.addState(new int[]{}, icon);

            image.setImageDrawable(expendIconState);
        }
    }
}
