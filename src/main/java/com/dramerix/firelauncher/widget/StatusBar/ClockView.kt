/*
 * Shows the current time as one line of text, using "h:mm" or "HH:mm" according to the device's
 * 24-hour setting. Attach, detach, window-visibility and view-visibility callbacks all feed
 * updateRegistration. It registers a time broadcast receiver and a system-settings observer only
 * while the view and all its ancestors are visible, and drops them otherwise. Both listeners hold
 * the clock weakly and call back into updateFormat and updateTime, which share the calendar and
 * format fields.
 */
package com.dramerix.firelauncher.widget.StatusBar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import java.lang.ref.WeakReference
import java.util.Calendar

class ClockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {
    /**
     * A time zone change replaces this with a fresh instance so it picks up the new default zone;
     * updateTime sets its time before each format.
     */
    private var calendar: Calendar? = null
    private var format: String? = null

    private var attached: Boolean = false
    private var windowVisible: Boolean = false
    /**
     * Created on the constructing thread's looper; TimeReceiver posts its updates through it
     * instead of updating inside onReceive.
     */
    private val handler: Handler = Handler()
    private var contentObserver: ContentObserver? = null
    private var receiver: BroadcastReceiver? = null
    private var updating: Boolean = false

    private val isShownOnScreen: Boolean
        get() {
            // Walks up from this view to the first parent that is not a View; any ancestor that is
            // not VISIBLE, whether INVISIBLE or GONE, makes the result false.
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

    init {
        gravity = Gravity.CENTER_VERTICAL
        setIncludeFontPadding(false)
        setLineSpacing(0f, 1f)
        maxLines = 1
        setSingleLine(true)
        calendar = Calendar.getInstance()
        updateFormat()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflation creates the calendar and reads the format again, as construction did for a
        // clock made in code.
        calendar = Calendar.getInstance()
        updateFormat()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        updateRegistration()
        // Posted so the text is set again after the current message finishes, in addition to any
        // update updateRegistration has just made.
        post { updateTime() }
    }

    override fun onDetachedFromWindow() {
        attached = false
        updateRegistration()
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(windowVisibility: Int) {
        super.onWindowVisibilityChanged(windowVisibility)
        windowVisible = windowVisibility == View.VISIBLE
        updateRegistration()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateRegistration()
    }

    fun updateTime() {
        if (!updating) {
            updating = true
            // Stamps the calendar with the current time and renders it with the current pattern:
            // at 14:05, "h:mm" gives "2:05" and "HH:mm" gives "14:05".
            calendar!!.setTimeInMillis(System.currentTimeMillis())
            text = DateFormat.format(format, calendar)
        }
        updating = false
    }

    private fun updateFormat() {
        format = if (DateFormat.is24HourFormat(context)) format24h else format12h
    }

    /* Listens for time and settings changes only while the clock is actually visible */
    private fun updateRegistration() {
        // Each listener is added once, guarded by its null check, because this runs on every
        // attach and visibility callback. Format and time are refreshed at once because no ticks
        // arrive while hidden.
        if (this.attached && windowVisible && isShownOnScreen) {
            if (receiver == null) {
                receiver = TimeReceiver(this)
                val filter = IntentFilter()
                // ACTION_TIME_TICK arrives once a minute; the other two actions cover manual clock
                // changes and zone changes.
                filter.addAction(Intent.ACTION_TIME_TICK)
                filter.addAction(Intent.ACTION_TIME_CHANGED)
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
                context.registerReceiver(receiver, filter, null, null)
            }
            if (contentObserver == null) {
                contentObserver = SettingsObserver(this)
                // Descendant notifications are on, so a change to any Settings.System entry, such
                // as the 12/24-hour switch, reaches onChange.
                context.contentResolver.registerContentObserver(
                    Settings.System.CONTENT_URI,
                    true,
                    contentObserver!!
                )
            }
            updateFormat()
            updateTime()
        } else {
            if (receiver != null) {
                context.unregisterReceiver(receiver)
            }
            if (contentObserver != null) {
                context.contentResolver.unregisterContentObserver(contentObserver!!)
            }
            // Clearing both fields lets the next visible state register fresh listeners.
            contentObserver = null
            receiver = null
        }
    }

    private class TimeReceiver(clock: ClockView) : BroadcastReceiver() {
        /**
         * Held weakly so the registration does not keep a discarded clock alive; once the clock is
         * gone, the receiver unregisters itself and ignores a failure if it was already removed.
         */
        private val clock: WeakReference<ClockView> = WeakReference(clock)
        private val context: Context = clock.context

        override fun onReceive(context: Context, intent: Intent) {
            val timeZoneChanged = intent.action == Intent.ACTION_TIMEZONE_CHANGED
            val clock = clock.get()
            if (clock != null) {
                val handler = clock.handler
                handler.post(TimeUpdateTask(timeZoneChanged, clock))
            } else {
                try {
                    this.context.unregisterReceiver(this)
                } catch (ex: RuntimeException) {
                }
            }
        }

        private class TimeUpdateTask(private val timeZoneChanged: Boolean, private val clock: ClockView) :
            Runnable {

            override fun run() {
                if (timeZoneChanged) {
                    // A new instance takes the new default time zone before the text is rendered.
                    clock.calendar = Calendar.getInstance()
                }
                clock.updateTime()
            }
        }
    }

    private class SettingsObserver(clock: ClockView) : ContentObserver(Handler()) {
        /**
         * Same weak-reference pattern as TimeReceiver; onChange re-reads the 12/24-hour choice
         * before redrawing.
         */
        private val clock: WeakReference<ClockView> = WeakReference(clock)
        private val context: Context = clock.context

        override fun onChange(selfChange: Boolean) {
            val clock = clock.get()
            if (clock != null) {
                clock.updateFormat()
                clock.updateTime()
            } else {
                try {
                    context.contentResolver.unregisterContentObserver(this)
                } catch (ex: RuntimeException) {
                }
            }
        }
    }

    companion object {

        private const val CLOCK_FONT_PATH = "/system/fonts/AndroidClock.ttf"

        private val format12h = "h:mm"
        private val format24h = "HH:mm"
    }
}
