/*
 * Holds a widget tile whose host view is kept in WidgetViews under appWidgetId, not in the tile
 * itself; reset returns it to defaults, and type reports 2.
 */
package com.dramerix.firelauncher.room.entity

import com.dramerix.firelauncher.WidgetViews
import com.dramerix.firelauncher.widget.appwidget.LauncherWidgetHostView

class WidgetTile : Tile() {

    var appWidgetId = 0

    var tapX = 50

    var tapY = 50

    var scale = 100

    var widget: LauncherWidgetHostView?
        get() = WidgetViews[appWidgetId] as LauncherWidgetHostView?
        set(view) {
            // Assigning null drops the entry for the current appWidgetId; any other view replaces
            // it.
            if (view == null) WidgetViews.remove(appWidgetId) else WidgetViews[appWidgetId] = view
        }

    fun reset() {
        // This must run before appWidgetId is zeroed, or the removal would target id 0 and leave
        // the old view stored.
        widget = null
        appWidgetId = 0
        tapX = 50
        tapY = 50
        scale = 100
        background = Background.SOLID_COLOR
        backgroundColor = 0
    }

    override fun toString(): String {
        return "uuid = $uuid " +
                "position = $position " +
                "appWidgetId = $appWidgetId " +
                "tapX = $tapX " +
                "tapY = $tapY " +
                "scale = $scale " +
                "backgroundType = $background"
    }

    override val type: Int get() {
        return 2
    }

    companion object
}
