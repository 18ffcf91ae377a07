/*
 * Shows a sidebar menu that lists the folder tiles of one section and moves a given tile into the
 * folder the user picks. newInstance stores the section and item uuids in the arguments. onStart
 * loads the folders on a new thread, then passes the rows to setItems on the main thread. Each
 * row's listener first reopens the default sidebar, then moves the tile on an IO thread and shows
 * a success toast on the main thread. onActivityCreated injects from the SectionsFragment scope,
 * and the loader and listeners read the lateinit fields that this fills.
 */
package com.dramerix.firelauncher.screens.launcher.menu

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.FolderTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import com.dramerix.tvsupport.widget.RecyclerView.Item
import es.dmoral.toasty.Toasty
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import toothpick.Toothpick

class MoveToFolderFragment: SidebarFragment() {
    lateinit var stateMachine: SidebarController
    lateinit var sectionStore: TileManager
    lateinit var sectionalGridFragment: SectionsFragment

    override fun getTitleResId(): Int = R.string.select_folder_menu_title

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Injection happens before super.onActivityCreated, so the fields are ready before onStart
        // starts the loader.
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
        super.onActivityCreated(savedInstanceState)
    }

    override fun onStart() {
        Logger.decorateMessage("LC onResume")
        super.onStart()
        // The worker thread fills this list, and setItems reads it only in doOnComplete, after run
        // has returned.
        val items = ArrayList<Item>()
        Completable.fromAction(LoadFoldersAction(items))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { setItems(items) }
                .subscribe()
    }

    private inner class LoadFoldersAction(private val items: ArrayList<Item>) : Action {
        override fun run() {
            // A missing argument, section or tile makes run return early with no rows. The action
            // still completes, so setItems runs with an empty list.
            val sectionUuid = arguments!!.getString(sectionUuidKey) ?: return
            val itemUuid = arguments!!.getString(itemUuidKey) ?: return
            val pageSorter = sectionStore.getSectionByKey(sectionUuid) ?: return
            // blockingGet holds this worker thread until the tile lookup finishes, so every row is
            // built with the tile already loaded.
            val fromTile = sectionStore.loadTileByUuid(itemUuid).blockingGet() ?: return

            // Only folder tiles among the active tiles are offered as move targets.
            val folderTiles = pageSorter.collectActiveTiles().filterIsInstance(FolderTile::class.java)
            for(tile in folderTiles) {
                val context = activity!!.applicationContext
                val builder = TextItemBuilder(context)
                        .setIconRes(R.drawable.ic_type_folder)
                builder.title = tile.title
                builder.clickListener = MoveItemClickListener(tile, fromTile)
                items.add(builder.build())
            }
        }

        /**
         * Holds the target folder and the tile being moved; each menu row gets its own pair.
         */
        private inner class MoveItemClickListener(private val folder: FolderTile, private val tile: Tile) : ClickListener {
            override fun onClick(v: View) {
                // The move starts only when the sidebar-opening stream emits, so the menu closes
                // back to the default sidebar first.
                SidebarController.openSidebarDefault(stateMachine).subscribe {
                    // The tile goes to the end of the section named by the folder's folderUuid; a
                    // null uuid throws here.
                    TileManager.moveTileToSectionEnd(sectionStore, tile, folder.folderUuid!!)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete {
                                // The toast uses the sections fragment's activity and puts the
                                // folder's title into the success message.
                                Toasty.success(
                                        sectionalGridFragment.activity!!,
                                        sectionalGridFragment.activity!!.resources.getString(R.string.select_folder_menu_tile_moved_success_message, folder.title),
                                        Toast.LENGTH_SHORT).show()
                            }
                            .subscribe()
                }
            }
        }
    }

    companion object {
        /**
         * Only newInstance writes these argument keys and only LoadFoldersAction reads them, so
         * the two must match.
         */
        private var sectionUuidKey = "arg_section_uuid"
        private var itemUuidKey = "arg_item_uuid"

        fun newInstance(sectionUuid: String, itemUuid: String): MoveToFolderFragment {
            val fragment = MoveToFolderFragment()

            val arguments = Bundle()
            arguments.putString(sectionUuidKey, sectionUuid)
            arguments.putString(itemUuidKey, itemUuid)
            fragment.arguments = arguments

            return fragment
        }
    }
}
