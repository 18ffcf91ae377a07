/*
 * Shows a sidebar menu that moves one tile from its current section to the end of another
 * application section. newInstance stores the source section UUID and the tile UUID as arguments.
 * onResume reads them, loads the tile, and subscribes to the section list stream. Each emission
 * rebuilds the menu through SectionsLoadedConsumer, and onPause disposes the subscription.
 * Choosing an entry opens the default sidebar state, moves the tile on the io scheduler, then
 * refocuses the source section's grid and shows a success toast.
 */
package com.dramerix.firelauncher.screens.launcher.menu

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.screens.sidebar.SidebarFragment
import com.dramerix.firelauncher.screens.sidebar.items.text.ClickListener
import com.dramerix.firelauncher.screens.sidebar.items.text.TextItemBuilder
import es.dmoral.toasty.Toasty
import toothpick.Toothpick
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SectionPickerFragment : SidebarFragment() {
    @Inject
    lateinit var stateMachine: SidebarController
    /**
     * Holds the section list subscription made in onResume; onPause disposes it, so a paused
     * fragment stops rebuilding its items.
     */
    private var disposable: Disposable? = null

    @Inject
    lateinit var sectionStore: TileManager

    @Inject
    lateinit var sectionalGridFragment: SectionsFragment
    override fun getTitleResId(): Int {
        return R.string.select_section_menu_title
    }

    /**
     * Injection runs before super.onActivityCreated so the injected fields are set before the base
     * class starts using them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
        super.onActivityCreated(savedInstanceState)
    }

    override fun onResume() {
        Logger.decorateMessage("LC onResume")
        super.onResume()

        // If either argument is missing, onResume returns before any subscription, so no section
        // list is built and disposable keeps its previous value.
        val sectionId = arguments!!.getString(ARG_SECTION_UUID) ?: return
        val itemId = arguments!!.getString(ARG_ITEM_UUID) ?: return

        // The tile is fetched synchronously with blockingGet before subscribing; a null result
        // ends onResume with no menu built.
        val tile = sectionStore!!.loadTileByUuid(itemId)
                .blockingGet() ?: return

        // The source section UUID and tile captured here stay fixed for the whole subscription,
        // while every new section list emission rebuilds the menu on the main thread.
        disposable = sectionStore!!.observeAllSections()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SectionsLoadedConsumer(sectionId, tile))
    }

    override fun onPause() {
        Logger.decorateMessage("LC onPause")
        Disposables.dispose(disposable)
        super.onPause()
    }

    /**
     * tile is internal so MoveSectionClickListener can read its position through the consumer
     * reference.
     */
    private inner class SectionsLoadedConsumer internal constructor(private val mSectionUuid: String,
                                                                    internal val tile: Tile) : Consumer<Any> {

        @Throws(Exception::class)
        override fun accept(o: Any) {
            // Unchecked cast: each emission is assumed to be a List of Page.
            val sections = o as List<Page>
            val newItems = ArrayList<Any>()
            for (currentSection in sections) {
                // The source section is skipped so the tile cannot be moved into itself; only
                // application sections become entries, and all other section types are dropped.
                if (currentSection.uuid == mSectionUuid) continue
                if (currentSection.sectionType === Page.SectionType.APPLICATION_SECTION) {
                    val applicationSectionBuilder = TextItemBuilder(sectionalGridFragment.activity!!)
                    applicationSectionBuilder.title = currentSection.title ?: getString(R.string.application_section_title)
                    applicationSectionBuilder.clickListener = MoveSectionClickListener(currentSection, this, newItems)
                    newItems.add(applicationSectionBuilder.build())
                }
            }
            setItems(newItems)
        }

        private inner class MoveSectionClickListener(private val mSection: Page,
                                                     private val mConsumer: SectionsLoadedConsumer,
                                                     private val mItems: ArrayList<Any>) : ClickListener {

            override fun onClick(view: View) {
                // The move starts only after the default sidebar transition signals through this
                // subscribe callback.
                SidebarController.openSidebarDefault(stateMachine)
                        .subscribe {
                            // The position is read before the move so focus can return to the slot
                            // the tile left.
                            val origPosition = mConsumer.tile.position
                            sectionStore!!.moveTileToSectionEnd(mConsumer.tile, mSection.uuid)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnComplete {
                                        val recyclerView = sectionalGridFragment.recyclerView
                                        val uuid = mConsumer.mSectionUuid

                                        /* Set focus to the same position as before */
                                        val adapter = recyclerView.findSectionAdapter(uuid)
                                        // A missing adapter counts as size 0, which skips the
                                        // refocus entirely.
                                        val size = if (adapter != null) adapter.items.size else 0
                                        if (size > 0) {
                                            // Clamps to the last item: origPosition 5 with 3 items
                                            // left focuses index 2, and origPosition 1 with 3
                                            // items stays at 1.
                                            val position = if (origPosition >= size) size - 1 else origPosition
                                            val viewHolder = recyclerView.findViewHolderAt(uuid, position)
                                            viewHolder?.itemView?.requestFocus()
                                            // requestFocusFromTouch also leaves touch mode before
                                            // taking focus, so the tile is focused even when the
                                            // device is in touch mode.
                                            viewHolder?.itemView?.requestFocusFromTouch()
                                        }
                                        // The message formats in the target section's title, and
                                        // the toast is shown only when the move completes.
                                        Toasty.success(sectionalGridFragment.activity!!,
                                                sectionalGridFragment.activity!!.resources
                                                        .getString(R.string.select_section_menu_tile_moved_success_message, mSection.title),
                                                Toast.LENGTH_SHORT).show()
                                    }
                                    .subscribe()
                        }
            }
        }
    }

    companion object {

        /**
         * These keys link newInstance, which writes the arguments, to onResume, which reads them.
         */
        val ARG_SECTION_UUID = "arg_section_uuid"
        val ARG_ITEM_UUID = "arg_item_uuid"

        /**
         * Both UUIDs are required; onResume reads them back and shows no menu if either is missing.
         */
        fun newInstance(sectionUuid: String, itemUuid: String): SectionPickerFragment {
            val fragment = SectionPickerFragment()
            val args = Bundle()
            args.putString(ARG_SECTION_UUID, sectionUuid)
            args.putString(ARG_ITEM_UUID, itemUuid)
            fragment.arguments = args

            return fragment
        }
    }
}
