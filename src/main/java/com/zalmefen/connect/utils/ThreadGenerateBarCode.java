package com.zalmefen.connect.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * It is used to generate a bar code from the given string in the background.
 */
public class ThreadGenerateBarCode extends AsyncTask<Void, Void, Bitmap> {

	private String content;
	private OnBarCodeGenerateListener listener;

	public ThreadGenerateBarCode(String content,
			OnBarCodeGenerateListener listener) {
		this.listener = listener;
		this.content = content;
	}

	// encodeBarCode method call for generate bar code with minimum size 320*128
	private Bitmap encodeBarCode() {
		// 320 x 128 is the minimum size requested from the writer; the bitmap takes the matrix
		// size, so every matrix cell maps to one pixel.
		int width = 320;
		int height = 128;

		BitMatrix result;
		try {

			// The barcode holds the percent-encoded text, not the raw content; for example, "a b"
			// is encoded as "a%20b".
			String text = Uri.encode(content, "utf-8");
			result = new MultiFormatWriter().encode(text,
					BarcodeFormat.CODE_128, width, height);
			width = result.getWidth();
			height = result.getHeight();

			Bitmap barcodeBitMap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			// Set pixels become black and the rest white, one setPixel call per pixel, which is
			// at least 40,960 calls.
			for (int x = 0; x < width; ++x) {
				for (int y = 0; y < height; ++y) {
					barcodeBitMap
							.setPixel(x, y, result.get(x, y) ? Color.BLACK
									: Color.WHITE);
				}
			}
			return barcodeBitMap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		// Null is returned when encoding fails, and it reaches the listener, so listeners must
		// handle a null bitmap.
		return null;
	}

	public void runThread() {

		// From API 11 on, the thread pool lets this run alongside other AsyncTasks instead of on
		// the serial default executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
		} else {
			execute((Void[]) null);
		}

	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return encodeBarCode();
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		try {
			if (listener != null) {
				listener.onBarCodeGenerated(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}

	public interface OnBarCodeGenerateListener {
		public void onBarCodeGenerated(Bitmap barCodeBitMap);
	}
}
