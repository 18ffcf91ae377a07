/*
 * Builds a sidebar list of checkboxes, one per active folder, shortcut and app tile, where a
 * checked box means the tile is invisible. On resume a TilesLoader reads the tiles from the
 * injected TileManager on a new thread and fills a list, which is shown on the main thread once
 * loading completes. The loading chain is disposed on pause. Each checkbox carries a listener
 * bound to its own tile that passes the new checked value to setTileHiddenAsync. The comparators
 * order each group by the same title the row displays.
 */
package com.dramerix.firelauncher.screens.launcher.menu

import android.net.Uri
import android.os.Bundle
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.helpers.ResourceUris
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.room.entity.FolderTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.room.entity.ShortcutTile
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckCallback
import com.dramerix.firelauncher.screens.sidebar.items.checkbox.CheckboxItemBuilder
import com.dramerix.tvsupport.widget.RecyclerView.Item
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import toothpick.Toothpick
import java.io.File
import javax.inject.Inject

class HiddenTilesScreen : SidebarFragment() {
    companion object {
        /**
         * The screen takes no parameters, so it starts with an empty arguments Bundle.
         */
        fun newInstance(): HiddenTilesScreen {
            val screen = HiddenTilesScreen()
            screen.arguments = Bundle()
            return screen
        }
    }

    /**
     * Toothpick fills this in onActivityCreated. TilesLoader and the toggle listeners read it, and
     * they rely on injection having run before onResume, which the fragment lifecycle ensures.
     */
    @Inject
    lateinit var sectionStore:TileManager


    /**
     * Holds the loading chain started in onResume so that onPause can dispose it. Each resume
     * replaces it with a fresh load.
     */
    private var subscription: Disposable? = null

    override fun onActivityCreated(savedInstanceState:Bundle?) {
        // Injects the dependencies from the sections fragment scope
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        Logger.decorateMessage("LC onResume")
        super.onResume()
        val list = ArrayList<Item>()
        // Loads the tiles in the background, then shows the filled list
        subscription = Completable.fromAction(TilesLoader(list))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(Action {setItems(list)})
                .subscribe()
        // An empty list is shown at once; the loader fills list off the main thread and the
        // completion callback shows it.
        setItems(ArrayList<Item>())
    }

    override fun onPause() {
        Logger.decorateMessage("LC onPause")
        Disposables.dispose(subscription)
        super.onPause()
    }

    override fun getTitleResId(): Int = R.string.hidden_tiles_menu_title

