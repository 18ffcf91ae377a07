/*
 * Holds a tile that launches uri, with its own optional icon and title; type reports 102.
 */
package com.dramerix.firelauncher.room.entity

class ShortcutTile : ListTile() {

    /**
     * Reading uri before it is assigned throws.
     */
    lateinit var uri: String

    var showShortcutIcon = true

    var shortcutIcon: String? = null

    var packageName = ""


    var shortcutTitle: String? = null

    override val type: Int get() {
        return 102
    }

    companion object
}
