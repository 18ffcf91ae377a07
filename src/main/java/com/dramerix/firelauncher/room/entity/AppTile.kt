/*
 * Holds one launchable app activity as a list tile, with package and class name, version, label,
 * icon and banner strings, and a type of 1. Two AppTiles are equal when package and class name
 * match.
 */
package com.dramerix.firelauncher.room.entity

/**
 * Entity AppTile
 */
class AppTile : ListTile() {

    lateinit var packageName: String

    lateinit var className: String

    var versionName: String? = null

    var versionCode: Long? = null

    var activityLabel: String? = null

    var activityIcon: String? = null

    var activityBanner: String? = null

    override fun toString(): String {
        return "uuid = $uuid " +
                "position = $position " +
                "packageName = $packageName " +
                "className = $className " +
                "versionName = $versionName " +
                "versionCode = $versionCode " +
                "activityLabel = $activityLabel " +
                "activityIcon = $activityIcon" +
                "activityBanner = $activityBanner"
    }

    override fun equals(other: Any?): Boolean {
        if (other !is AppTile) {
            return false
        }
        // Equality ignores uuid, so a freshly built tile for the same activity matches a stored
        // one.
        return (other.packageName == packageName) && (other.className == className)
    }

    override val type: Int get() {
        return 1
    }

    companion object
}
