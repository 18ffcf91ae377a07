package com.dramerix.firelauncher.room.entity

/**
 * Base for app, shortcut and folder tiles; the sorter orders these by launch count or title.
 */
open class ListTile : Tile() {

    var sticky = false

    var title: String? = null

    var iconUri: String? = null

    var launchCount = 0

    var showLabel = true

    var iconSize = 100

    var showIcon = true

    var showShadow = true

    var layout = Layout.HORIZONTAL

    var borderRadius = 8

    override val type: Int get() {
        return -1
    }

    enum class Layout {
        HORIZONTAL, VERTICAL, LEANBACK
    }
}
