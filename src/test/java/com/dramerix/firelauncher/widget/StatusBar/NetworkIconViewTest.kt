/*
 * Tests NetworkIconView's choice of drawable from the active network and an HTTP connectivity
 * check, and a ClockView made in code. The companion installs a process-wide URL handler. It
 * answers every http request with the response code held in answer and counts each request in
 * checks, so tests switch online and offline by setting answer. Network state is faked by setting
 * NetworkInfo on the shadow ConnectivityManager and calling its registered callbacks. Because the
 * checks run on other threads, awaitIcon alternates idling the main looper and sleeping until a
 * wanted drawable shows or ten seconds pass.
 */
package com.dramerix.firelauncher.widget.StatusBar

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import com.aft.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLStreamHandler
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class NetworkIconViewTest {

    /**
     * The resource id the current drawable was created from, compared against R.drawable ids.
     */
    private fun shownIcon(view: NetworkIconView) = shadowOf(view.drawable).createdFromResId

    // Runs the main looper until the icon is the expected one, while the network checks run on
    // their own threads.
    private fun awaitIcon(view: NetworkIconView, vararg icons: Int, afterChecks: Int = 0) {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // With afterChecks set, an icon already shown from an earlier answer does not count
            // until checks reaches that many requests.
            if (checks.get() >= afterChecks && shownIcon(view) in icons) return
            Thread.sleep(20)
        }
        // Reached only on timeout; comparing lists puts both the wanted ids and the shown one in
        // the failure message.
        assertEquals(icons.toList(), listOf(shownIcon(view)))
    }

    @Test
    fun showsWhetherTheNetworkIsConnectedOnlineOrOffline() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        // newInstance takes no type name, so the field is set directly.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        shadowOf(manager).setActiveNetworkInfo(wifi)
        val view = NetworkIconView(activity)
        activity.setContentView(view)
        // Robolectric reports the window as GONE; the view hears it is shown as on a device.
        view.dispatchWindowVisibilityChanged(View.VISIBLE)

        // Online Wi-Fi shows its signal level.
        awaitIcon(view, R.drawable.ic_home_wifi_1, R.drawable.ic_home_wifi_2, R.drawable.ic_home_wifi_3,
            R.drawable.ic_home_wifi_4)

        // The internet check polls every two seconds; the next failing answer takes the icon offline.
        answer = 500
        // The wait needs one check more than so far, e.g. with 3 made it waits for a 4th, so only
        // a check made after answer became 500 can satisfy it.
        awaitIcon(view, R.drawable.ic_home_wifi_disconnect_4, afterChecks = checks.get() + 1)

        shadowOf(manager).setActiveNetworkInfo(null)
        // Clearing the active network and sending onLost to each callback stands for a dropped
        // connection, which shows the disconnected ethernet icon.
        shadowOf(manager).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        awaitIcon(view, R.drawable.ic_home_ethernet_disconnected)
    }

    @Test
    fun theWifiSignalIsListenedToAgainAfterAnotherConnection() {
        // answer lives in the companion rather than in each test, so it is set back to 204 here.
        answer = 204
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        fun connect(type: Int, name: String) {
            val info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED)
            ReflectionHelpers.setField(info, "mTypeName", name)
            shadowOf(manager).setActiveNetworkInfo(info)
            // Each connect also sends onAvailable with a network id of type + 1: 2 for WIFI (1),
            // 10 for ETHERNET (9).
            shadowOf(manager).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(type + 1)) }
        }
        // True while any receiver on the application listens for RSSI_CHANGED_ACTION, the Wi-Fi
        // signal broadcast.
        fun listensToTheSignal() = shadowOf(activity.application).registeredReceivers
            .any { it.intentFilter.hasAction(WifiManager.RSSI_CHANGED_ACTION) }
        // The signal's receiver is registered on an I/O thread.
        fun awaitListening() {
            val deadline = System.currentTimeMillis() + 5_000
            while (!listensToTheSignal() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertTrue(listensToTheSignal())
        }
        val wifiIcons = intArrayOf(R.drawable.ic_home_wifi_1, R.drawable.ic_home_wifi_2, R.drawable.ic_home_wifi_3,
            R.drawable.ic_home_wifi_4)
        connect(ConnectivityManager.TYPE_WIFI, "WIFI")
        val view = NetworkIconView(activity)
        activity.setContentView(view)
        view.dispatchWindowVisibilityChanged(View.VISIBLE)
        awaitIcon(view, *wifiIcons)
        awaitListening()

        connect(ConnectivityManager.TYPE_ETHERNET, "ETHERNET")
        awaitIcon(view, R.drawable.ic_home_ethernet_connected)
        // Leaving Wi-Fi must unregister the signal receiver, and returning to it must register the
        // receiver again.
        assertFalse(listensToTheSignal())
        connect(ConnectivityManager.TYPE_WIFI, "WIFI")
        awaitIcon(view, *wifiIcons)
        awaitListening()
    }

    @Test
    fun aClockMadeInCodeShowsTheTime() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val clock = ClockView(activity)
        activity.setContentView(clock)
        shadowOf(Looper.getMainLooper()).idle()
        // One or two hour digits allow both 12- and 24-hour formats, e.g. 9:05 and 21:05 both
        // match.
        assertTrue(clock.text.matches(Regex("\\d?\\d:\\d\\d")))
    }

    companion object {
        /**
         * Volatile because the checks read answer on worker threads while the test thread writes
         * it.
         */
        @Volatile
        private var answer = 204
        /**
         * Counts every response-code read, across all tests.
         */
        private val checks = AtomicInteger()

        /**
         * URL.setURLStreamHandlerFactory may be called only once per JVM, hence the companion's
         * init; returning null for other protocols leaves them to the default handlers.
         */
        init {
            // The internet check's HTTP requests are answered here instead of by a server.
            URL.setURLStreamHandlerFactory { protocol ->
                if (protocol != "http") null else object : URLStreamHandler() {
                    override fun openConnection(url: URL) = object : HttpURLConnection(url) {
                        // connect and disconnect do nothing, so no socket is opened and only the
                        // response code is faked.
                        override fun connect() {}
                        override fun disconnect() {}
                        override fun usingProxy() = false
                        override fun getResponseCode(): Int {
                            checks.incrementAndGet()
                            return answer
                        }
                    }
                }
            }
        }
    }
}
