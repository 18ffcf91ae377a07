/*
 * Lets the user change the background of the tile being configured and see each change live. The
 * tile is edited in place through the previewModel injected from the ConfigureDialog scope.
 * onCreate snapshots the tile's background fields and subscribes to picker and colour events on
 * the RxBus; each handler edits the tile and posts a refresh. onResume builds the menu that opens
 * the colour or file sub-screens. All subscriptions are kept in one list and disposed in onDetach.
 */
package com.dramerix.firelauncher.screens.backgroundcolor

import android.os.Bundle
import android.view.View
import com.aft.launcher.R
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.screens.dialog.ConfigureDialog
import com.dramerix.firelauncher.screens.sidebar.items.button.ButtonItemBuilder
import com.dramerix.firelauncher.screens.sidebar.items.button.ItemClickCallback
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import com.dramerix.tvsupport.widget.RecyclerView.Item
import toothpick.Toothpick
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class TileBackgroundFragment : ConfigureScreen() {
    /**
     * Collects every bus subscription made in onCreate so that onDetach can dispose them all in
     * one call.
     */
    private val disposables = ArrayList<Disposable>()

    lateinit var rxBus: RxBus

    /**
     * Injected from the ConfigureDialog scope. Every handler edits this instance directly through
     * boundTile rather than working on a copy.
     */
    lateinit var previewModel: Tile

    private var boundTile: Tile? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.decorateMessage("LC onCreate")
        super.onCreate(savedInstanceState)

        Toothpick.inject(this, Toothpick.openScope(ConfigureDialog::class.java))

        boundTile = previewModel

        // The CancelEvent handler captures these locals. Because they are read only once here, a
        // cancel undoes every edit made since onCreate, even after several previews and colour
        // changes.
        val tag = boundTile!!.backgroundImage
        val background = boundTile!!.background
        val color = boundTile!!.backgroundColor

        // Restores the values the tile had when this screen opened
        disposables.add(rxBus.subscribe<PickFileEvents.CancelEvent>(PickFileEvents.CancelEvent::class.java, Consumer { t ->
            boundTile!!.background = background
            boundTile!!.backgroundImage = tag
            boundTile!!.backgroundColor = color

            postRefreshEvent()
        }))

        // Focusing a file only previews it: the tile shows the image, but the screen stays open
        // and a later CancelEvent can still restore the snapshot.
        disposables.add(rxBus.subscribe<PickFileEvents.FileFocusedEvent>(PickFileEvents.FileFocusedEvent::class.java, Consumer { t ->
            boundTile!!.background = Tile.Background.IMAGE
            boundTile!!.backgroundImage = t.file.path

            postRefreshEvent()
        }))

        // Selecting a file makes the same change as focusing it, then also posts a close.
        disposables.add(rxBus.subscribe<PickFileEvents.FileSelectedEvent>(PickFileEvents.FileSelectedEvent::class.java, Consumer { t ->
            boundTile!!.background = Tile.Background.IMAGE
            boundTile!!.backgroundImage = t.file.path

            postRefreshEvent()
            postCloseEvent()
        }))

        // A close coming from the picker is treated the same as a cancel on this screen.
        disposables.add(rxBus.subscribe<PickFileEvents.CloseEvent>(PickFileEvents.CloseEvent::class.java, Consumer { t ->
            postCancelEvent()
        }))

        // Picking a colour switches the background type to solid colour and stores the colour as
        // the colour id.
        disposables.add(rxBus.subscribe<ColorEvents.ColorChangedEvent>(ColorEvents.ColorChangedEvent::class.java, Consumer { t ->
            boundTile!!.background = Tile.Background.SOLID_COLOR
            boundTile!!.backgroundColor = t.color

            postRefreshEvent()
        }))
    }

    override fun onDetach() {
        Logger.decorateMessage("LC onDetach")
        // Disposing before super.onDetach means no handler edits the tile after this point.
        Disposables.dispose(disposables)

        super.onDetach()
    }

    override fun getLayoutResId(): Int = 0

    override fun onResume() {
        Logger.decorateMessage("LC onResume")
        super.onResume()

        val items = ArrayList<Item>()

        val backButton = ButtonItemBuilder(activity!!)
        backButton.enabled = true
        backButton.layoutRes = R.layout.item_sidebar_back
        items.add(backButton.setClickListener(object : ItemClickCallback {
            override fun onItemClick(view: View?) {
                // Back saves nothing by itself; it goes through the same cancel path as a picker
                // close.
                postCancelEvent()
            }
        }).build())

        val solidColorItem = TextItemBuilder(activity!!)
            .setTitleRes(R.string.dialog_configure_tile_solid_color_background)
        solidColorItem.clickListener = object : ClickListener {
            override fun onClick(view: View?) {
                // The colour screen starts on the tile's current colour, which may already be a
                // previewed value rather than the snapshot.
                showFragment(BackgroundColorFragment.newInstance(boundTile!!.backgroundColor))
            }
        }
        items.add(solidColorItem.build())

        val imageItem = TextItemBuilder(activity!!)
            .setTitleRes(R.string.dialog_configure_tile_image_background)
        imageItem.clickListener = object : ClickListener {
            override fun onClick(view: View?) {
                // The current backgroundImage is passed as the starting path, whether or not it holds an image
                // path.
                showFragment(PickFileFragment.newInstance(boundTile!!.backgroundImage))
            }
        }
        items.add(imageItem.build())

        val removeItem = TextItemBuilder(activity!!)
            .setTitleRes(R.string.dialog_configure_tile_remove_background)
        removeItem.clickListener = object : ClickListener {
            override fun onClick(view: View?) {
                // Removing sets the colour to 0 and the type to solid colour, and leaves
                // backgroundImage unchanged. A later cancel still restores all three snapshot
                // values.
                boundTile!!.backgroundColor = 0
                boundTile!!.background = Tile.Background.SOLID_COLOR
                postRefreshEvent()
            }
        }
        items.add(removeItem.build())

        setItems(items)
    }
}
