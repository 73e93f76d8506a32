/*
 * A Glide bitmap transformation that makes a grayscale copy of the source. It reads every pixel
 * into one array, replaces each non-zero pixel with a weighted sum of its colour channels, and
 * writes the array into a new ARGB_8888 bitmap of the source's size.
 */
package app.activitycenter

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class GrayscaleTransformation : BitmapTransformation() {

    override fun transform(
        pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int
    ): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val pixels = IntArray(width * height)
        // read pixels to array
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height)
        // modify pixel data, transparent pixels are left untouched
        for (y in 0 until height) {
            for (x in 0 until width) {
                // This is a row-major index that matches the stride of width used by getPixels.
                val i = y * width + x
                var value = pixels[i]
                if (value == 0) continue
                val blue = value and 0xFF
                val r = (value shr 16 and 0xFF).toFloat() * 0.44
                val g = (value shr 8 and 0xFF).toFloat() * 0.45
                val b = blue.toFloat() * 0.11
                // The weights 0.44, 0.45 and 0.11 add up to 1, so the result stays within 0 to
                // 255. For example, red 200, green 100 and blue 50 give 88 + 45 + 5.5 = 138.5,
                // which truncates to 138.
                value = (b + (g + r)).toInt()
                // Alpha is forced to 0xff, so a partly transparent pixel with any non-zero value
                // becomes opaque. Only the exact value 0 keeps its transparency.
                pixels[i] = 0xff000000.toInt() or (value shl 16) or (value shl 8) or value
            }
        }
        // create target bitmap
        val targetBitmap = Bitmap.createBitmap(
            width, height, Bitmap.Config.ARGB_8888
        )
        targetBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return targetBitmap

    }

    /**
     * Glide uses this key to keep cached results of this transformation apart from other results.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // the class name is added to the cache key
        messageDigest.update("app.activitycenter.GrayscaleTransformation".toByteArray(Charsets.UTF_8))
    }
}
