package com.dramerix.firelauncher.screens.launcher.fragment.adjustevents

/**
 * Event carrying a widget tile's new tap point, as percentages of the widget's width and height.
 */
data class WidgetTapChanged(val uuid: String, val tapX: Int, val tapY: Int)
