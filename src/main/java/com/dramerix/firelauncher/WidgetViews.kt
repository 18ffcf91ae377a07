package com.dramerix.firelauncher

/**
 * The host views of the bound app widgets by appWidgetId; WidgetTile keeps its view here.
 * Every override only forwards to HashMap, so this object behaves as one shared mutable map.
 */
object WidgetViews : HashMap<Any, Any>() {

    override val entries: MutableSet<MutableMap.MutableEntry<Any, Any>>
        get() = super.entries

    override val keys: MutableSet<Any>
        get() = super.keys

    override val values: MutableCollection<Any>
        get() = super.values

    override val size: Int
        get() = super.size

}
