// Stand-in for Glide's RequestBuilder: decodes the image with BitmapFactory and sets it in the view, scaled to the requested width.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class RequestBuilder {
    private final Context context;
    private final Uri uri;
    private final Integer resId;
    private int width;
    private int height;

    RequestBuilder(Context context, Uri uri, Integer resId) {
        this.context = context;
        this.uri = uri;
        this.resId = resId;
    }

    /** Disk cache strategy: nothing is cached here. */
    public RequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /** No transition: the stand-in sets the image at once. */
    public RequestBuilder dontAnimate() {
        return this;
    }

    /** Target size; height Integer.MIN_VALUE keeps the aspect ratio. */
    public RequestBuilder override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Decodes and shows the image; a failed decode leaves the view unchanged. */
    public void into(ImageView view) {
        Bitmap bmp = null;
        if (uri != null) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bmp = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return;
            }
        } else if (resId != null) {
            bmp = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        if (bmp == null || bmp.getWidth() == 0) return;
        if (width > 0) {
            int h = height == Integer.MIN_VALUE ? Math.max(1, Math.round((float) bmp.getHeight() * width / bmp.getWidth())) : height;
            bmp = Bitmap.createScaledBitmap(bmp, width, h, true);
        }
        view.setImageBitmap(bmp);
    }
}
