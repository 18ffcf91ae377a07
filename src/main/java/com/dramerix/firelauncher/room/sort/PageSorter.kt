/*
 * Merges a section's app, shortcut, folder and widget tiles into one sorted list, using the
 * sortOrder and itemHeight inherited from Page. Callers assign the four lists, then read allItems
 * for every tile or items for active, visible ones; each read builds and sorts a new list.
 */
package com.dramerix.firelauncher.room.sort

import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.room.entity.ListTile
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.room.entity.FolderTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.room.entity.ShortcutTile
import com.dramerix.firelauncher.room.entity.WidgetTile

class PageSorter : Page() {

    var appTiles: List<AppTile>? = null

    var shortcutTiles: List<ShortcutTile>? = null

    var folderTiles: List<FolderTile>? = null

    var widgetTiles: List<WidgetTile>? = null

    private val allTiles = ArrayList<Tile>()

    private val activeTiles = ArrayList<Tile>()

    // The tiles a section shows, and all of them
    val items get() = collectActiveTiles()

    val allItems get() = collectTiles()

    fun collectTiles(): ArrayList<Tile> {
        val tiles = ArrayList<Tile>()
        appTiles?.also { tiles.addAll(it) }
        shortcutTiles?.also { tiles.addAll(it) }
        folderTiles?.also { tiles.addAll(it) }
        widgetTiles?.also { tiles.addAll(it) }

        // The sort is stable, so equal keys keep the order apps, shortcuts, folders, widgets.
        // Under POSITION, positions 3 and 1 give 3 - 1 = 2, so positions ascend.
        tiles.sortWith { t1, t2 ->
            val i1: Int
            val i2: Int

            // Only when both tiles are ListTiles do the launch count and title orders apply; in
            // those orders widgets follow the ListTiles, and two widgets keep their position order.
            if (sortOrder != SortOrder.POSITION && (t1 is ListTile) != (t2 is ListTile)) {
                return@sortWith if (t1 is ListTile) -1 else 1
            }
            if (t1 is ListTile && t2 is ListTile) {

                when (sortOrder) {

                    SortOrder.LAUNCH_COUNT ->
                        return@sortWith t2.launchCount - t1.launchCount

                    SortOrder.TITLE_AZ -> {
                        // A null title counts as empty and sorts before titled tiles; compareTo is
                        // case-sensitive, so Zed precedes apple.
                        val s1 = t1.title ?: ""
                        val s2 = t2.title ?: ""

                        return@sortWith s1.compareTo(s2)
                    }

                    else -> {
                        i1 = t1.position
                        i2 = t2.position
                    }
                }
            } else {
                i1 = t1.position
                i2 = t2.position
            }
            i1 - i2
        }

        // The list holds the same objects as the source lists, so this height change shows there
        // too.
        tiles.forEach { it.height = itemHeight }
        return tiles
    }

    fun collectActiveTiles(): ArrayList<Tile> {
        return collectTiles().apply {
            removeAll { it.state == Tile.State.INACTIVE || it.visibility == Tile.Visibility.INVISIBLE }
        }
    }

}
