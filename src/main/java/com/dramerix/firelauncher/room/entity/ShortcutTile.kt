package com.dramerix.firelauncher.room.entity

/**
 * A shortcut with no target reports false from hasTarget().
 */
class ShortcutTile : ListTile() {

    var target: String? = null

    var label: String? = null

    fun hasTarget(): Boolean {
        return target != null
    }

    override val type: Int get() {
        return 101
    }

    companion object
}
