/*
 * Copies an image into the private "images" folder under the app's files directory, re-encoded as
 * a PNG with a random UUID name, and only then deletes the file it replaces, so a failed save
 * leaves the old image in place. saveImage returns the new file's path, or null if decoding or
 * writing throws; deleteFile removes a file if a path is given and swallows any error.
 */
package com.dramerix.firelauncher.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

class ImageFileHelper {
    companion object {
        fun saveImage(context: Context, oldPath: String?, newImagePath: String): String? {
            val folderPath = context.filesDir.toString() + File.separator + "images"
            FileUtils.ensureDirectory(folderPath)

            try {
                val filename = UUID.randomUUID().toString()
                val image = File(folderPath, "$filename.png")
                // An unreadable source makes decodeFile give null, so the compress call below
                // throws and the method returns null.
                val bmp = BitmapFactory.decodeFile(newImagePath)
                val out = FileOutputStream(image)

                bmp.compress(Bitmap.CompressFormat.PNG, 100, out)

                // Try to delete previous file
                if (oldPath != null) {
                    try {
                        val oldFile = File(oldPath)
                        oldFile.delete()
                    } catch (e: Exception) {
                    }
                }

                // Example: the result looks like ".../files/images/<uuid>.png"; callers keep it
                // and pass it back as oldPath on the next save.
                return image.path
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        fun deleteFile(path: String?) {
            if (path != null) {
                try {
                    val oldFile = File(path)
                    oldFile.delete()
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
