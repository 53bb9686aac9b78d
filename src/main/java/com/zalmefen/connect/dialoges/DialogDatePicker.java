/*
 * A date dialog around a DatePicker that starts at the given day, month and year. "Yes" reports
 * the picked day, month and year to the listener, then cancels; "No" only cancels. After setup,
 * styleSpinnerText finds the picker's day, month and year fields through system resource ids, sets
 * their text size to the t_16 dimension, and turns the wheel paint and text black by reflection.
 * Any failure in that styling is caught and printed, so the picker keeps its default look but
 * still works.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;

import java.lang.reflect.Field;
import java.util.Calendar;

public class DialogDatePicker extends Dialog implements View.OnClickListener {

    private DatePicker datePicker;

    private TextView tvYes, tvNo;

    public interface OnDateSelectedListener {
        public void onDateSelected(int date, int month, int year);
    }

    private OnDateSelectedListener dateListener;

    /**
     * Arguments arrive as day, month, year, but updateDate takes year, month, day, which is why
     * they are reordered. month is zero-based, so 0 is January.
     */
    public DialogDatePicker(Context context, int date, int month, int year, OnDateSelectedListener dateListensr) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.dialog_date_picker);
        datePicker = (DatePicker) findViewById(R.id.date_picker_ent);
        datePicker.updateDate(year, month, date);


        tvYes = (TextView) findViewById(R.id.textview_popup_yes);
        tvYes.setOnClickListener(this);
        tvNo = (TextView) findViewById(R.id.textview_popup_no);
        tvNo.setOnClickListener(this);
        this.dateListener = dateListensr;

        styleSpinnerText(context);
    }

    private void styleSpinnerText(Context context) {
        try {
            // getIdentifier returns 0 when the id does not exist; if the picker has no matching
            // view, findViewById returns null and getChildAt below throws, which the catch
            // absorbs.
            int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
            ViewGroup dayPickerSpinner = (ViewGroup) datePicker.findViewById(daySpinnerId);

            int monthSpinnerId = Resources.getSystem().getIdentifier("month", "id", "android");
            ViewGroup monthPickerSpinner = (ViewGroup) datePicker.findViewById(monthSpinnerId);

            int yearSpinnerId = Resources.getSystem().getIdentifier("year", "id", "android");
            ViewGroup yearPickerSpinner = (ViewGroup) datePicker.findViewById(yearSpinnerId);


            // This assumes each spinner's first child is its EditText; a different child throws
            // ClassCastException, also caught below.
            EditText dtxt = ((EditText) dayPickerSpinner.getChildAt(0));
            EditText mtxt = ((EditText) monthPickerSpinner.getChildAt(0));
            EditText ytxt = ((EditText) yearPickerSpinner.getChildAt(0));

            // COMPLEX_UNIT_PX is used because getDimension already returns pixels; a scaled unit
            // would scale the size a second time.
            dtxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.garravio.R.dimen.t_16));
            mtxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.garravio.R.dimen.t_16));
            ytxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.garravio.R.dimen.t_16));

            styleNumberPicker((NumberPicker) dayPickerSpinner);
            styleNumberPicker((NumberPicker) monthPickerSpinner);
            styleNumberPicker((NumberPicker) yearPickerSpinner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvNo) {
            cancel();
        } else if (v == tvYes) {

            if (dateListener != null)
                dateListener.onDateSelected(datePicker.getDayOfMonth(), datePicker.getMonth(), datePicker.getYear());
            cancel();
        }
    }

    /**
     * Dates after the given instant cannot be picked. This only works after construction, since
     * datePicker is assigned there.
     */
    public void setMaxDateSelection(Calendar selectedDate) {
        datePicker.setMaxDate(selectedDate.getTimeInMillis());
    }

    /**
     * A child that is not an EditText throws ClassCastException, which is not caught here and
     * ends in styleSpinnerText's catch.
     */
    private void styleNumberPicker(NumberPicker numberPicker) {

        final int count = numberPicker.getChildCount();

        for (int i = 0; i < count; i++) {

            final View child = numberPicker.getChildAt(i);

            try {

                // The field is read from the runtime class of the picker; if no field has that
                // name, NoSuchFieldException is printed and the loop moves on to the next child.
                final Field selectorWheelPaintField = numberPicker.getClass()

                        .getDeclaredField("mSelectorWheelPaint");

                // The field is private, so without this, get() throws IllegalAccessException.
                selectorWheelPaintField.setAccessible(true);


                ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(Color.BLACK);

                ((EditText) child).setTextColor(Color.BLACK);

                // Forces a redraw so the new paint color shows without waiting for the next
                // scroll.
                numberPicker.invalidate();

            } catch (final NoSuchFieldException e) {

                e.printStackTrace();

            } catch (final IllegalAccessException e) {

                e.printStackTrace();

            } catch (final IllegalArgumentException e) {

                e.printStackTrace();
            }
        }
    }

}
