/*
 * Checks that the receiver for ACTION_BOOT_COMPLETED registered at application start handles one
 * broadcast and then unregisters. Both checks count receivers in Robolectric's registry for the
 * application.
 */
package com.dramerix.firelauncher.sections

import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Looper
import com.dramerix.firelauncher.LauncherTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class BootCompletionWatcherTest : LauncherTestBase() {

    @Test
    fun theBootBroadcastIsTakenOnceAndTheWatcherUnregisters() {
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED)
        // The application's start registered the watcher, as the boot is not complete here
        assertEquals(1, shadowOf(app).getReceiversForIntent(boot).size)

        app.sendBroadcast(boot)
        // Broadcasts are delivered on the main looper, so it is idled before the registry is read
        // again.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<BroadcastReceiver>(), shadowOf(app).getReceiversForIntent(boot))
    }
}
