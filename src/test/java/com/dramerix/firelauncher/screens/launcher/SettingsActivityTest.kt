/*
 * Robolectric tests of SettingsActivity's backup and restore buttons and of its permission
 * request. The database path "sections.db" holds plain text rather than a real database, so each
 * test can write a marker, click the buttons by view id and compare the file's text afterwards.
 * The permission test only pauses the activity and checks that it stays open.
 */
package com.dramerix.firelauncher.screens.launcher

import android.view.View
import com.aft.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun backupThenRestoreBringsTheDatabaseBack() {
        // getDatabasePath only builds the path, so its folder is created before the marker is
        // written.
        val database = RuntimeEnvironment.getApplication().getDatabasePath("sections.db")
        database.parentFile!!.mkdirs()
        database.writeText("saved")
        // setup takes the activity through create, start and resume, and the clicks below act on
        // its laid-out views.
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.bkp_backup).performClick()
        // After the backup the database changes and a later write-ahead file appears; restore must
        // bring back "saved" and delete that file.
        database.writeText("changed")
        val laterJournal = File(database.parentFile, "sections.db-wal").apply { writeText("later") }
        activity.findViewById<View>(R.id.bkp_restore).performClick()

        assertEquals("saved", database.readText())
        assertFalse(laterJournal.exists())
    }

    @Test
    fun restoreWithoutABackupKeepsTheDatabaseAndWritesNoEmptyWallpaper() {
        val database = RuntimeEnvironment.getApplication().getDatabasePath("sections.db")
        database.parentFile!!.mkdirs()
        database.writeText("current")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        // No backup was taken in this test, so restore has nothing to read.
        activity.findViewById<View>(R.id.bkp_restore).performClick()

        assertEquals("current", database.readText())
        // With no backup, no wallpaper file may be written under images.
        assertFalse(File(activity.filesDir, "images/wallpaper-updated.png").exists())
    }

    @Test
    fun theStoragePermissionDialogPausingTheScreenLeavesItOpen() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        // The screen asks for a permission as soon as it is set up.
        assertTrue(shadowOf(controller.get()).lastRequestedPermission != null)

        controller.pause() // the system's permission dialog, over the screen

        // A pause alone must not finish the screen.
        assertFalse(controller.get().isFinishing)
    }
}
