/*
 * Drives the license screen under Robolectric. One test runs LicenseManager's check against a bare
 * host activity and follows the intent the check starts into LicenseActivity. The other test
 * builds that intent by hand with a server-failure code. Both tests read the screen through two
 * views: the error message text and the buy button's visibility.
 */
package com.dramerix.firelauncher.screens.license

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.LicenseManager
import com.licensing.checker.piracy.model.VerificationError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.widget.TextView

@RunWith(RobolectricTestRunner::class)
class LicenseActivityTest {

    private fun open(intent: Intent): LicenseActivity =
        Robolectric.buildActivity(LicenseActivity::class.java, intent).setup().get()

    private fun message(activity: Activity) =
        activity.findViewById<TextView>(R.id.error_message_text_view).text.toString()

    private fun buyVisibility(activity: Activity) = activity.findViewById<View>(R.id.buy_app_button).visibility

    @Test
    fun aDeniedCheckOpensTheLicenseScreenOfferingToBuy() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LicenseManager(host).check()
        // Runs what the check posted to the main thread, so the started intent can be read next.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(host).nextStartedActivity
        assertEquals(LicenseActivity::class.java.name, started.component!!.className)
        // The host must finish as well as start the screen, so a refused license leaves only
        // LicenseActivity open.
        assertTrue(host.isFinishing)

        val screen = open(started)
        assertTrue(message(screen).contains("NOT_LICENSED"))
        assertEquals(View.VISIBLE, buyVisibility(screen))
    }

    @Test
    fun aServerFailureHidesBuyUntilRetryIsRefused() {
        // error-code carries the enum's ordinal, so reordering VerificationError changes what this
        // intent means.
        val intent = Intent(RuntimeEnvironment.getApplication(), LicenseActivity::class.java)
            .putExtra("error-code", VerificationError.ERROR_SERVER_FAILURE.ordinal)
            .putExtra("error-message", "ERROR_SERVER_FAILURE")
        val screen = open(intent)
        assertTrue(message(screen).contains("ERROR_SERVER_FAILURE"))
        // A server failure is not a refusal, so buying is not offered yet.
        assertEquals(View.GONE, buyVisibility(screen))

        screen.findViewById<View>(R.id.retry_button).performClick()
        // The retry's outcome reaches the screen on the main looper; in this environment it comes
        // back refused.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(message(screen).contains("NOT_LICENSED"))
        assertEquals(View.VISIBLE, buyVisibility(screen))
    }
}
