package com.dramerix.firelauncher.screens.launcher.widget

import android.content.Context
import android.view.View

import com.aft.launcher.R
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost
import com.dramerix.firelauncher.widget.cardview.WidgetCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer.StateRenderer
import toothpick.Toothpick

/**
 * Widget renderer for every state with no renderer of its own. It clears the edit overlay and the
 * zoom, then binds the widget again.
 */
class WidgetFallbackPresenter(mContext: Context) : StateRenderer<WidgetHolder>(mContext) {

    /**
     * Starts null. WidgetFallbackPresenterInjector sets it through the property setter.
     */
    var widgetHost: AppWidgetHost? = null

    init {
        // Injection still runs although no field is annotated, so the SectionsFragment scope must
        // be open.
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment::class.java))
    }

    override fun onEnter(holder: WidgetHolder) {
        val card  = holder.itemView as WidgetCardView

        card.setOverlayEnabled(false)
        // Zoom 0 here, whereas the default-state renderer uses 0.15.
        card.zoomFactor = 0f
        // The height-edit overlay left by WidgetHeightPresenter is removed when returning to the
        // default state.
        val scaleContainer = card.findViewById<View>(R.id.edit_sate_container)
        scaleContainer?.let {
            card.removeView(it)
        }
        // Binding is skipped when widgetHost is null, which is its default until set.
        WidgetAdapter.bindWidget(context, widgetHost, holder)
    }

    override fun onExit(holder: WidgetHolder) {}

    override fun matchesState(stateId: String): Boolean {
        // Matches every state id, so this renderer acts as the fallback.
        return true
    }

}
