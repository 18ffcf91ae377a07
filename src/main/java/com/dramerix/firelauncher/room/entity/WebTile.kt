package com.dramerix.firelauncher.room.entity

class WebTile : ListTile() {

    var title2: String? = null

    /**
     * Reading uri before it is assigned throws.
     */
    lateinit var uri: String

    var fullscreen = true

    var iconUrl: String? = null

    val shortcutIcon get() = iconUrl

    var packageName = ""


    var referrer: String? = null

    override val type: Int get() {
        return 102
    }

    companion object
}
