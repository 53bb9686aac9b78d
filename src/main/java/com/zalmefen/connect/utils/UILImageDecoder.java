package com.zalmefen.connect.utils;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

/**
 * The image decoder the app gives Universal Image Loader: UIL's own decoder, with its debug logging
 * on or off.
 */
public class UILImageDecoder extends BaseImageDecoder {

    public UILImageDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
