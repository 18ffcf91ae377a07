package com.dramerix.firelauncher

/**
 * The host views of the bound app widgets by appWidgetId, which is the map WidgetTile keeps them in.
 */
object WidgetViews {
    @JvmStatic
    val hostViews: MutableMap<Any, Any>
        get() = EmptyMap
}
