/*
 * Keeps the launcher's wallpaper as two PNGs in the files-dir "images" folder: the untouched
 * source and a copy fitted to the window's decor view. updateWallpaperFromPath writes both on a
 * new thread. applyWallpaperBackground later decodes the fitted copy off the main thread and sets
 * it as the decor view background on the main thread. resizeBitmap does the fitting by
 * center-cropping, padding a smaller image with black first. The two Action classes set a file as
 * the system wallpaper and suggest screen-sized wallpaper dimensions.
 */
package com.dramerix.firelauncher.helpers

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import io.reactivex.Completable
import io.reactivex.CompletableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

class WallpaperHelper {
    companion object {
        fun applyWallpaperBackground(activity: Activity): Completable {
            // Carries the decoded drawable from the worker thread to the main-thread completion
            // step; it stays null if the file is missing or decoding fails, which clears the
            // background.
            var backgroundDrawable: BitmapDrawable? = null

            return Completable.fromAction(Action {
                try {
                    // Load wallpaper from file
                    val folderPath = activity.filesDir.toString() + File.separator + "images"
                    val wallpaperFile = File(folderPath, "wallpaper-updated.png")

                    if (wallpaperFile.exists()) {
                        val bitmap = BitmapFactory.decodeFile(wallpaperFile.absolutePath)

                        backgroundDrawable = BitmapDrawable(activity.resources, bitmap)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).doOnComplete(Action {
                // Apply the background
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    // The property setter below calls setBackground, which only exists from API
                    // 16, so older versions use the older setter.
                    activity.window.decorView.setBackgroundDrawable(backgroundDrawable)
                } else {
                    activity.window.decorView.background = backgroundDrawable
                }
            })
        }

        /**
         * Load image from external file path, resize, and save resized file
         * @param path File path to external wallpaper
         */
        fun updateWallpaperFromPath(activity: Activity, path: String): Completable {
            // The Completable signals completion only after both PNGs are written, so a caller can
            // chain applyWallpaperBackground after it to show the new image.
            return Completable.create(CompletableOnSubscribe { e ->
                try {
                    val folderPath = activity.filesDir.toString() + File.separator + "images"
                    val wallpaperFile = File(folderPath, "wallpaper-source.png")
                    val modifiedWallpaperFile = File(folderPath, "wallpaper-updated.png")
                    val opt = BitmapFactory.Options()

                    // Do not use API scaling, we do own custom
                    opt.inScaled = false

                    // An unreadable path makes decodeFile give null; the compress call below then
                    // throws, and the catch reports it through onError.
                    val bitmap = BitmapFactory.decodeFile(path, opt)

                    // Better to save source file as it is
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, FileOutputStream(wallpaperFile))

                    // The fitted copy matches the decor view's current pixel size, so it depends
                    // on the window having been laid out before this runs.
                    val width = activity.window.decorView.width
                    val height = activity.window.decorView.height
                    val scaledImage = resizeBitmap(bitmap, width, height)

                    if (scaledImage != null) {
                        scaledImage.compress(Bitmap.CompressFormat.PNG, 100, FileOutputStream(modifiedWallpaperFile))

                        e.onComplete()
                    } else {
                        e.onError(Throwable("Could not resize image"))
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    e.onError(ex)
                }
            }).subscribeOn(Schedulers.newThread())
        }

        fun resizeBitmap(bitmap: Bitmap, destWidth: Int, destHeight: Int): Bitmap? {
            try {
                // Example: a 2000x800 source into 1920x1080 is wider than the target, so it is
                // center-cropped directly; a 1000x800 source goes to the else branch instead.
                return if (destWidth < bitmap.width || destHeight < bitmap.height) {
                    // If destination is less than source - crop image
                    BitmapUtils.centerCrop(bitmap, destWidth, destHeight)
                } else {
                    // For 1000x800 into 1920x1080, the offsets are (1920-1000)/2 = 460 and
                    // (1080-800)/2 = 140, so the image sits centered on the black canvas.
                    val leftOffset = (maxOf(0, destWidth - bitmap.width)) / 2
                    val topOffset = (maxOf(0, destHeight - bitmap.height)) / 2
                    val result = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888)
                    result.eraseColor(Color.BLACK)

                    // Create a new image that has desired image width and height
                    val pixels = IntArray(bitmap.width * bitmap.height)
                    // The pixels are copied row by row with a stride equal to the source width,
                    // since setPixels places them at the offsets inside the larger canvas.
                    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                    result.setPixels(pixels, 0, bitmap.width, leftOffset, topOffset, bitmap.width, bitmap.height)

                    // Do crop on determined image
                    BitmapUtils.centerCrop(result, destWidth, destHeight)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Any exception during cropping or copying ends here as null, which
            // updateWallpaperFromPath turns into an error.
            return null
        }

        class WallpaperApplyAction(private val context: Context, private val path: String) : Action {
            @Throws(Exception::class)
            override fun run() {
                try {
                    // The application context is used so the system service does not hold a
                    // reference to a short-lived activity.
                    val wallpaperManager = context.applicationContext.getSystemService(Context.WALLPAPER_SERVICE) as? WallpaperManager

                    if (wallpaperManager != null) {
                        val bitmap = BitmapFactory.decodeFile(path)

                        // The image is fitted to the wallpaper manager's desired minimum size
                        // rather than to the window size used for the launcher background.
                        wallpaperManager.setBitmap(resizeBitmap(bitmap, wallpaperManager.desiredMinimumWidth, wallpaperManager.desiredMinimumHeight))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        class WallpaperSuggestAction(private val context: Context) : Action {
            @Throws(Exception::class)
            override fun run() {
                try {
                    val wallpaperManager = context.applicationContext.getSystemService(Context.WALLPAPER_SERVICE) as? WallpaperManager

                    // Suggests the full display size in pixels, taken from the system display
                    // metrics rather than from any window.
                    wallpaperManager?.suggestDesiredDimensions(Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
