/*
 * Sidebar dialog that, on each resume, places a new StatusBarSettingsFragment in its content area
 * and writes the status bar menu title into its title view. showWithDismissListener shows the
 * dialog and stores a callback that onDismiss invokes once and then clears.
 */
package com.dramerix.firelauncher.screens.channel2

import android.content.DialogInterface
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.screens.channel.StatusBarSettingsFragment
import com.dramerix.firelauncher.screens.sidebar.dialogs.SidebarMenuDialog

class StatusBarMenuDialog : SidebarMenuDialog() {
    private var dismissListener: (()->Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Logger.decorateMessage("LC onActivityCreated")
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        Logger.decorateMessage("onResume")
        super.onResume()

        val fragment = StatusBarSettingsFragment.newInstance()
        showContent(fragment)
        // Requires the dialog view to exist and to contain a TextView with id title.
        view!!.findViewById<TextView>(R.id.title).setText(R.string.status_bar_menu_title)
    }

    override fun onPause() {
        Logger.decorateMessage("LC onPause")
        super.onPause()
    }

    override fun onDismiss(di : DialogInterface) {
        super.onDismiss(di)
        // The callback is cleared after running, so a later dismiss does not call it again.
        dismissListener?.let { it() }
        dismissListener = null
    }

    fun showWithDismissListener(fm : FragmentManager?, onDismissListener : ()->Unit) {
        super.show(fm!!, null)
        // The listener is assigned right after show, whose fragment transaction is committed
        // rather than run at once, so onDismiss cannot fire before this assignment.
        this.dismissListener = onDismissListener
    }

    companion object {
        fun newInstance() = StatusBarMenuDialog()
    }
}
