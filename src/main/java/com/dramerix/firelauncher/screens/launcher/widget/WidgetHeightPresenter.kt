/*
 * Draws every widget card while the section adjust state is on, stripping its hosted widget and
 * adding a height-edit overlay behind its content. Each entered card subscribes to
 * WidgetHeightChanged and resizes on every event. A WIDTH-datum card changes its own height, a
 * HEIGHT-datum card changes its parent's, and a NONE card ignores the event. All subscriptions sit
 * in one list that onExit releases together.
 */
package com.dramerix.firelauncher.screens.launcher.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.aft.launcher.R
import com.dramerix.firelauncher.rx.Disposables
import com.dramerix.firelauncher.rx.RxBus
import com.dramerix.firelauncher.screens.launcher.fragment.adjustevents.WidgetHeightChanged
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustWidgetSectionState
import com.dramerix.firelauncher.widget.cardview.WidgetCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer.StateRenderer
import com.dramerix.tvsupport.widget.RecyclerView.Scalable.RatioDatumMode
import io.reactivex.disposables.Disposable

class WidgetHeightPresenter(mContext: Context): StateRenderer<WidgetHolder>(mContext) {

    /**
     * Shared by all cards; each onEnter call adds one subscription to it.
     */
    private val subscriptions = ArrayList<Disposable>()

    override fun onEnter(holder: WidgetHolder) {
        val card  = holder.itemView as WidgetCardView

        card.setOverlayEnabled(false)
        card.zoomFactor = 0f
        card.removeAppWidgetHostView()
        card.setBackgroundColor(Color.TRANSPARENT)
        if(card.findViewById<View>(R.id.edit_sate_container) == null){
            val scaleContainer = RelativeLayout(context)
            scaleContainer.layoutParams = ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            scaleContainer.setBackgroundResource(R.drawable.background_adjust_widget_height)
            scaleContainer.id = R.id.edit_sate_container
            // Index 0 makes the overlay the first child, so it is drawn beneath the card's other
            // content.
            card.addView(scaleContainer, 0)
        }
        // WidgetHeightChanged.height is taken in pixels for every card in this state, not only a
        // selected one.
        subscriptions += RxBus.getInstance().subscribe(WidgetHeightChanged::class.java) {
            // Reassigning layoutParams requests a new layout; an event with height 300 sets this
            // card's height to 300.
            if(card.ratioDatumMode == RatioDatumMode.WIDTH){
                val params = card.layoutParams
                params.height = it.height
                card.layoutParams = params
            }
            if(card.ratioDatumMode == RatioDatumMode.HEIGHT){
                // With no ViewGroup parent the params are null, and the event changes nothing.
                val params = (card.parent as? ViewGroup)?.layoutParams
                params?.height = it.height
                (card.parent as? ViewGroup)?.layoutParams = params
            }
        }
    }

    override fun onExit(holder: WidgetHolder) {
        val card  = holder.itemView as WidgetCardView

        val scaleContainer = card.findViewById<View>(
            R.id.edit_sate_container)

        scaleContainer?.let {
            card.removeView(it)
        }

        // This disposes the subscriptions of every card, so onExit before onEnter
        // does not throw here.
        Disposables.dispose(subscriptions)
    }

    override fun matchesState(stateId: String): Boolean {
        return AdjustWidgetSectionState.stateName == stateId
    }
}
