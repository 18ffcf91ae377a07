/*
 * Draws widget cards while the scale adjust state is on. The card whose tile uuid matches the
 * controller's selected tile gets its saved scale reapplied and a scale overlay behind its
 * content. Every other card drops its hosted widget view and goes transparent. Every entered card,
 * selected or not, subscribes to WidgetScaleChanged. onExit removes the overlay and releases all
 * subscriptions at once. The controller comes from the SectionsFragment scope and is injected in
 * init.
 */
package com.dramerix.firelauncher.screens.launcher.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.aft.launcher.R
import com.dramerix.firelauncher.room.entity.WidgetTile
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.adjustevents.WidgetScaleChanged
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustWidgetScaleState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.widget.cardview.WidgetCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer.StateRenderer
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import toothpick.Toothpick

class WidgetScalePresenter(mContext: Context): StateRenderer<WidgetHolder>(mContext) {

    @Inject lateinit var stateMachine: SidebarController
    /**
     * Shared by all cards; each onEnter call adds one entry.
     */
    private val subscriptions = ArrayList<Disposable>()

    init {
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
    }

    override fun onEnter(holder: WidgetHolder) {
        val card  = holder.itemView as WidgetCardView
        val model = holder.item as WidgetTile

        card.setOverlayEnabled(false)
        card.zoomFactor = 0f
        if(model.uuid == stateMachine.selectedTile?.uuid){
            // The saved scale is reapplied first, so the card starts from the stored value before
            // any events arrive.
            card.setAppWidgetHostViewScale(model.scale)
            // The id check keeps a repeated onEnter from adding a second overlay.
            if(card.findViewById<View>(scaleContainerId) == null){
                val scaleContainer = RelativeLayout(context)
                scaleContainer.layoutParams = ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                scaleContainer.setBackgroundResource(R.drawable.background_adjust_widget_scale)
                scaleContainer.id = scaleContainerId
                // Index 0 places the overlay beneath the card's other children.
                card.addView(scaleContainer, 0)
            }
        }
        else{
            card.removeAppWidgetHostView()
            card.setBackgroundColor(Color.TRANSPARENT)
        }

        // Each WidgetScaleChanged whose uuid matches this tile's rescales the card to its scale.
        subscriptions += RxBus.getInstance().subscribe(WidgetScaleChanged::class.java) {
            if(it.uuid == model.uuid)
                card.setAppWidgetHostViewScale(it.scale)
        }
    }

    override fun onExit(holder: WidgetHolder) {
        val card  = holder.itemView as WidgetCardView

        // The overlay is looked up by the id given in onEnter, and cards without one are skipped.
        val scaleContainer = card.findViewById<View>(
            scaleContainerId)

        scaleContainer?.let {
            card.removeView(it)
        }

        // Every card's subscription is disposed at once, as all cards leave the state
        // together.
        Disposables.disposeAll(subscriptions)
    }

    override fun matchesState(stateId: String): Boolean {
        return AdjustWidgetScaleState.stateName == stateId
    }

    companion object {
        // view id of the overlay shown on the selected widget while its scale is adjusted
        private var scaleContainerId = 9999
    }
}
