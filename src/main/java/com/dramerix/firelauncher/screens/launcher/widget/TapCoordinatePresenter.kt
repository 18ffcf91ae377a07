/*
 * Draws widget cards while the tap-coordinate adjust state is on. On enter, the card whose tile
 * uuid matches the controller's selected tile gets a full-size TapCoordinateView overlay. The
 * overlay starts from the tile's tapX and tapY and then follows WidgetTapChanged events from the
 * RxBus. Every other card drops its hosted widget view and goes transparent. On exit the overlay
 * is removed and the bus subscription is disposed. The controller is injected in init from the
 * SectionsFragment scope, so it is set before any onEnter runs.
 */
package com.dramerix.firelauncher.screens.launcher.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.aft.launcher.R
import com.dramerix.firelauncher.room.entity.WidgetTile
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.screens.launcher.fragment.adjustevents.WidgetTapChanged
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustWidgetTapCoordinatesState
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController
import com.dramerix.firelauncher.widget.TapCoordinateView
import com.dramerix.firelauncher.widget.cardview.WidgetCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer.StateRenderer
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import toothpick.Toothpick

class TapCoordinatePresenter(mContext: Context): StateRenderer<WidgetHolder>(mContext) {

    @Inject lateinit var stateMachine: SidebarController
    /**
     * One subscription is held at a time: onEnter sets it for the selected card and onExit
     * releases it.
     */
    private var subscription: Disposable? = null

    init {
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
    }

    override fun onEnter(holder: WidgetHolder) {
        val card  = holder.itemView as WidgetCardView
        val model = holder.item as WidgetTile

        card.setOverlayEnabled(false)
        card.zoomFactor = 0f
        if(model.uuid == stateMachine.selectedTile?.uuid){
            // The id check keeps a repeated onEnter from stacking a second overlay and a second
            // subscription on the same card.
            if(card.findViewById<View>(tapContainerId) == null){
                val tapContainer = TapCoordinateView(context)
                tapContainer.layoutParams = ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                tapContainer.setBackgroundResource(R.drawable.background_adjust_widget_tap_coordinates)
                tapContainer.id = tapContainerId
                tapContainer.coordinateX = model.tapX
                tapContainer.coordinateY = model.tapY
                // Index -1 appends the overlay as the last child, so it is drawn over the card's
                // other content.
                card.addView(tapContainer, -1)
                subscription = RxBus.getInstance().subscribe(WidgetTapChanged::class.java) {
                    // Events for other tiles are ignored, and new coordinates go to the overlay
                    // only, not to the model.
                    if(it.uuid == model.uuid){
                        tapContainer.coordinateX = it.tapX
                        tapContainer.coordinateY = it.tapY
                    }
                }
            }
        }
        else{
            card.removeAppWidgetHostView()
            card.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onExit(holder: WidgetHolder) {
        val card  = holder.itemView as WidgetCardView

        val tapContainer = card.findViewById<View>(
            tapContainerId)

        tapContainer?.let {
            card.removeView(it)
        }

        // The subscription is null when no card was selected, since unselected cards never
        // create a subscription.
        Disposables.disposeAll(subscription)
    }

    override fun matchesState(stateId: String): Boolean {
        return AdjustWidgetTapCoordinatesState.stateName == stateId
    }

    companion object {
        // view id of the tap coordinate overlay shown on the selected widget
        private var tapContainerId = 9999
    }

}
