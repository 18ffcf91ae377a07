/*
 * Describes one launcher section: its title, kind, sort order, grid size and item height,
 * identified by a random uuid. PageSorter extends it and reads sortOrder and itemHeight to order
 * and size tiles.
 */
package com.dramerix.firelauncher.room.entity

import com.dramerix.tvsupport.widget.RecyclerView.Item
import java.util.UUID

open class Page : Item {

    var uuid: String = UUID.randomUUID().toString()

    var title: String? = null

    var showTitle = false

    var collapsed = false

    var expanded = true

    var scrollable = false

    var sectionType = SectionType.APPLICATION_SECTION

    var sortOrder = SortOrder.POSITION

    var index = 0

    var enabled = true

    // The `visible` column of the sections table
    var visible
        get() = enabled
        set(value) { enabled = value }

    /**
     * PageSorter copies this value into the height of every tile it collects.
     */
    var itemHeight = 180

    var orientation = Orientation.VERTICAL

    // grid settings
    var rows = 2

    var columns = 5

    override fun equals(other: Any?): Boolean {
        // Only uuid counts, and a non-Page gives null, which never equals the non-null uuid.
        return (other as? Page)?.uuid == uuid
    }

    override val type: Int get() {
        return 0
    }

    enum class Orientation {
        HORIZONTAL, VERTICAL
    }

    enum class SectionType {
        WIDGET_SECTION, APPLICATION_SECTION, FOLDER_SECTION
    }

    enum class SortOrder {
        POSITION, LAUNCH_COUNT, TITLE_AZ
    }


    companion object
}
