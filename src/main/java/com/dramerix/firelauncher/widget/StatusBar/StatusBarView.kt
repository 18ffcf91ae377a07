/*
 * Builds the status bar from a layout holding a logo, clock, date, network, Bluetooth and USB
 * icons and a separator, and lets callers show or hide each part. Each per-part setter switches
 * between VISIBLE and GONE, then recomputes whether the separator between the time group and the
 * icon group should show.
 */
package com.dramerix.firelauncher.widget.StatusBar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Space
import com.aft.launcher.R
import com.dramerix.firelauncher.WolfUtils

class StatusBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private val logoView: ImageView
    private val spacer: Space
    private val separatorView: ImageView
    private val clockView: ClockView
    private val dateView: DateView
    private val networkIconView: NetworkIconView
    private val bluetoothIconView: BluetoothIconView
    private val usbIconView: UsbIconView

    init {
        gravity = Gravity.CENTER_VERTICAL
        // Inflating with this as root adds the layout's views to this layout and returns this
        // layout, so the lookups below search its children.
        val v = LayoutInflater.from(context).inflate(R.layout.view_status_bar, this) as ViewGroup
        changeLogo(v)
        logoView = v.findViewById(R.id.logo) as ImageView
        spacer = v.findViewById(R.id.spacer) as Space
        separatorView = v.findViewById(R.id.separator) as ImageView
        clockView = v.findViewById(R.id.clock) as ClockView
        dateView = v.findViewById(R.id.date) as DateView
        networkIconView = v.findViewById(R.id.network) as NetworkIconView
        bluetoothIconView = v.findViewById(R.id.bluetooth) as BluetoothIconView
        usbIconView = v.findViewById(R.id.usb) as UsbIconView

    }
    private fun changeLogo(container: View){
        val logo = container.findViewById(R.id.logo) as ImageView
        // The logo's drawable comes from WolfUtils.getLogoImage() rather than from the layout
        // file.
        logo.setImageDrawable(WolfUtils.getLogoImage())
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Recomputed on attach so visibilities set in the layout file, before any setter runs,
        // also decide the separator.
        updateSeparatorVisibility()
    }

    fun setVisible(visible: Boolean) {
        // GONE removes the whole bar from layout; the child clock and network views receive
        // onVisibilityChanged and drop their listeners.
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setDateViewVisible(visible: Boolean) {
        dateView.visibility = if (visible) View.VISIBLE else View.GONE
        updateSeparatorVisibility()
    }

    fun setClockViewVisible(visible: Boolean) {
        clockView.visibility = if (visible) View.VISIBLE else View.GONE
        updateSeparatorVisibility()
    }

    fun setNetworkViewVisible(visible: Boolean) {
        networkIconView.visibility = if (visible) View.VISIBLE else View.GONE
        updateSeparatorVisibility()
    }

    fun setBluetoothViewVisible(visible: Boolean) {
        bluetoothIconView.visibility = if (visible) View.VISIBLE else View.GONE
        updateSeparatorVisibility()
    }

    fun setUsbViewVisible(visible: Boolean) {
        usbIconView.visibility = if (visible) View.VISIBLE else View.GONE
        updateSeparatorVisibility()
    }

    /* The separator is shown only when both the clock/date group and the icon group have a visible view */
    private fun updateSeparatorVisibility() {
        // Only GONE counts as hidden here, so an INVISIBLE part still keeps the separator. With
        // date and clock both GONE the separator hides; with the clock and the network icon
        // showing, it shows.
        val visible = !(dateView.visibility == View.GONE && clockView.visibility == View.GONE || networkIconView.visibility == View.GONE && bluetoothIconView.visibility == View.GONE && usbIconView.visibility == View.GONE)
        separatorView.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
