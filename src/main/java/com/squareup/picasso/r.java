package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

final class r extends a<Target> {

  r(Picasso picasso, Target target, Request data, int memoryPolicy,
                   int networkPolicy, Drawable errorDrawable, String key, Object tag,
                   int errorResId) {
    super(picasso, target, data, memoryPolicy, networkPolicy, errorResId, errorDrawable, key,
        tag, false);
  }

  @Override void a(Bitmap result, Picasso.LoadedFrom from) {
    if (result == null) {
      throw new AssertionError(
          String.format("Attempted to complete action with no result!\n%s", this));
    }

    Target target = i();
    if (target != null) {
      target.onBitmapLoaded(result, from);
      if (result.isRecycled()) {
        throw new IllegalStateException("Target callback must not recycle bitmap!");
      }
    }
  }

  @Override void a(Exception e) {
    Target target = i();
    if (target != null) {
      if (g != 0) {
        target.onBitmapFailed(e, a.e.getResources().getDrawable(g));
      } else {
        target.onBitmapFailed(e, h);
      }
    }
  }

}
