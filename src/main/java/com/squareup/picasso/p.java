/*
 * Serves Picasso requests for Android resources: a nonzero resourceId or an android.resource URI
 * qualifies, and load decodes the Resources and id obtained through s, reporting the bitmap as
 * loaded from DISK.
 */
package com.squareup.picasso;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

class p extends RequestHandler {
  private final Context a;

  p(Context context) {
    this.a = context;
  }

  @Override public boolean canHandleRequest(Request data) {
    if (data.resourceId != 0) {
      return true;
    }
    return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(data.uri.getScheme());
  }

  @Override public Result load(Request request, int networkPolicy) throws IOException {
    Resources res = s.a(a, request);
    int id = s.a(res, request);
    return new Result(a(res, id, request), Picasso.LoadedFrom.DISK);
  }

  /**
   * When a(options) is true, a first decode with the same options runs before a(...) adjusts them
   * to the target size; only the second decode is returned.
   */
  private static Bitmap a(Resources resources, int id, Request data) {
    final BitmapFactory.Options options = RequestHandler.a(data);
    if (a(options)) {
      BitmapFactory.decodeResource(resources, id, options);
      a(data.targetWidth, data.targetHeight, options, data);
    }
    return BitmapFactory.decodeResource(resources, id, options);
  }
}
