/*
 * Draws widget tiles during the sidebar's move state. Toothpick fills the host and controller
 * fields from the SectionsFragment scope. onEnter rebinds the widget, then marks only tiles in the
 * selected tile's section with a full-size overlay and a move handle. onExit reverses each change,
 * and matchesState ties this renderer to MoveState.
 */
package com.dramerix.firelauncher.screens.launcher.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.aft.launcher.R
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.room.entity.WidgetTile
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.MoveState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost
import com.dramerix.firelauncher.widget.cardview.WidgetCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import toothpick.Toothpick

/**
 * Renders widget tiles while the move state is active: onEnter adds the move overlay and blocks
 * touch propagation, and onExit undoes both.
 */
internal class WidgetMovePresenter(mContext: Context) : Renderer.StateRenderer<WidgetHolder>(mContext) {
    lateinit var widgetHost: AppWidgetHost
    lateinit var stateMachine: SidebarController

    init {
        // Must run before any onEnter call, since bindWidget and the section check read these
        // lateinit fields.
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
    }

    override fun onEnter(holder: WidgetHolder) {
        val card = holder.itemView as WidgetCardView
        val item: Tile = holder.item as WidgetTile
        WidgetAdapter.bindWidget(context, widgetHost, holder)

        // Set up widget for selection
        card.isFocusable = true
        // With nothing selected the right side is null, so only a tile whose sectionUuid is also
        // null would match.
        if (item.sectionUuid == stateMachine.selectedTile?.sectionUuid) {
            val focus = card.isFocused
            var moveOverlay = card.findViewById<RelativeLayout>(R.id.edit_sate_container)
            // Looking the overlay up by id first keeps repeated onEnter calls on one card from
            // stacking overlays.
            if (moveOverlay == null) {
                moveOverlay = RelativeLayout(context)
                moveOverlay.setId(R.id.edit_sate_container)
                moveOverlay.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                moveOverlay.setBackgroundResource(R.drawable.background_move_widget)
                // Index 0 places the overlay under the card's existing children, so it acts as a
                // background rather than hiding the widget.
                card.addView(moveOverlay, 0)
            }
            // Only the card focused at the moment of entry shows its handle.
            holder.moveHandle.visibility = if (focus) ImageView.VISIBLE else ImageView.GONE
            holder.moveHandle.bringToFront()
        }
        if (card.appWidgetHostView != null) {
            card.appWidgetHostView.setStopTouchEventPropagation(true)
        }
    }

    /**
     * Removes whatever onEnter added, so a recycled card carries no overlay or touch blocking
     * into another state.
     */
    override fun onExit(holder: WidgetHolder) {
        val card = holder.itemView as WidgetCardView
        holder.moveHandle.visibility = ImageView.GONE
        val overlay = card.findViewById<RelativeLayout>(R.id.edit_sate_container)
        if (overlay != null) {
            card.removeView(overlay)
        }
        if (card.appWidgetHostView != null) {
            card.appWidgetHostView.setStopTouchEventPropagation(false)
        }
    }

    /**
     * Exact string equality, so any other state id leaves this renderer inactive.
     */
    override fun matchesState(stateId: String): Boolean {
        return MoveState.stateName == stateId
    }
}
