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
 * Renders widget tiles while the move state is active: bindHolder adds the move overlay and blocks
 * touch propagation, and unbindHolder undoes both.
 */
internal class WidgetEditPresenter(mContext: Context) : Renderer.StateRenderer<MoveHolder>(mContext) {
    lateinit var hostListener: AppWidgetHost
    lateinit var stateMachine: SidebarController

    init {
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
    }

    override fun onEnter(holder: MoveHolder) {
        val thiz = holder.itemView as WidgetCardView
        val item: Tile = holder.item as WidgetTile
        WidgetAdapter.bindWidget(context, hostListener, holder)

        // Set up widget for selection
        thiz.isFocusable = true
        // Only the tile whose id matches the selected tile's sectionUuid gets the overlay; when
        // nothing is selected the comparison is against null.
        if (item.sectionUuid == stateMachine.selectedTile?.sectionUuid) {
            val focus = thiz.isFocused
            val widget = holder.itemView as WidgetCardView
            var move_state = widget.findViewById<RelativeLayout>(R.id.edit_sate_container)
            // The overlay is reused if a previous bind already added it, so rebinding never stacks
            // a second one.
            if (move_state == null) {
                move_state = RelativeLayout(context)
                move_state.setId(R.id.edit_sate_container)
                move_state.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                move_state.setBackgroundResource(R.drawable.background_move_widget)
                // Index 0 puts the overlay behind the widget content, so it shows as a background.
                widget.addView(move_state, 0)
            }
            // The move handle is visible only while the card holds focus at bind time.
            holder.moveHandle.visibility = if (focus) ImageView.VISIBLE else ImageView.GONE
            holder.moveHandle.bringToFront()
        }
        if (thiz.appWidgetHostView != null) {
            thiz.appWidgetHostView.setStopTouchEventPropagation(true)
        }
    }

    /**
     * Removes whatever bindHolder added, so a recycled card carries no overlay or touch blocking
     * into another state.
     */
    override fun onExit(holder: MoveHolder) {
        val thiz = holder.itemView as WidgetCardView
        holder.moveHandle.visibility = ImageView.GONE
        val state_image = thiz.findViewById<RelativeLayout>(R.id.edit_sate_container)
        if (state_image != null) {
            thiz.removeView(state_image)
        }
        if (thiz.appWidgetHostView != null) {
            thiz.appWidgetHostView.setStopTouchEventPropagation(false)
        }
    }

    override fun matchesState(stateId: String): Boolean {
        return MoveState.stateName == stateId
    }
}
