/*
 * Base renderer for widget tiles: it inflates the card layout and, on bind, only sizes the card
 * from the tile height. Its companion helpers are shared with the state presenters. applyLayout
 * sets the height, and bindWidget attaches the app widget host view and applies the tile's scale
 * and background. After binding, the host view is cached on the tile, so later binds of the same
 * tile reuse it instead of binding again.
 */
package com.dramerix.firelauncher.screens.launcher.widget

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.helpers.WidgetBinder
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.room.entity.WidgetTile
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost
import com.dramerix.firelauncher.widget.appwidget.LauncherWidgetHostView
import com.dramerix.firelauncher.widget.cardview.BaseCardView
import com.dramerix.firelauncher.widget.cardview.WidgetCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import com.dramerix.tvsupport.widget.RecyclerView.Scalable.RatioDatumMode

class WidgetAdapter(context: Context) : Renderer<WidgetHolder>(2, context) {

    override fun onCreateViewHolder(parent: ViewGroup): WidgetHolder {
        return createHolder(parent)
    }

    override fun onBind(holder: WidgetHolder) {
        applyLayout(holder)
    }

    override fun onRecycle(holder: WidgetHolder) {
    }

    override fun onDetach(holder: WidgetHolder) {
    }

    fun createHolder(parent: ViewGroup) : WidgetHolder {
        // attachToRoot is false: the parent only supplies layout params, and the list adds the
        // view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_launcher_widget, parent, false)
        return WidgetHolder(view)
    }

    companion object {

        fun applyLayout(holder: WidgetHolder){
            val card  = holder.itemView as WidgetCardView
            val model: Tile = holder.item as WidgetTile

            // resourceVersion is used as the resource version so a tile recreated with new data is told
            // apart.
            card.setResourceVersion(model.resourceVersion)
            // A WIDTH card is switched to NONE first, so the NONE check below also matches it;
            // each of the three modes ends with the card height set to model.height.
            if(card.ratioDatumMode == RatioDatumMode.WIDTH){
                card.ratioDatumMode = RatioDatumMode.NONE
                card.setHeight(model.height)
            }
            if(card.ratioDatumMode == RatioDatumMode.NONE)
                card.setHeight(model.height)
            if(card.ratioDatumMode == RatioDatumMode.HEIGHT)
                card.setHeight(model.height)
        }

        fun bindWidget(context: Context, host: AppWidgetHost?, holder: WidgetHolder) {
            // Without a host, nothing on the card changes.
            if (host == null)
                return
            val card = holder.itemView as WidgetCardView
            val tile = holder.item as WidgetTile

            card.setRadius(10)
            Logger.logDebug(tile.toString())
            // A tile with appWidgetId 0 is shown as an empty card, with no host view, a
            // transparent background and the overlay on.
            if (tile.appWidgetId == 0) {
                card.setBackgroundColor(Color.TRANSPARENT)
                card.removeAppWidgetHostView()
                card.setOverlayEnabled(true)
            }
            if (tile.appWidgetId != 0) {
                card.setOverlayEnabled(false)
                var hostView: LauncherWidgetHostView? = tile.widget
                // A failed bind stores null back on the tile, so the next bind tries again.
                if(hostView == null) {
                    hostView = WidgetBinder.bind(context, host, tile.appWidgetId)
                    tile.widget = hostView
                }
                if (hostView != null) {
                    card.setAppWidgetHostView(hostView)
                    // A host view that shows its error view keeps its default scale and gets no
                    // tile background.
                    if (!hostView.hasErrorView()) {
                        card.setAppWidgetHostViewScale(tile.scale)
                        if (tile.background == Tile.Background.SOLID_COLOR) {
                            card.setBackgroundColor(tile.backgroundColor)
                        }
                        if (tile.background == Tile.Background.IMAGE) {
                            BaseCardView.loadImage(card, tile.backgroundImage)
                        }
                    }
                }
            }
        }
    }

}
