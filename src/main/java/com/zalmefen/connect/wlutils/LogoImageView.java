/*
 * Image view that, from whichever of its three constructors runs, looks up the drawable named by
 * WLCompanyConstants.HEADER_LOGO_IMAGE_NAME in the app package and shows it as a decoded bitmap.
 */
package com.zalmefen.connect.wlutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class LogoImageView extends AppCompatImageView {

    public LogoImageView(Context context) {
        super(context);
        loadLogoImage();
    }

    private void loadLogoImage(){
            // The lookup is by name at runtime, so renaming or removing that drawable is not
            // caught at build time.
            int logoRes = getContext().getResources().getIdentifier(WLCompanyConstants.HEADER_LOGO_IMAGE_NAME, "drawable", getContext().getPackageName());
            Bitmap logoBitMap = BitmapFactory.decodeResource(getContext().getResources(), logoRes);
            setImageBitmap(logoBitMap);
    }


    public LogoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadLogoImage();
    }

    public LogoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadLogoImage();
    }

}
