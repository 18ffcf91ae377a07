/*
 * Shows the launcher's app tiles as a scrollable list of text items in a dialog sized to 85% of
 * the screen height, and reports the tile the user clicks through onSelected. Injection runs
 * before loading because TileLoader reads sectionStore. TileLoader fills one shared list on an I/O
 * thread, and TileSubmitter hands that same list to the adapter on the main thread only after
 * loading completes.
 */
package com.dramerix.firelauncher.widget.dialog

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.WindowManager
import androidx.leanback.widget.VerticalGridView
import com.aft.launcher.R
import com.dramerix.firelauncher.LauncherApplication
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.SidebarTextAdapter
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItem
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import com.dramerix.tvsupport.widget.RecyclerView.RendererAdapter
import toothpick.Toothpick
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject

class ApplicationSelectDialog private constructor(context: Context) : BaseDialog(context) {

    @Inject
    lateinit var sectionStore: TileManager

    lateinit var recyclerView: VerticalGridView

    constructor(context: Context, theme: Int) : this(context)

    /**
     * Called from each item's click handler with that item's tile; while it is null, clicks do
     * nothing.
     */
    var onSelected: ((Tile) -> Unit)? = null

    init {
        setContentView(R.layout.dialog_select_application)
        // Inject
        Toothpick.inject(this, Toothpick.openScope(LauncherApplication::class.java))
        val resources = this.context.resources
        // For example, a 1080-pixel-high display gives a dialog 918 pixels high; the width still
        // wraps the content.
        val dialogHeight = (resources.displayMetrics.heightPixels * 0.85).toInt()
        window!!.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            dialogHeight
        )

        val rendererAdapter = RendererAdapter()
        rendererAdapter.registerRenderer(SidebarTextAdapter(TextItem.getTypeId(), this.context))
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.windowAlignment = VerticalGridView.WINDOW_ALIGN_BOTH_EDGE
        recyclerView.focusScrollStrategy = VerticalGridView.FOCUS_SCROLL_ALIGNED
        recyclerView.adapter = rendererAdapter
        // Posted so the width is read after the pending layout pass, and the single column fills
        // the whole grid.
        recyclerView.post {
            recyclerView.setColumnWidth(recyclerView.width)
        }

        // Build items from the tiles first
        val list = ArrayList<TextItem>()
        // The list is written only by TileLoader, and TileSubmitter reads it only after
        // doOnComplete, so the two threads never touch it at the same time.
        Completable.fromAction(TileLoader(list))
            // Do it in I/O thread
            .subscribeOn(Schedulers.io())
            // Get result in main thread
            .observeOn(AndroidSchedulers.mainThread())
            // Then hand the items to the adapter
            .doOnComplete(TileSubmitter(rendererAdapter, list))
            .subscribe()
    }

    /**
     * Runs on the main thread and replaces all adapter items at once with the loaded list.
     */
    private class TileSubmitter(
        private val adapter: RendererAdapter,
        private val list: ArrayList<TextItem>
    ) : Action {

        override fun run() {
            adapter.setItems(list)
            adapter.notifyDataSetChanged()
        }

    }

    /**
     * Inner so that it can reach the injected sectionStore and the dialog's context; it only adds
     * to the list it is given.
     */
    private inner class TileLoader(private val list: ArrayList<TextItem>) : Action {

        // Add an item for each active tile to the result
        override fun run() {
            // Load items from local database
            val tiles = sectionStore.getAppTiles()
                .filter { it.state != Tile.State.INACTIVE }
                .sortedWith(TileComparator())

            // The icon path and the title both fall back to the activity's own icon and label when
            // the tile has no custom value; the icon string is treated as a file path.
            for (tile in tiles) {
                val itemBuilder = TextItemBuilder(context).setIconUri(
                    Uri.fromFile(
                        File(
                            (tile.iconUri ?: tile.activityIcon)
                        )
                    )
                )
                itemBuilder.title = tile.title ?: tile.activityLabel
                itemBuilder.clickListener = TileClickHandler(tile)
                list.add(itemBuilder.build())
            }

        }

        /**
         * Keeps a reference to its own tile, so a click reports that tile and never whatever the
         * list position holds later.
         */
        private inner class TileClickHandler(private val tile: AppTile) : ClickListener {
            override fun onClick(view: View) {
                onSelected?.invoke(tile)
            }

        }

        /**
         * Sorts by the custom title only, not by the label fallback, and compareValues puts tiles
         * with a null title first.
         */
        private inner class TileComparator : Comparator<AppTile> {
            override fun compare(o1: AppTile, o2: AppTile) = compareValues(o1.title, o2.title)
        }

    }

}
