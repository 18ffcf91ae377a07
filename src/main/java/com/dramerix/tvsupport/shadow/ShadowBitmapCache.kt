/*
 * Keeps one process-wide LRU cache of bitmaps keyed by string and weighed in kilobytes, and draws
 * rounded-rectangle shadow bitmaps. The cache is created once when the object first loads, and the
 * put and get calls share it.
 */
package com.dramerix.tvsupport.shadow

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.Log
import androidx.collection.LruCache

object ShadowBitmapCache {
    private var cache: LruCache<String, Bitmap>?

    init {
        // Example: a 256 MB heap limit gives 262144 KB, so the cache may hold 32768 KB.
        val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()
        // Use 1/8th of the available memory for this memory cache.
        val cacheSize = maxMemory / 8
        Log.d("ShadowBitmapCache", "Initialize cache, size = $cacheSize")
        cache = object : LruCache<String, Bitmap>(cacheSize) {

            // Example: an ALPHA_8 bitmap with 100-byte rows and 100 rows weighs 9 KB; any bitmap
            // under 1 KB weighs 0 and does not count against the limit.
            override fun sizeOf(key: String, value: Bitmap): Int {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return value.rowBytes * value.height / 1024
            }
        }
    }

    @JvmStatic
    fun putBitmap(key: String, bitmap: Bitmap?) {
        // The first bitmap stored for a key stays, and later puts for that key are ignored; a null
        // bitmap for a new key throws.
        if (cache != null && cache!!.get(key) == null) {
            cache!!.put(key, bitmap!!)
        }
    }

    @JvmStatic
    fun getBitmap(key: String?): Bitmap? {
        if (key != null) {
            return cache!!.get(key)
        }
        return null
    }

    @JvmStatic
    fun createShadowBitmap(
        width: Int, height: Int,
        cornerRadius: Float,
        shadowSize: Float,
        dx: Float, dy: Float,
        shadowColor: Int
    ): Bitmap {
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
        val canvas = Canvas(output)

        // Inset by shadowSize on every side, then by |dx| and |dy| on both opposite sides, so the
        // blurred, offset shadow stays inside the bitmap; for example, width 100, shadowSize 10
        // and dx 4 give left 14 and right 86.
        val earlyR = RectF(shadowSize, shadowSize, width - shadowSize, height - shadowSize)
        // shrink if needed
        if (dy > 0) {
            earlyR.top += dy
            earlyR.bottom -= dy
        } else if (dy < 0) {
            earlyR.top += Math.abs(dy)
            earlyR.bottom -= Math.abs(dy)
        }
        if (dx > 0) {
            earlyR.left += dx
            earlyR.right -= dx
        } else if (dx < 0) {
            earlyR.left += Math.abs(dx)
            earlyR.right -= Math.abs(dx)
        }

        val p = Paint()
        p.isAntiAlias = true
        // Only the shadow layer should show, so the shape itself is filled with a transparent
        // colour.
        p.color = Color.TRANSPARENT
        p.style = Paint.Style.FILL
        p.setShadowLayer(shadowSize, dx, dy, shadowColor)
        canvas.drawRoundRect(earlyR, cornerRadius, cornerRadius, p)

        return output
    }
}