    /**
     * Items are grouped folders first, then shortcuts, then app tiles, each group sorted by its
     * own comparator.
     */
    internal inner class TilesLoader(private val list: ArrayList<Item>) : Action {

        override fun run() {
            val folderTiles = sectionStore.getFolderTiles()
            val activeFolderTiles:MutableList<FolderTile> = mutableListOf()
            // Only ACTIVE tiles are kept, so tiles in any other state get no row. The same filter
            // is repeated for shortcuts and apps.
            for(tile in folderTiles) {
                if(tile.state==Tile.State.ACTIVE) activeFolderTiles.add(tile)
            }
            for (folderTile in activeFolderTiles.sortedWith(FolderTileComparator())) {
                // All folder rows share one folder icon from ResourceUris rather than a per-tile
                // icon. The !! calls throw if the fragment is no longer attached when the
                // background thread reaches them.
                val item = CheckboxItemBuilder(activity!!)
                        .setIconUri(ResourceUris.getFolderIconUri(context!!))
                        .setTitle(folderTile.title ?: "")
                // The box starts checked when the tile is INVISIBLE, so checked maps to hidden
                // both when the row is shown and when it is toggled.
                item.setChecked(folderTile.visibility == Tile.Visibility.INVISIBLE)
                list.add(item.setListener(FolderTileToggleListener(folderTile)).build())
            }

            val shortcutTiles = sectionStore.getShortcutTiles()
            val activeShortcutTiles:MutableList<ShortcutTile> = mutableListOf()
            for(tile in shortcutTiles) {
                if(tile.state==Tile.State.ACTIVE) activeShortcutTiles.add(tile)
            }
            for (shortcutTile in activeShortcutTiles.sortedWith(ShortcutTileComparator())) {
                val item = CheckboxItemBuilder(activity!!)
                // A custom iconUri takes precedence over the shortcut's own icon. Either value is
                // treated as a file path and wrapped with Uri.fromFile. The title falls back from
                // title to shortcutTitle to an empty string.
                val icon = shortcutTile.iconUri ?: shortcutTile.shortcutIcon
                item.setIconUri(Uri.fromFile(File(icon)))
                        .setTitle(shortcutTile.title ?: shortcutTile.shortcutTitle ?: "")
                item.setChecked(shortcutTile.visibility == Tile.Visibility.INVISIBLE)
                list.add(item.setListener(ShortcutTileToggleListener(shortcutTile)).build())
            }

            val appTiles = sectionStore.getAppTiles()
            val activeAppTiles:MutableList<AppTile> = mutableListOf()
            for(tile in appTiles) {
                if(tile.state==Tile.State.ACTIVE) activeAppTiles.add(tile)
            }
            for (appTile in activeAppTiles.sortedWith(AppTileComparator())) {
                val item = CheckboxItemBuilder(activity!!)
                // App tiles use the same rule: iconUri, else activityIcon, as a file path. The
                // title falls back to activityLabel, then to an empty string.
                val icon = appTile.iconUri ?: appTile.activityIcon
                item.setIconUri(Uri.fromFile(File(icon)))
                        .setTitle(appTile.title ?: appTile.activityLabel ?: "")
                item.setChecked(appTile.visibility == Tile.Visibility.INVISIBLE)
                list.add(item.setListener(AppTileToggleListener(appTile)).build())
            }
        }

        inner class FolderTileToggleListener(private val tile: FolderTile) : CheckCallback {
            override fun onCheckedChange(value: Boolean) {
                // The Completable is subscribed with no handlers and is not kept, so the write is
                // not tied to the screen's subscription or to onPause.
                sectionStore.setTileHiddenAsync(tile, value).subscribe()
            }

        }

        inner class ShortcutTileToggleListener(private val tile: ShortcutTile) : CheckCallback {
            override fun onCheckedChange(value: Boolean) {
                sectionStore.setTileHiddenAsync(tile, value).subscribe()
            }

        }

        inner class AppTileToggleListener(private val tile: AppTile) : CheckCallback {
            override fun onCheckedChange(value: Boolean) {
                sectionStore.setTileHiddenAsync(tile, value).subscribe()
            }

        }
    }

    /**
     * Both arguments are cast to FolderTile, so this comparator only works on FolderTile lists.
     * compareValues puts null titles first and compares strings case-sensitively. For example, the
     * titles null, "apps" and "Games" sort as null, "Games", "apps".
     */
    class FolderTileComparator<T : Any> : Comparator<T> {
        override fun compare(o1: T?, o2: T?): Int {
            return compareValues((o1 as FolderTile).title, (o2 as FolderTile).title)
        }
    }

    class AppTileComparator<T : Any> : Comparator<T> {
        override fun compare(o1: T?, o2: T?): Int {
            // The key is title, else activityLabel, which matches the displayed title. A tile
            // where both are null sorts before all others.
            return compareValues((o1 as AppTile).title ?: o1.activityLabel, (o2 as AppTile).title ?: o2.activityLabel)
        }
    }
    class ShortcutTileComparator<T : Any> : Comparator<T> {
        override fun compare(o1: T?, o2: T?): Int {
            // The sort key matches the displayed title: title, falling back to the shortcutTitle.
            return compareValues((o1 as ShortcutTile).title ?: o1.shortcutTitle, (o2 as ShortcutTile).title ?: o2.shortcutTitle)
        }
    }
}
