/*
 * Lets the user pick a profile image from the gallery or the camera, then hands back a bitmap
 * scaled to a 720-pixel width together with its PNG bytes. The host creates it for an Activity or
 * a Fragment, sets the OnImageProcessDone listener, calls showGetImageDialog, and must forward its
 * onActivityResult here. Button clicks start the camera (request 1112, writing a cache file
 * through FileProvider) or the gallery (2221); on API 21 exactly, a gallery pick first goes
 * through a crop activity (3134). Every successful path ends in notifyImageProcessed, which
 * encodes the bitmap and calls the listener.
 */
package com.zalmefen.connect.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class ImageSelectorProcessor implements View.OnClickListener {
    /**
     * Chooser from the latest showGetImageDialog call; onClick dismisses it before acting.
     */
    private Dialog dialog;

    /**
     * Each constructor sets exactly one of activity and fragment; fragment wins when starting
     * activities and opening streams, and context is the host activity either way.
     */
    private Activity activity = null;
    private Fragment fragment = null;
    private Context context = null;
    /**
     * PNG bytes of the last successful encoding, kept across calls.
     */
    private byte[] imageBytes;
    private OnImageProcessDone imageProcessDoneListener;
    private Button cameraButton;
    private Button cancelButton;
    private Button galleryButton;

    public ImageSelectorProcessor(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public ImageSelectorProcessor(Fragment fragment) {
        this.fragment = fragment;
        // getActivity() is null for a fragment that is not yet attached, so construct this after
        // attachment, or context stays null.
        this.context = fragment.getActivity();
    }

    /**
     * Serves the crop result: the rotation is 0, so it only scales to a 720-pixel width and keeps
     * the aspect ratio, e.g. 360x256 becomes 720x512 with factor 2. On any failure the input
     * bitmap is returned unchanged.
     */
    private Bitmap rotateAndScaleBitmap(Bitmap bitmap) {
        try {
            Matrix matrix = new Matrix();
            matrix.setRotate(0, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
            float scaleSize = (float) 720 / bitmap.getWidth();
            matrix.postScale(scaleSize, scaleSize);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. A null bitmap makes compress throw
     * NullPointerException, which this catch does not handle, so the listener is not called and
     * onActivityResult's catch absorbs it; a missing listener ends the same way.
     */
    private void notifyImageProcessed(Bitmap imageProfile) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            imageProfile.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            this.imageBytes = outputStream.toByteArray();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        this.imageProcessDoneListener.onImageProcessDone(this.imageBytes, imageProfile);
    }

    /**
     * Request codes are 2221 for the gallery, 1112 for the camera and 3134 for the crop; other
     * codes or non-OK results are ignored, and any exception on these paths is printed, not
     * thrown.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 2221 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                // Only on API level 21 exactly is the picked image sent to the crop activity;
                // every other level decodes it directly.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    startCrop(data, 3134);
                } else {
                    notifyImageProcessed(loadRotatedBitmap(data.getData()));
                }
            } else if (requestCode == 1112 && resultCode == Activity.RESULT_OK) {
                // The camera branch ignores data and reads back the cache file that was passed as
                // EXTRA_OUTPUT.
                notifyImageProcessed(loadRotatedBitmap(Uri.fromFile(getProfileImageFile())));
            } else if (requestCode == 3134 && resultCode == Activity.RESULT_OK) {
                // createCropIntent asks for return-data, so the cropped bitmap arrives in the
                // "data" extra.
                notifyImageProcessed(rotateAndScaleBitmap((Bitmap) data.getExtras().get("data")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Every button first dismisses the chooser; cancel only logs the event.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        if (v == this.cancelButton) {
            AnalyticsEventJsonHandler.logEvent(this.context, "My Profile", "click_cancel", true);
        } else if (v == this.cameraButton) {
            AnalyticsEventJsonHandler.logEvent(this.context, "My Profile", "click_camera", true);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File imageFile = getProfileImageFile();
            // The authority must match a FileProvider declared in the manifest as the package name
            // plus ".fileprovider", or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider",
                    imageFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
            // From API 21 the flag alone grants access. API 16 to 20 need the URI in ClipData for
            // the flag to apply. Older levels grant to each resolving package explicitly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                intent.setClipData(ClipData.newUri(context.getContentResolver(), null, uri));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                    this.context.grantUriPermission(resolveInfo.activityInfo.packageName, uri,Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
            }

            // Starting from the fragment delivers the result to the fragment's onActivityResult,
            // which must pass it on here.
            if (this.fragment != null) {
                this.fragment.startActivityForResult(intent, 1112);
            } else if (this.activity != null) {
                this.activity.startActivityForResult(intent, 1112);
            }
        } else if (v == this.galleryButton) {
            AnalyticsEventJsonHandler.logEvent(this.context, "My Profile", "click_gallery", true);
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            if (this.fragment != null) {
                this.fragment.startActivityForResult(intent, 2221);
            } else if (this.activity != null) {
                this.activity.startActivityForResult(intent, 2221);
            }
        }
    }

    public void setOnImageProcessDoneListner(OnImageProcessDone listener) {
        this.imageProcessDoneListener = listener;
    }

    /**
     * Must run before onClick can match any button. The remove option is hidden.
     */
    public void showGetImageDialog() {
        // Back press and outside taps close the dialog without reaching onClick, so nothing is
        // logged or started in that case.
        this.dialog = new Dialog(this.context, R.style.dialog_style_simple);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.popup_image_choice);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        this.galleryButton = (Button) this.dialog.findViewById(R.id.btn_image_from_gallry);
        this.galleryButton.setOnClickListener(this);
        this.cameraButton = (Button) this.dialog.findViewById(R.id.btn_image_capture);
        this.cameraButton.setOnClickListener(this);
        this.cancelButton = (Button) this.dialog.findViewById(R.id.btn_cancel_image_choice_popup);
        this.cancelButton.setOnClickListener(this);
        this.dialog.findViewById(R.id.btn_remove_image_popup).setVisibility(View.GONE);
        this.dialog.show();
    }

    /**
     * Decodes the full image, finds its rotation, and returns it turned upright and scaled to a
     * 720-pixel width; it returns null if decoding fails, and the unrotated decoded image if the
     * transform fails.
     */
    private Bitmap loadRotatedBitmap(Uri imageUri) {
        BitmapFactory.Options options = null;
        Bitmap image = null;
        InputStream stream = null;
        try {
            // The stream is opened through the host's content resolver and closed in finally,
            // whether or not decoding succeeds.
            if (this.fragment != null) {
                stream = this.fragment.getActivity().getBaseContext().getContentResolver()
                        .openInputStream(imageUri);
            } else if (this.activity != null) {
                stream = this.activity.getBaseContext().getContentResolver()
                        .openInputStream(imageUri);
            }
            options = new BitmapFactory.Options();
            image = BitmapFactory.decodeStream(stream, null, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (image == null) {
            return image;
        }
        int rotateAngle = 0;
        try {
            // Content URIs are asked for the media store's orientation column in degrees; if the
            // cursor has no row, getInt throws and the angle stays 0. A null cursor switches to
            // reading EXIF from the URI path.
            Cursor cursor = this.context.getContentResolver().query(imageUri,
                    new String[]{"orientation"}, null, null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    rotateAngle = cursor.getInt(0);
                } finally {
                    cursor.close();
                }
            } else {
                ExifInterface exif = new ExifInterface(imageUri.getPath());
                String tag = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
                // EXIF codes map 6 to 90, 3 to 180 and 8 to 270 degrees; a missing tag defaults to
                // 1 and, like any other code, means no rotation.
                int orientation = tag != null ? Integer.parseInt(tag) : 1;
                if (orientation == 6) {
                    rotateAngle = 90;
                }
                if (orientation == 3) {
                    rotateAngle = 180;
                }
                if (orientation == 8) {
                    rotateAngle = 270;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Matrix matrix = new Matrix();
            // The image is rotated about its center, then scaled by 720 over the original width;
            // e.g. 3000x4000 rotated 90 degrees with factor 0.24 gives 960x720. options.outWidth
            // and outHeight equal the decoded size because no sampling is set.
            matrix.setRotate(rotateAngle, image.getWidth() / 2.0F, image.getHeight() / 2.0F);
            float scaleSize = (float) 720 / image.getWidth();
            matrix.postScale(scaleSize, scaleSize);
            return Bitmap.createBitmap(image, 0, 0, options.outWidth, options.outHeight, matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return image;
        } catch (Exception e) {
            e.printStackTrace();
            return image;
        }
    }

    /**
     * Uses a fixed name in the app cache directory, so each capture overwrites the last and the
     * 1112 branch reads the same path the camera wrote to.
     */
    private File getProfileImageFile() {
        return new File(this.context.getApplicationContext().getCacheDir().getAbsolutePath() + File.separator + "profile_image.jpg");
    }

    /**
     * Returns false, and nothing is delivered, when no app handles the crop action.
     */
    private boolean startCrop(Intent data, int requestCode) {
        try {
            if (this.fragment != null) {
                this.fragment.startActivityForResult(createCropIntent(data.getData()), 3134);
            } else if (this.activity != null) {
                this.activity.startActivityForResult(createCropIntent(data.getData()), 3134);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Holds the crop to a 720:512 aspect ratio and returns it inline as a bitmap instead of
     * writing it to a file.
     */
    private Intent createCropIntent(Uri uri) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(uri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 720);
        cropIntent.putExtra("aspectY", 512);
        cropIntent.putExtra("return-data", true);
        return cropIntent;
    }

    /**
     * Callback for each finished image, run synchronously on the thread that called
     * onActivityResult.
     */
    public interface OnImageProcessDone {
        /**
         * imageBytes may be null or stale if PNG encoding ran out of memory.
         */
        void onImageProcessDone(byte[] imageBytes, Bitmap bitmap);
    }
}
