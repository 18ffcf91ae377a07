/*
 * Formats the current time in updateDate, which runs once on attach and again from a receiver that
 * listens only between attach and detach.
 */
package com.dramerix.firelauncher.widget.StatusBar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import java.util.Locale

/**
 * Single-line date TextView, such as "Tue, 8 Sep", that refreshes while attached whenever the
 * date, the time or the time zone changes.
 */
class DateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateDate()
        }
    }

    init {
        gravity = Gravity.CENTER_VERTICAL
        setSingleLine(true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_DATE_CHANGED)
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        // A null scheduler delivers broadcasts on the main thread, so updateDate can set the text
        // directly.
        context.registerReceiver(receiver, filter, null, null)
        // Fills the text at once; no broadcast arrives until the date, time or zone changes.
        updateDate()
    }

    override fun onDetachedFromWindow() {
        // Unregisters before super, matching the registration in onAttachedToWindow, so no update
        // reaches a detached view.
        context.unregisterReceiver(receiver)
        super.onDetachedFromWindow()
    }

    fun updateDate() {
        // Keeps weekday, day and short month but lets the locale choose their order and
        // separators.
        val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEdMMM")
        text = DateFormat.format(pattern, System.currentTimeMillis())
    }
}
