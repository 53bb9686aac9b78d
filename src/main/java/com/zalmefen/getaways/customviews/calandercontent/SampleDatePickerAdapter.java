/*
 * Binds a scrolling calendar list in which month title rows and day cells share one adapter, and
 * draws each day's select state as its background. The base adapter holds mDateList and calls
 * onCreateViewHolderCustomInSelectMode to build a month title holder or a day holder for each view
 * type. onBindViewHolder then casts the holder by the item's own type and styles it from its
 * select state, its weekday and the list items next to it. The Activity supplies every color,
 * drawable and string, and hosts the same-date error alert.
 */
package com.zalmefen.getaways.customviews.calandercontent;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.dialoges.DialogGetAwayAlert;
import com.zalmefen.getaways.utils.ConstantFunctions;
import com.zalmefen.getaways.utils.Constants;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SampleDatePickerAdapter extends BaseSelectDataPickerAdapter<SampleDatePickerAdapter.PlainDateViewHolder>{

    /**
     * Context for every color, drawable and string lookup in this adapter, and the owner of the
     * error dialog.
     */
    private Activity activity;

    public SampleDatePickerAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the base adapter's list object itself rather than a copy, so changes made through it
     * are what the next bind reads.
     */
    public List<? extends BaseNavDate> getDateList(){
        return mDateList;
    }

    @Override
    protected void showSameDateSelectionErrorMsg(){
        DialogGetAwayAlert dialogGetAwayAlert = new DialogGetAwayAlert(activity,activity.getResources().getString(R.string.error),
                activity.getResources().getString(R.string.date_selection_error_msg));
        dialogGetAwayAlert.show();
    }

    @Override
    public void onBindViewHolder(@NonNull final SampleDatePickerAdapter.PlainDateViewHolder holder, int position) {
        // Every item is cast to SampleDate, so the list must hold only SampleDate items.
        final SampleDate sampleDate = (SampleDate) mDateList.get(position);
        // Items without a date are skipped, so a recycled view keeps whatever it showed before.
        if (sampleDate.getDate()!=null) {
            // Switches the stored Calendar itself to UTC before any field is read, so the day of
            // month and weekday below, and in every later bind, are computed in UTC.
            sampleDate.getDate().setTimeZone(TimeZone.getTimeZone("UTC"));
            switch (sampleDate.getType()) {
                case BaseNavDate.TYPE_DATE: // date cell
                    // The cast holds only if the view type chosen at creation matches this item's
                    // type.
                    DateViewHolder dateViewHolder = (DateViewHolder) holder;
                    switch (sampleDate.getSelectState()) {
                        case 0: // unselected
                            dateViewHolder.background.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorTransparent));
                            dateViewHolder.selectionView.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorTransparent));
                            break;
                        case 1: // inside the selected range
                            // In-range days that are the first or last of their month, or fall on
                            // a Saturday or Sunday, get the rounded shape. For example, the 31st
                            // of a 31-day month matches getActualMaximum and is rounded, while a
                            // mid-month Wednesday falls through to the flat light blue fill.
                            if(sampleDate.getDate().getActualMaximum(Calendar.DAY_OF_MONTH)==sampleDate.getDate().get(Calendar.DAY_OF_MONTH)){
                                dateViewHolder.background.setBackground(ContextCompat.getDrawable(activity,R.drawable.shape_calander_selector_gta_v2));
                            }else if(sampleDate.getDate().getActualMinimum(Calendar.DAY_OF_MONTH)==sampleDate.getDate().get(Calendar.DAY_OF_MONTH)){
                                dateViewHolder.background.setBackground(ContextCompat.getDrawable(activity,R.drawable.shape_calander_selector_gta_v2));
                            }else if(sampleDate.getDate().getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG,Constants.localeDefault).contentEquals("Saturday")){
                                dateViewHolder.background.setBackground(ContextCompat.getDrawable(activity,R.drawable.shape_calander_selector_gta_v2));
                            }else if(sampleDate.getDate().getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG,Constants.localeDefault).contentEquals("Sunday")){
                                dateViewHolder.background.setBackground(ContextCompat.getDrawable(activity,R.drawable.shape_calander_selector_gta_v2));
                            }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                dateViewHolder.background.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorLightBlueGTA));
                            } else {
                                dateViewHolder.background.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorLightBlueGTA));
                            }
                            break;
                        case 3: // end of the selected range
                            /**
                             * A Sunday is the first column of a row, so the end date gets the end selector there.
                             * */
                            if ((sampleDate.getDate().getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG,Constants.localeDefault).contentEquals("Sunday"))) {
                                dateViewHolder.background.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_dates_selected_end));
                            }else if(mDateList.get(position-1).getType()==3){
                                dateViewHolder.background.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_dates_selected_end));
                            }
                            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                dateViewHolder.background.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_dates_selected_end));
                            } else {
                                dateViewHolder.background.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_dates_selected_end));
                            }
                            // After any of the background branches above, the end cell paints its
                            // selection view light blue.
                            dateViewHolder.selectionView.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorLightBlueGTA));
                            break;
                        case 2: // start of the selected range
                            /**
                             * A Saturday is the last column of a row, and a following month title ends the row too;
                             * in both cases the selection strip is not shown.
                             * */
                            int nextDateViewHolderPosition = position + 1;
                            // The selection view is cleared first, so only the last branch below
                            // paints it. A start date on a Saturday, or on a month's last day
                            // followed by the next month's title, shows no selection view.
                            dateViewHolder.selectionView.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorTransparent));
                            if(sampleDate.getDate().getDisplayName(Calendar.DAY_OF_WEEK,Calendar.LONG,Constants.localeDefault).contentEquals("Saturday")){
                                dateViewHolder.background.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_dates_selected_start));
                            }
                            else if(mDateList.get(nextDateViewHolderPosition).getType() == BaseNavDate.TYPE_MONTH_TITLE){
                                // Reached when the item at position + 1 is a month title, so the
                                // list must have an item after a start date for this read.
                                dateViewHolder.background.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_dates_selected_start));
                            }
                            else
                            {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    dateViewHolder.background.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_dates_selected_start));
                                } else {
                                    dateViewHolder.background.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_dates_selected_start));
                                }
                                dateViewHolder.selectionView.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorLightBlueGTA));
                            }
                            break;
                        case 4:
                            // State 4 draws the start shape and leaves the selection view
                            // transparent, the same look as a start date on a Saturday.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                dateViewHolder.background.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_dates_selected_start));
                            } else {
                                dateViewHolder.background.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_dates_selected_start));
                            }
                            dateViewHolder.selectionView.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorTransparent));
                            break;
                        default:
                            // Any other state falls back to a plain white cell with a transparent
                            // selection view.
                            dateViewHolder.background.setBackgroundColor(Color.WHITE);
                            dateViewHolder.selectionView.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorTransparent));
                            break;
                    }

                    // Disabled days cannot be tapped and get grey text. The white override that
                    // follows wins for start and end cells, even disabled ones, because it runs
                    // last.
                    dateViewHolder.itemView.setEnabled(sampleDate.isEnable());
                    dateViewHolder.dateText.setTextColor(sampleDate.isEnable()?Color.BLACK:Color.GRAY);
                    dateViewHolder.dateText.setText(String.valueOf(sampleDate.getDate().get(Calendar.DATE)));
                    if(sampleDate.getSelectState() == 2 || sampleDate.getSelectState() == 3){
                        dateViewHolder.dateText.setTextColor(ContextCompat.getColor(activity,R.color.colorWhiteGTA));
                    }
                    break;
                case BaseNavDate.TYPE_MONTH_TITLE: // month title
                    MonthTitleViewHolder monthTitleViewHolder = (MonthTitleViewHolder) holder;
                    // Only the month title at the very top of the list shows its divider. Every
                    // later title hides it but still reserves its space, which is what INVISIBLE
                    // does.
                    if(position == 0){
                        monthTitleViewHolder.divider.setVisibility(View.VISIBLE);
                    }else {
                        monthTitleViewHolder.divider.setVisibility(View.INVISIBLE);
                    }
                    Calendar date = sampleDate.getDate();
                    // Titles are neither enabled nor focusable, so taps and focus pass over them.
                    monthTitleViewHolder.itemView.setEnabled(false);
                    monthTitleViewHolder.itemView.setFocusable(false);
                    // Calendar.MONTH is zero-based and goes straight to monthName. The resource
                    // pattern takes the month name and the year and is formatted with
                    // Locale.ENGLISH, so the year's digits stay Latin whatever the device locale.
                    monthTitleViewHolder.monthTitle.setText(String.format(Locale.ENGLISH, activity.getResources().getString(R.string.calander_month_title), ConstantFunctions.Companion.monthName(date.get(Calendar.MONTH)), date.get(Calendar.YEAR)));
                    break;

            }
        }
    }

    @Override
    protected PlainDateViewHolder onCreateViewHolderCustomInSelectMode(ViewGroup parent, int viewType) {
        if (viewType == BaseNavDate.TYPE_MONTH_TITLE) {
            return new MonthTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_month_title_item_gta, parent, false));
        }
        return new DateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_date_picker_item_gta, parent, false));
    }

    /**
     * Common holder type, so both the day and the title holders fit the adapter's single generic
     * parameter.
     */
    class PlainDateViewHolder extends BaseSelectDatePickerViewHolder {
        PlainDateViewHolder(View itemView) {
            super(itemView);
        }
    }

    class DateViewHolder extends PlainDateViewHolder {
        TextView dateText;
        ImageView background;
        /**
         * Found under R.id.view. Start and end states paint it light blue, while unselected and
         * other states clear it.
         */
        View selectionView;
        DateViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);
            background = itemView.findViewById(R.id.iv_background);
            selectionView = itemView.findViewById(R.id.view);
        }
    }

    class MonthTitleViewHolder extends PlainDateViewHolder {
        TextView monthTitle;
        /**
         * Uses the same R.id.view id as the day cell's selection view, but is looked up in the
         * month title layout.
         */
        View divider;
        MonthTitleViewHolder(View itemView) {
            super(itemView);
            monthTitle =  itemView.findViewById(R.id.tv_month_title);
            divider = itemView.findViewById(R.id.view);
        }
    }


}
