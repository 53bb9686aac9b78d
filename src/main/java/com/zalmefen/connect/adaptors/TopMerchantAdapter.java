/*
 * Binds merchants of a section to cards showing a large image, a small logo, a name, a savings
 * text and a background colour from the merchant's colour code. Each holder sizes its card to
 * three quarters of the screen width when it is created, and a section with a single merchant
 * stretches the card to full width at bind time. All of binding runs in one try block, so an
 * exception prints a stack trace and skips the remaining steps for that card. Because the colour
 * is applied last, a colour code that Color.parseColor rejects only leaves the background as it
 * was.
 */
package com.zalmefen.connect.adaptors;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.models.ModelMerchantInfoSection;
import com.zalmefen.connect.models.ModelProductMerchant;

class TopMerchantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ModelMerchantInfoSection merchantSection;
    /**
     * Used only by the holders to read the display width.
     */
    private Activity activity;


    TopMerchantAdapter(Activity activity, ModelMerchantInfoSection merchantInfoData) {
        this.merchantSection = merchantInfoData;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null section or null merchant list gives zero items.
        if (merchantSection != null && merchantSection.getMerchants() != null) {
            return merchantSection.getMerchants().size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            MerchantViewHolder merchantViewHolder = (MerchantViewHolder) holder;
            // Both images are cleared and the logo shown again because holders are recycled
            // between merchants.
            merchantViewHolder.merchantImage.setImageDrawable(null);
            merchantViewHolder.logoImage.setImageDrawable(null);
            merchantViewHolder.logoImage.setVisibility(View.VISIBLE);

            // The full logo URL fills the large merchant image, and the small logo URL fills the
            // logo view, which is hidden when that URL is null or empty.
            if (merchantSection.getMerchants().get(position).getLogoUrl() != null &&
                    !merchantSection.getMerchants().get(position).getLogoUrl().equals("")) {
                EntertainerConstants.loadSingleImage(merchantViewHolder.merchantImage, merchantSection.getMerchants().get(position).getLogoUrl());
            }
            if (merchantSection.getMerchants().get(position).getLogoSmallUrl() != null &&
                    !merchantSection.getMerchants().get(position).getLogoSmallUrl().equals("")) {
                EntertainerConstants.loadSingleImage(merchantViewHolder.logoImage, merchantSection.getMerchants().get(position).getLogoSmallUrl());
            } else {
                merchantViewHolder.logoImage.setVisibility(View.GONE);
            }
            // Null name or savings become empty strings so a recycled card does not show another
            // merchant's text.
            if (merchantSection.getMerchants().get(position).getName() != null) {
                merchantViewHolder.nameText.setText(merchantSection.getMerchants().get(position).getName());
            } else {
                merchantViewHolder.nameText.setText("");
            }
            if (merchantSection.getMerchants().get(position).getTotalSavings() != null) {
                merchantViewHolder.savingText.setText(merchantSection.getMerchants().get(position).getTotalSavings());
            } else {
                merchantViewHolder.savingText.setText("");
            }

            merchantViewHolder.rootView.setTag(position);

            // Only a single-merchant section switches the card to MATCH_PARENT; otherwise the
            // width set in the holder stays.
            if (merchantSection.getMerchants().size() == 1) {
                merchantViewHolder.rootView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            // The stored code has no leading '#', so "FF5722" becomes "#FF5722". A null code
            // becomes "#null", which Color.parseColor rejects with an exception that the catch
            // below prints.
            merchantViewHolder.containerView.setBackgroundColor(Color.parseColor("#" + merchantSection.getMerchants().get(position).getColorCode()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;

        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_top_merchant, parent, false);
        return new MerchantViewHolder(itemView);
    }

    private class MerchantViewHolder extends RecyclerView.ViewHolder {
        private ImageView logoImage, merchantImage;
        private TextView nameText, savingText;
        private View rootView, containerView;

        MerchantViewHolder(View itemView) {
            super(itemView);
            WindowManager wm = activity.getWindowManager();
            Point point;
            int screenWidth;
            // From API 13 onward the display size is read through getSize; older versions use
            // getWidth.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
                point = new Point();
                wm.getDefaultDisplay().getSize(point);
                screenWidth = point.x;
            } else {
                screenWidth = wm.getDefaultDisplay().getWidth();
            }
            if (screenWidth > 0) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                // screenWidth / 4 is integer division before the subtraction. For example, 1080 px
                // gives 1080 - 270 = 810 px and 1081 px gives 1081 - 270 = 811 px.
                lp.width = (int) ((double) screenWidth - ((screenWidth / 4)));
                itemView.setLayoutParams(lp);
            }
            this.rootView = itemView;
            logoImage = itemView.findViewById(R.id.iv_merchant_logo);
            containerView = itemView.findViewById(R.id.rl_container);
            merchantImage = itemView.findViewById(R.id.iv_merchant_image);
            nameText = itemView.findViewById(R.id.tv_merchant_name);
            savingText = itemView.findViewById(R.id.tv_merchant_saving);
        }
    }

}
