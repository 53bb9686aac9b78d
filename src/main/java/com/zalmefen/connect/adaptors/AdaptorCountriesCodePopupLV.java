/*
 * A list adapter for a country-code picker. Each row shows a country's name, its dial code and a
 * flag loaded from assets with rounded corners, and at most one row is highlighted.
 * setCountriesArray copies the countries into the adapter's own list, and setSelectedCountry marks
 * a position; both redraw the list. getItem returns null, so callers map row positions to
 * countries from their own data.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.models.CountryCodeItemModel;

import java.util.ArrayList;

/**
 * This class represents a AdaptorCountriesCodePopupLV object.
 *
 */
public class AdaptorCountriesCodePopupLV extends BaseAdapter {
    private Context context;
    private ArrayList<CountryCodeItemModel> countries;
    /**
     * -1 means no row is highlighted.
     */
    private int selectedPosition = -1;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public AdaptorCountriesCodePopupLV(Context context) {
        this.context = context;
        this.countries = new ArrayList<>();
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = ImageLoader.getInstance();
        // RoundedBitmapDisplayer(15) rounds the flag corners with a 15-pixel radius; images are
        // cached in memory and on disk and not scaled.
        this.displayOptions = new DisplayImageOptions.Builder()
                .delayBeforeLoading(0).cacheOnDisc(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(15)).build();
    }

    @Override
    public int getCount() {
        return countries == null ? 0 : countries.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        CountryViewHolder countryViewHolder;
        if (rowView == null) {
            // The row is inflated without a parent, then given a holder that caches its views.
            rowView = inflater.inflate(R.layout.item_flaged_country_code,
                    null);
            countryViewHolder = new CountryViewHolder();
            countryViewHolder.countryName = (TextView) rowView
                    .findViewById(R.id.textview_countryname);
            countryViewHolder.dialCode = (TextView) rowView
                    .findViewById(R.id.tv_code);
            countryViewHolder.selectedIndicator = (ImageView) rowView
                    .findViewById(R.id.imageview_selected_city);
            countryViewHolder.flagView = (ImageView) rowView
                    .findViewById(R.id.iv_flag);
            rowView.setTag(countryViewHolder);

        } else {
            // A recycled row is blanked first, so a country with no code does not keep the
            // previous flag.
            countryViewHolder = (CountryViewHolder) rowView.getTag();
            countryViewHolder.countryName.setText("");
            countryViewHolder.dialCode.setText("");
            countryViewHolder.selectedIndicator.setSelected(false);
            countryViewHolder.flagView.setImageDrawable(null);
        }

        try {
            countryViewHolder.countryName.setText(countries.get(position).getName());
            countryViewHolder.dialCode.setText(countries.get(position).getDial_code());
            // The flag is loaded only for a non-null code; otherwise the row shows no flag.
            if (countries.get(position).getCode() != null) {
                loadFlag(countries.get(position).getCode(),
                        countryViewHolder.flagView);
            }
            // Highlight and background are set in both branches because recycled rows may carry a
            // previous highlight. For example, with selectedPosition 3, only row 3 is light grey.
            if (selectedPosition != -1 && selectedPosition == position) {
                countryViewHolder.selectedIndicator.setSelected(true);
                rowView.setBackgroundColor(Color.LTGRAY);
            } else {
                countryViewHolder.selectedIndicator.setSelected(false);
                rowView.setBackgroundColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }

    public void loadFlag(String code, ImageView imageView) {
        try
        {
            this.imageLoader.displayImage(String.format("assets://flags/%s@2x.png",code), imageView,
                    displayOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null argument keeps the current list but still redraws. Entries are copied, so later
     * additions or removals in the caller's list do not appear here.
     */
    public void setCountriesArray(ArrayList<CountryCodeItemModel> countries) {
        if (countries != null) {
            this.countries.clear();
            this.countries.addAll(countries);
        }
        notifyDataSetChanged();
    }

    /**
     * There is no range check: -1 or a position beyond the count simply leaves every row
     * unhighlighted.
     */
    public void setSelectedCountry(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    class CountryViewHolder {
        public TextView countryName;
        public TextView dialCode;
        public ImageView selectedIndicator, flagView;
    }

}
