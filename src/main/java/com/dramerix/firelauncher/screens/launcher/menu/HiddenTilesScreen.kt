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
        fun newInstance(): HiddenTilesScreen {
            val screen = HiddenTilesScreen()
            screen.arguments = Bundle()
            return screen
        }
    }

    @Inject
    lateinit var sectionStore:TileManager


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
        // Disposing here stops a load that finishes after the screen is paused from calling
        // setItems on it.
        Disposables.dispose(subscription)
        super.onPause()
    }

    override fun getLayoutResId(): Int = R.string.hidden_tiles_menu_title

    /**
     * Items are grouped folders first, then shortcuts, then app tiles, each group sorted by its
     * own comparator.
     */
    internal inner class TilesLoader(private val list: ArrayList<Item>) : Action {

        override fun run() {
            val errsw = sectionStore.getFolderTiles()
            val sws:MutableList<FolderTile> = mutableListOf()
            // Only ACTIVE tiles are listed; tiles in any other state never appear, whatever their
            // visibility.
            for(tile in errsw) {
                if(tile.state==Tile.State.ACTIVE) sws.add(tile)
            }
            for (shortcutTile in sws.sortedWith(SectionComparator())) {
                val item = CheckboxItemBuilder(activity!!)
                        .setIconUri(ResourceUris.getFolderIconUri(context!!))
                        .setTitle(shortcutTile.title ?: "")
                // A checked box means the tile is hidden, so the check mirrors INVISIBLE rather
                // than VISIBLE.
                item.setChecked(shortcutTile.visibility == Tile.Visibility.INVISIBLE)
                list.add(item.setListener(SectionToggleListener(shortcutTile)).build())
            }

            val webTiles = sectionStore.getShortcutTiles()
            val wts:MutableList<ShortcutTile> = mutableListOf()
            for(tile in webTiles) {
                if(tile.state==Tile.State.ACTIVE) wts.add(tile)
            }
            for (appTile in wts.sortedWith(TileComparator())) {
                val item = CheckboxItemBuilder(activity!!)
                // When the tile has no custom icon, its shortcut icon path is used instead.
                val ico = appTile.iconUri ?: appTile.shortcutIcon
                item.setIconUri(Uri.fromFile(File(ico)))
                        .setTitle(appTile.title ?: appTile.shortcutTitle ?: "")
                item.setChecked(appTile.visibility == Tile.Visibility.INVISIBLE)
                list.add(item.setListener(TileToggleListener(appTile)).build())
            }

            val appTiles = sectionStore.getAppTiles()
            val ats:MutableList<AppTile> = mutableListOf()
            for(tile in appTiles) {
                if(tile.state==Tile.State.ACTIVE) ats.add(tile)
            }
            for (appTile in ats.sortedWith(ActivityComparator())) {
                val item = CheckboxItemBuilder(activity!!)
                val icon = appTile.iconUri ?: appTile.activityIcon
                item.setIconUri(Uri.fromFile(File(icon)))
                        .setTitle(appTile.title ?: appTile.activityLabel ?: "")
                item.setChecked(appTile.visibility == Tile.Visibility.INVISIBLE)
                list.add(item.setListener(ActivityToggleListener(appTile)).build())
            }
        }

        inner class SectionToggleListener(private val tile: FolderTile) : CheckCallback {
            override fun onCheckedChange(value: Boolean) {
                // Each toggle starts its own write; the completable is subscribed and not kept, so
                // onPause does not cancel it.
                sectionStore.setTileHiddenAsync(tile, value).subscribe()
            }

        }

        inner class TileToggleListener(private val tile: ShortcutTile) : CheckCallback {
            override fun onCheckedChange(value: Boolean) {
                sectionStore.setTileHiddenAsync(tile, value).subscribe()
            }

        }

        inner class ActivityToggleListener(private val tile: AppTile) : CheckCallback {
            override fun onCheckedChange(value: Boolean) {
                sectionStore.setTileHiddenAsync(tile, value).subscribe()
            }

        }
    }

    class SectionComparator<T : Any> : Comparator<T> {
        override fun compare(o1: T?, o2: T?): Int {
            // compareValues puts null titles before any non-null title.
            return compareValues((o1 as FolderTile).title, (o2 as FolderTile).title)
        }
    }

    class ActivityComparator<T : Any> : Comparator<T> {
        override fun compare(o1: T?, o2: T?): Int {
            // The sort key matches the displayed title: title, falling back to the activity label.
            return compareValues((o1 as AppTile).title ?: o1.activityLabel, (o2 as AppTile).title ?: o2.activityLabel)
        }
    }
    class TileComparator<T : Any> : Comparator<T> {
        override fun compare(o1: T?, o2: T?): Int {
            // The sort key matches the displayed title: title, falling back to the shortcutTitle.
            return compareValues((o1 as ShortcutTile).title ?: o1.shortcutTitle, (o2 as ShortcutTile).title ?: o2.shortcutTitle)
        }
    }
}
