/*
 * Asks ThreadGenerateBarCode for a CODE_128 image of a fixed code and waits for its listener to
 * hand back the bitmap. The test then checks the bitmap's size and decodes its pixels with ZXing
 * to confirm the bars read back as the same text.
 */
package com.zalmefen.connect.utils;

import android.graphics.Bitmap;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(testsupport.AppTestRunner.class)
@Config(application = android.app.Application.class)
public class ThreadGenerateBarCodeTest {

    /**
     * Set only by the listener callback and null until it runs, which is what the polling loop
     * below checks.
     */
    private Bitmap barCode;

    /** As OfferRedemptionDialog.showBarcode shows a redemption code: a 320 x 128 CODE_128 image that reads back as the code. */
    @Test
    public void barCodeReadsBackAsTheGivenCode() throws Exception {
        new ThreadGenerateBarCode("DLO-48213", new ThreadGenerateBarCode.OnBarCodeGenerateListener() {
            @Override
            public void onBarCodeGenerated(Bitmap barCodeBitMap) {
                barCode = barCodeBitMap;
            }
        }).runThread();
        // At most 200 rounds of 50 ms, about 10 seconds, idling the main looper each round so a
        // callback posted there can run; the loop ends early once barCode is set.
        for (int i = 0; i < 200 && barCode == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertNotNull(barCode);
        assertEquals(320, barCode.getWidth());
        assertEquals(128, barCode.getHeight());
        // 320 x 128 = 40960 ARGB values; a stride of 320 packs the rows back to back, the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[320 * 128];
        barCode.getPixels(pixels, 0, 320, 0, 0, 320, 128);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(320, 128, pixels)));
        // decode throws when it finds no CODE_128 symbol, so an unreadable image fails the test as
        // an exception rather than a mismatch.
        assertEquals("DLO-48213", new Code128Reader().decode(image).getText());
    }
}
