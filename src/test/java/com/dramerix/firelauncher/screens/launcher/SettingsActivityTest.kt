package com.dramerix.firelauncher.screens.launcher

import android.view.View
import com.aft.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun backupThenRestoreBringsTheDatabaseBack() {
        val database = RuntimeEnvironment.getApplication().getDatabasePath("sections.db")
        database.parentFile!!.mkdirs()
        database.writeText("saved")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.bkp_backup).performClick()
        database.writeText("changed")
        val laterJournal = File(database.parentFile, "sections.db-wal").apply { writeText("later") }
        activity.findViewById<View>(R.id.bkp_restore).performClick()

        assertEquals("saved", database.readText())
        assertFalse(laterJournal.exists())
    }
}
