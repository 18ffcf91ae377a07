/*
 * Creates and configures the list adapter for one launcher section (Page) and later finds the
 * on-screen card for a tile. createAdapter picks the adapter class from the page orientation, keys
 * it by the page uuid, registers renderers by section type, then calls bindSection to apply the
 * page's row or column count. bindSection is public, so it can be run again on an existing
 * adapter. findCardView relies on the uuid key to find a tile's section, then resolves the card
 * through that section's nested list or through a position counted across all sections of the
 * outer grid.
 */
package com.dramerix.firelauncher.helpers.sections

import android.content.Context
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.screens.launcher.diff.ItemDiffCallback
import com.dramerix.firelauncher.screens.launcher.cards.ClearEditCardState
import com.dramerix.firelauncher.screens.launcher.cards.MovingCardState
import com.dramerix.firelauncher.screens.launcher.cards.FocusedCardState
import com.dramerix.firelauncher.screens.launcher.cards.FolderTileAdapter
import com.dramerix.firelauncher.screens.launcher.cards2.ClearEditCardDelegate
import com.dramerix.firelauncher.screens.launcher.cards2.FocusedCardDelegate
import com.dramerix.firelauncher.screens.launcher.cards2.ShortcutAdapter
import com.dramerix.firelauncher.screens.launcher.cards2.MovingCardDelegate
import com.dramerix.firelauncher.screens.launcher.presenters.ApplicationTileAdapter
import com.dramerix.firelauncher.screens.launcher.presenters.ClearEditPresenter
import com.dramerix.firelauncher.screens.launcher.presenters.FocusStatePresenter
import com.dramerix.firelauncher.screens.launcher.presenters.SelectedStatePresenter
import com.dramerix.firelauncher.screens.launcher.widget.WidgetFallbackPresenter
import com.dramerix.firelauncher.screens.launcher.widget.WidgetHeightPresenter
import com.dramerix.firelauncher.screens.launcher.widget.TapCoordinatePresenter
import com.dramerix.firelauncher.screens.launcher.widget.WidgetAdapter
import com.dramerix.firelauncher.screens.launcher.widget.WidgetDefaultStatePresenter
import com.dramerix.firelauncher.screens.launcher.widget.WidgetMovePresenter
import com.dramerix.firelauncher.screens.launcher.widget.WidgetScalePresenter
import com.dramerix.firelauncher.widget.cardview.BaseCardView
import com.dramerix.tvsupport.widget.BaseAdapter
import com.dramerix.tvsupport.widget.CompositeAdapter
import com.dramerix.tvsupport.widget.WidthAdapter
import com.dramerix.tvsupport.widget.RecyclerView.CompositeGridView

/**
 * Builds and configures the list adapters for launcher sections, one adapter per Page.
 */
object SectionAdapters {

    @JvmStatic
    fun createAdapter(context: Context, section: Page): BaseAdapter {
        // HORIZONTAL pages get a CompositeAdapter and VERTICAL pages a WidthAdapter; bindSection
        // and findCardView both branch on which of these two classes was built.
        val adapter = when (section.orientation) {
            Page.Orientation.HORIZONTAL -> CompositeAdapter()
            Page.Orientation.VERTICAL -> WidthAdapter()
        }
        // The section uuid is the adapter key, which findSectionAdapter in findCardView relies on
        // to map a tile's sectionUuid back to its section.
        adapter.key = section.uuid
        adapter.index = section.index
        // Stable ids and the diff callback are set before any renderer is registered or any size
        // is applied.
        adapter.setHasStableIds(true)
        adapter.setDiffCallback(ItemDiffCallback())
        when (section.sectionType) {
            // Widget sections get one WidgetAdapter with six state renderers; every other section
            // type gets three tile renderers, each with three state renderers, added in the order
            // shown.
            Page.SectionType.WIDGET_SECTION -> adapter.registerRenderer(
                WidgetAdapter(context).apply {
                    addStateRenderer(WidgetHeightPresenter(context))
                    addStateRenderer(WidgetMovePresenter(context))
                    addStateRenderer(WidgetScalePresenter(context))
                    addStateRenderer(TapCoordinatePresenter(context))
                    addStateRenderer(WidgetDefaultStatePresenter(context))
                    addStateRenderer(WidgetFallbackPresenter(context))
                })
            else -> {
                adapter.registerRenderer(
                    ApplicationTileAdapter(context).apply {
                        addStateRenderer(FocusStatePresenter(context))
                        addStateRenderer(SelectedStatePresenter(context))
                        addStateRenderer(ClearEditPresenter(context))
                    })
                adapter.registerRenderer(
                    FolderTileAdapter(101, context).apply {
                        addStateRenderer(MovingCardState(context))
                        addStateRenderer(FocusedCardState(context))
                        addStateRenderer(ClearEditCardState(context))
                    })
                adapter.registerRenderer(
                    ShortcutAdapter(102, context).apply {
                        addStateRenderer(MovingCardDelegate(context))
                        addStateRenderer(FocusedCardDelegate(context))
                        addStateRenderer(ClearEditCardDelegate(context))
                    })
            }
        }
        // Applied last, so a fresh adapter already carries the page's row or column count when it
        // is returned.
        bindSection(section, adapter)
        return adapter
    }

    @JvmStatic
    fun bindSection(section: Page, adapter: BaseAdapter) {
        // A CompositeAdapter takes the page rows as its span count, e.g. rows = 2 gives span count
        // 2; a WidthAdapter takes the page columns; an adapter of any other type is left
        // unchanged.
        when (adapter) {
            is CompositeAdapter -> adapter.setSpanCount(section.rows)
            is WidthAdapter -> adapter.setColumns(section.columns)
        }
    }

    @JvmStatic
    fun findCardView(recyclerView: CompositeGridView, item: Tile): BaseCardView? {
        // Returns null when no section adapter is keyed by the tile's sectionUuid.
        val sectionAdapter = recyclerView.findSectionAdapter(item.sectionUuid) ?: return null
        return if (sectionAdapter is CompositeAdapter) {
            // A composite section has its own nested list, so item.position is used directly as
            // the index within it; the result is null when that list has no layout manager, the
            // view is not laid out, or the view is not a BaseCardView.
            val card = sectionAdapter.recyclerView?.layoutManager?.findViewByPosition(item.position)
            card as? BaseCardView
        } else {
            // Grid position of the item: the items of the sections before it plus those before it in its own section
            var position = 0
            // Worked example: sections [CompositeAdapter with 3 items, WidthAdapter with A, B, C]
            // and target B give 3 + 1 = 4; break@loop exits both loops when the tile is found.
            loop@ for (adapter in recyclerView.sectionAdapters) {
                if (adapter is CompositeAdapter) {
                    position += adapter.itemList.size
                }
                if (adapter is WidthAdapter) {
                    for (sectionItem in adapter.items) {
                        // Matching uses Tile equality, not identity.
                        if (sectionItem == item) break@loop
                        position++
                    }
                }
            }
            // This branch asks the outer grid's layout manager, since width sections are laid out
            // directly in it.
            recyclerView.layoutManager?.findViewByPosition(position) as? BaseCardView
        }
    }
}
