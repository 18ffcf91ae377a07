package com.dramerix.firelauncher.room.entity

/**
 * A folder tile with no password reports false from hasPassword().
 */
class FolderTile : ListTile() {

    var password: String? = null

    var folderUuid: String? = null

    /**
     * An empty string counts as a password here; only null means none.
     */
    fun hasPassword(): Boolean {
        return password != null
    }

    override val type: Int get() {
        return 101
    }

    companion object
}
