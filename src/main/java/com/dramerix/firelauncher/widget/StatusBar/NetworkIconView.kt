/*
 * Shows one network icon chosen from the connection type, whether internet access is reported,
 * and, for Wi-Fi, the signal strength. While the view is attached, its window is visible and every
 * ancestor is visible, updateSubscriptions keeps a connectivity stream and an internet stream
 * open. Their work runs on the io scheduler and results arrive on the main thread; otherwise it
 * disposes them along with the RSSI stream. ConnectivityListener and the stream callbacks write
 * the connected, connectionType, internetOnline and rssi fields, then call updateIcon, which picks
 * the drawable and starts or stops the RSSI stream to match the connection type.
 */
package com.dramerix.firelauncher.widget.StatusBar

import android.annotation.SuppressLint
import android.content.Context
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.rx.network.NetworkMonitor
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity as NetworkState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
class NetworkIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var attached: Boolean = false
    private var windowVisible: Boolean = false
    private var connected: Boolean = false
    /**
     * Upper-cased type name from the last connectivity event; "NONE" until one arrives, which
     * updateIcon handles in its fallback branch.
     */
    private var connectionType: String = "NONE"
    private var internetOnline: Boolean = false
    /**
     * Far below any real reading, so until the first RSSI arrives calculateSignalLevel returns 0
     * and the Wi-Fi icon uses level 1.
     */
    private var rssi: Int? = Integer.MIN_VALUE + 1
    /**
     * Each Disposable is null while its stream is closed; the null checks in updateSubscriptions
     * and updateIcon rely on this to avoid opening a stream twice.
     */
    private var connectivitySubscription: Disposable? = null
    private var onlineSubscription: Disposable? = null
    private var rssiSubscription: Disposable? = null

    private val isShownOnScreen: Boolean
        get() {
            var currentView: View? = this
            while (true) {
                if (currentView!!.visibility != View.VISIBLE) {
                    return false
                }
                val parent = currentView.parent
                if (parent !is View) {
                    return true
                } else {
                    currentView = parent
                }
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true

        // The icon is set before the edit-mode return, so the layout preview shows the fallback
        // icon without opening any stream.
        updateIcon()

        if (isInEditMode) {
            return
        }

        updateSubscriptions()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false

        updateSubscriptions()
    }

    override fun onWindowVisibilityChanged(windowVisibility: Int) {
        super.onWindowVisibilityChanged(windowVisibility)
        windowVisible = windowVisibility == View.VISIBLE

        updateSubscriptions()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        updateSubscriptions()
    }

    private fun updateSubscriptions() {
        if (isInEditMode) {
            return
        }

        // All three conditions must hold; any change in them reaches this method through the
        // overridden callbacks above.
        if (attached && windowVisible && isShownOnScreen) {
            if (connectivitySubscription == null) {
                connectivitySubscription = NetworkMonitor.observeNetworkConnectivity(context.applicationContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ConnectivityListener(this))
            }
            if (onlineSubscription == null) {
                // This long-lived internet check runs alongside the per-event checks that
                // ConnectivityListener starts; both write the same internetOnline flag.
                onlineSubscription = NetworkMonitor.observeInternetConnectivity()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { isOnline ->
                        internetOnline = isOnline!!
                        Logger.decorateMessage(String.format("isOnline: %s", isOnline))
                        refreshIcon(this)
                    }
            }
        } else {
            // All three streams stop together, including the RSSI stream that updateIcon opened;
            // clearing the fields lets the next visible state open fresh ones.
            Disposables.dispose(connectivitySubscription)
            Disposables.dispose(onlineSubscription)
            Disposables.dispose(rssiSubscription)

            connectivitySubscription = null
            onlineSubscription = null
            rssiSubscription = null
        }
    }

    private fun updateIcon() {
        /* Define if it is WI-FI connection */
        when (connectionType) {
            "WIFI" -> {
                // Wi-Fi without internet shows the level-4 disconnect icon and leaves the RSSI
                // stream as it is.
                if (!internetOnline) {
                    setImageResource(R.drawable.ic_home_wifi_disconnect_4)
                    return
                }

                // The RSSI stream opens here, on the first Wi-Fi refresh with internet, not in
                // updateSubscriptions. Each reading stores rssi and calls updateIcon again, which
                // finds the stream already open.
                if (rssiSubscription == null) {
                    rssiSubscription =
                            NetworkMonitor.observeWifiRssi(context.applicationContext)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { rssiLevel ->
                                    rssi = rssiLevel
                                    refreshIcon(this@NetworkIconView)
                                    Logger.decorateMessage(String.format("rssiLevel: %s", rssiLevel))
                                }
                }

                // calculateSignalLevel with 4 levels returns 0 to 3, so level runs 1 to 4. A
                // reading mapped to 2 gives level 3 and the name "ic_home_wifi_3", looked up by
                // name in the app package.
                val level = WifiManager.calculateSignalLevel(rssi!!, 4) + 1
                val prefix = if (internetOnline) "ic_home_wifi_" else "ic_home_wifi_disconnect_"
                setImageResource(resources.getIdentifier(prefix + level, "drawable", context.packageName))
            }
            "ETHERNET" -> {
                // The Ethernet icon follows internetOnline only; signal readings are not used for
                // this type.
                setImageResource(
                    if (internetOnline) R.drawable.ic_home_ethernet_connected
                    else R.drawable.ic_home_ethernet_disconnected
                )
                /* Dispose if it is Ethernet connection */
                Disposables.dispose(rssiSubscription)
                rssiSubscription = null
            }
            "MOBILE" -> {
                // Mobile always shows the Ethernet disconnected icon, whatever internetOnline
                // says.
                setImageResource(R.drawable.ic_home_ethernet_disconnected)
                /* Dispose if it is mobile connection */
                Disposables.dispose(rssiSubscription)
                rssiSubscription = null
            }
            else -> {
                setImageResource(R.drawable.ic_home_ethernet_disconnected)
                /* Happens on start up when connectionType is NONE */
                Disposables.dispose(rssiSubscription)
                rssiSubscription = null
            }
        }
    }

    /**
     * Receives each connectivity event on the main thread and updates the owner through the
     * companion's accessors.
     */
    private class ConnectivityListener internal constructor(private val owner: NetworkIconView) :
        Consumer<NetworkState> {
        @Throws(Exception::class)
        override fun accept(networkState: NetworkState) {
            Logger.decorateMessage(networkState.toString())

            // Only the CONNECTED state counts; a null state is treated as not connected.
            setConnected(owner, networkState.state() != null && networkState.state() == NetworkInfo.State.CONNECTED)
            val typeName = networkState.typeName()
            // A null type name keeps the previous connectionType; otherwise it is upper-cased so,
            // for example, "wifi" matches the "WIFI" branch in updateIcon.
            if (typeName != null) {
                val upper = typeName.uppercase()
                setConnectionType(owner, upper)
            }

            // A fresh internet check is subscribed on every connected event, and the returned
            // Disposable is not kept; errors are passed to Functions.ON_ERROR_MISSING.
            if (isConnected(owner)) {
                /*
                 * Observe the internet when there IS a connectivity. When there
                 * isn't one, we won't be listening for changes in the internet
                 * status.
                 */
                NetworkMonitor.observeInternetConnectivity()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ isOnline ->
                        setInternetOnline(owner, isOnline!!)
                        Logger.decorateMessage(String.format("isOnline: %s", isOnline))
                        refreshIcon(owner)
                    }, Functions.ON_ERROR_MISSING)
            }
            // Refreshes at once with the new type and the existing internetOnline value; the
            // internet check refreshes again when it reports.
            refreshIcon(owner)
            Logger.decorateMessage(
                String.format(
                    "isConnected: %s, typeName: %s",
                    isConnected(owner),
                    getConnectionType(owner)
                )
            )
        }
    }

    /**
     * Static helpers that read and write the owner's private fields for ConnectivityListener and
     * the stream callbacks.
     */
    companion object {

        /* For setting ETHERNET,  MOBILE, WIFI or none icon */
        private fun setConnectionType(owner: NetworkIconView, connectionType: String) {
            owner.connectionType = connectionType
        }

        private fun setConnected(owner: NetworkIconView, isConnected: Boolean) {
            owner.connected = isConnected
        }

        /* Sets the flag for if the internet is online/offline */
        private fun setInternetOnline(owner: NetworkIconView, isInternetOnline: Boolean) {
            owner.internetOnline = isInternetOnline
        }

        private fun isConnected(owner: NetworkIconView): Boolean {
            return owner.connected
        }

        private fun getConnectionType(owner: NetworkIconView): String {
            return owner.connectionType
        }

        /* The correct icon/image will display depending on the connection type */
        private fun refreshIcon(owner: NetworkIconView) {
            owner.updateIcon()
        }
    }
}
