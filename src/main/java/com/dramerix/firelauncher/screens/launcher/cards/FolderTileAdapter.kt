/*
 * Draws folder tiles in a renderer-based list. The adapter inflates item_launcher_folder into a
 * FolderHolder, and its own bind only applies the resource version and, in height-ratio mode, the
 * height. The full look comes from the static bind, which the card state renderers call when a
 * state is entered. It applies the layout, then radius, background, label, icon and shadow, all
 * read from the FolderTile held as the holder's item.
 */
package com.dramerix.firelauncher.screens.launcher.cards

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.util.TypedValue
import androidx.core.widget.TextViewCompat
import com.aft.launcher.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dramerix.firelauncher.glide.LauncherGlide
import com.dramerix.firelauncher.room.entity.ListTile
import com.dramerix.firelauncher.room.entity.FolderTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.widget.cardview.ApplicationCardView
import com.dramerix.firelauncher.widget.cardview.BaseCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder
import com.dramerix.tvsupport.widget.RecyclerView.Scalable

internal class FolderTileAdapter(rendererType: Int, context: Context) : Renderer<FolderHolder>(rendererType, context) {

    override fun onCreateViewHolder(parent: ViewGroup): FolderHolder {
        return createFolderHolder(parent)
    }

    override fun onBind(holder: FolderHolder) {
        bindFolderTile(holder)
    }

    override fun onRecycle(holder: FolderHolder) {}

    override fun onDetach(holder: FolderHolder) {}

    fun createFolderHolder(parent: ViewGroup): FolderHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_launcher_folder, parent, false)
        return FolderHolder(view)
    }

    /**
     * Both casts require the holder's item to be a FolderTile and its view an ApplicationCardView;
     * anything else throws ClassCastException.
     */
    fun bindFolderTile(holder: FolderHolder) {
        val baseTile = holder.item as FolderTile
        val cardView = holder.itemView as ApplicationCardView

        cardView.setResourceVersion(baseTile.resourceVersion)
        // The tile's height is pushed only when the card sizes itself from its height; in other
        // ratio modes it is not applied here.
        if (cardView.ratioDatumMode == Scalable.RatioDatumMode.HEIGHT) {
            cardView.setHeight(baseTile.height)
        }
    }

    companion object {

        @JvmStatic
        fun bind(context: Context, holder: FolderHolder) {
            val cardView = holder.itemView as ApplicationCardView
            val baseTile = holder.item as FolderTile

            // Layout runs first because it rewrites the title and icon layout params. The
            // showLabel and showIcon checks below then decide the final visibility of both views.
            applyLayout(context, holder, baseTile.layout)

            cardView.setRadius(baseTile.borderRadius)

            // Background kinds other than SOLID_COLOR and IMAGE leave the card's background
            // unchanged here.
            if (baseTile.background == Tile.Background.SOLID_COLOR) {
                cardView.setBackgroundColor(baseTile.backgroundColor)
            }

            if (baseTile.background == Tile.Background.IMAGE) {
                BaseCardView.loadImage(cardView, baseTile.backgroundImage)
            }

            if (baseTile.showLabel) {
                holder.title.visibility = View.VISIBLE
                holder.title.text = if (baseTile.showLabel) baseTile.title else null
            } else {
                holder.title.visibility = View.GONE
            }

            // With showIcon on, a null iconUri shows the built-in folder drawable. Otherwise Glide
            // loads the URI string, caches the decoded resource on disk and requests it at 320 by
            // 180 pixels.
            if (baseTile.showIcon) {
                val iconUri = baseTile.iconUri
                if (iconUri == null) {
                    holder.icon.visibility = View.VISIBLE
                    holder.icon.setImageResource(R.drawable.ic_type_folder_big)
                } else {
                    holder.icon.visibility = View.VISIBLE
                    LauncherGlide.getRequestManager(cardView)
                            .loadString(iconUri)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .override(320, 180)
                            .into(holder.icon)
                }

                // iconSize is read as a percentage: 100 keeps full scale and 50 gives 0.5 on both
                // axes. Scale changes only drawing, not the space the view takes in layout.
                holder.icon.scaleX = baseTile.iconSize / 100f
                holder.icon.scaleY = baseTile.iconSize / 100f
            } else {
                holder.icon.visibility = View.GONE
            }

            cardView.setShadowEnabled(baseTile.showShadow)
        }

        private fun applyLayout(context: Context, holder: FolderHolder, layout: ListTile.Layout) {
            when (layout) {

                ListTile.Layout.VERTICAL -> {
                    holder.layout.orientation = LinearLayout.VERTICAL

                    // With a zero height and weights, the vertical LinearLayout splits its height
                    // by weight. Weights 80 and 30 give the icon 80/110, about 73 percent, and the
                    // title about 27 percent.
                    holder.icon.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 80f)
                    holder.title.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 30f)
                    holder.title.isSingleLine = true
                    holder.title.gravity = Gravity.CENTER
                    holder.title.setPadding(0, 0, 0, 0)

                    // Title text auto-sizes in 1-pixel steps between the _1sdp and _16sdp
                    // dimensions so the label fits its row.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.title, context.resources.getDimensionPixelSize(R.dimen._1sdp), context.resources.getDimensionPixelSize(R.dimen._16sdp), 1, TypedValue.COMPLEX_UNIT_PX)
                }
                ListTile.Layout.HORIZONTAL -> {
                    holder.layout.orientation = LinearLayout.HORIZONTAL

                    // Side by side, weights 40 and 80 give the icon one third of the width and the
                    // title two thirds.
                    holder.icon.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 40f)
                    holder.title.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 80f)
                    holder.title.maxLines = 2
                    holder.title.isSingleLine = false
                    holder.title.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT

                    // A _4sdp padding on every side keeps the left-aligned, two-line title off the
                    // card edges, and auto-size is capped lower, at _10sdp.
                    val padding = context.resources.getDimensionPixelSize(R.dimen._4sdp)
                    holder.title.setPadding(padding, padding, padding, padding)

                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.title, context.resources.getDimensionPixelSize(R.dimen._1sdp), context.resources.getDimensionPixelSize(R.dimen._10sdp), 1, TypedValue.COMPLEX_UNIT_PX)
                }
                else -> {
                    holder.title.visibility = View.GONE
                    holder.icon.visibility = View.GONE
                    holder.title.setPadding(0, 0, 0, 0)
                }
            }
        }
    }
}
