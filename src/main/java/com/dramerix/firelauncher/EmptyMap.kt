package com.dramerix.firelauncher

/**
 * Every override only forwards to HashMap, so this object behaves as one shared mutable map.
 */
object EmptyMap : HashMap<Any, Any>() {

    override val entries: MutableSet<MutableMap.MutableEntry<Any, Any>>
        get() = super.entries

    override val keys: MutableSet<Any>
        get() = super.keys

    override val values: MutableCollection<Any>
        get() = super.values

    override val size: Int
        get() = super.size

}
