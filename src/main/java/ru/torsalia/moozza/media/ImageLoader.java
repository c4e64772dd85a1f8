/*
 * Serves bitmaps by URL from the shared AppContext.bitmapCache and falls back to a Picasso load
 * into the caller's Target. loadBitmap never stores what Picasso returns, so callers call
 * cacheBitmap from their onBitmapLoaded to fill the cache.
 */
package ru.torsalia.moozza.media;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import ru.torsalia.moozza.AppContext;

public class ImageLoader {
    public static Bitmap getCachedBitmap(String url) {
        if (url == null) {
            return null;
        }

        return AppContext.bitmapCache.get(url);
    }

    public static void loadBitmap(String url, Target target) {
        if(TextUtils.isEmpty(url))
            return;

        Bitmap bitmap = getCachedBitmap(url);
        // A cache hit calls the target at once on the calling thread, reported as MEMORY; for a
        // null or empty URL the target is never called.
        if(bitmap != null)
            target.onBitmapLoaded(bitmap, Picasso.LoadedFrom.MEMORY);
        else {
            RequestCreator request = Picasso.get().load(url);
            request.config(Bitmap.Config.ARGB_8888);
            request.into(target);
        }
    }

    public static void cacheBitmap(String url, Bitmap bitmap) {
        if (bitmap != null) {
            AppContext.bitmapCache.set(url, bitmap);
        }
    }
}
