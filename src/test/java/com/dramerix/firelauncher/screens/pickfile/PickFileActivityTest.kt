/*
 * Checks that the file picker filtered to images lists only the image and its parent entry, and
 * returns the chosen file's path as the activity result. A real folder on the emulated external
 * storage holds one text file and one png. The picker is started from a PickFileBuilder intent,
 * and the test clicks the image row.
 */
package com.dramerix.firelauncher.screens.pickfile

import android.app.Activity
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aft.launcher.R
import com.dramerix.firelauncher.screens.pickfile.model.FileTypes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PickFileActivityTest {

    @Test
    fun returnsTheChosenImagesPath() {
        val folder = File(Environment.getExternalStorageDirectory(), "Pictures").apply { mkdirs() }
        // The non-image sits in the same folder so the IMAGE filter has something to drop.
        File(folder, "notes.txt").writeText("not an image")
        val image = File(folder, "cat.png").apply { writeBytes(ByteArray(10)) }
        // The start path is the image itself, and the listing asserted below is of its folder.
        val intent = PickFileBuilder(RuntimeEnvironment.getApplication()).selectFile().startPath(image.path)
            .filter(FileTypes.FileType.IMAGE).buildIntent()
        val activity = Robolectric.buildActivity(PickFileActivity::class.java, intent).setup().get()
        // Idled so the folder listing posted to the main thread is bound before the rows are read.
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<View>(R.id.folder_container).findViewById<RecyclerView>(R.id.recycler_view)
        val names = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.first_line).text.toString()
        }
        // '..' comes first, so the image is child 1.
        assertEquals(listOf("..", "cat.png"), names)

        list.getChildAt(1).performClick()
        // The row click alone must set RESULT_OK with the file's path under RESULT_FILE_PATH.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(image.path, shadowOf(activity).resultIntent.getStringExtra(PickFileBuilder.RESULT_FILE_PATH))
    }
}
