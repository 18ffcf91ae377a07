package com.dramerix.firelauncher.room.entity

class WebTile : ListTile() {

    var title2: String? = null

    /**
     * Reading uri or iconUrl before they are assigned throws.
     */
    lateinit var uri: String

    var fullscreen = true

    lateinit var iconUrl: String


    var referrer: String? = null

    override fun getType(): Int {
        return 102
    }

    companion object
}
