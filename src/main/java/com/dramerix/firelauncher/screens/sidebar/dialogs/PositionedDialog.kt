/*
 * Places a dialog window in the bottom-right corner, inset from both edges by 5% of the screen.
 * The window is sized to its content and does not dim what is behind it.
 */
package com.dramerix.firelauncher.screens.sidebar.dialogs

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dramerix.firelauncher.widget.dialog.DialogFragmentBase

open class PositionedDialog : DialogFragmentBase() {

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val displayMetrics = this.resources.displayMetrics
        // With END|BOTTOM gravity, x and y count inward from the right and bottom edges; a
        // 1920x1080 screen gives x=96 and y=54.
        val offsetX = (displayMetrics.widthPixels * 0.05).toInt()
        val offsetY = (displayMetrics.heightPixels * 0.05).toInt()

        val window = dialog?.window
        val layoutParams = window?.attributes

        layoutParams?.x = offsetX
        layoutParams?.y = offsetY
        layoutParams?.gravity = Gravity.END or Gravity.BOTTOM
        layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        dialog?.window?.attributes = layoutParams
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

}
