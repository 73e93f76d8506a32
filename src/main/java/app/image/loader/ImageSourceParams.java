/*
 * Bundles what an image source needs: a raw list of URIs, a data fetcher, an f_2 instance and a
 * content resolver.
 */
package app.image.loader;

import android.content.ContentResolver;

import com.bumptech.glide.load.engine.bitmap_recycle.f_2;

import java.util.ArrayList;

public final class ImageSourceParams {

    public final ImageDataFetcher dataFetcher;

    public final f_2 bitmapPool;

    public final ContentResolver contentResolver;

    public final ArrayList uris;

    public ImageSourceParams(ArrayList uris, ImageDataFetcher dataFetcher, f_2 bitmapPool, ContentResolver contentResolver) {
        this.dataFetcher = dataFetcher;
        this.bitmapPool = bitmapPool;
        this.contentResolver = contentResolver;
        // The list is stored by reference, so later changes to it show through this field.
        this.uris = uris;
    }
}
