/*
 * Creates and binds cards for ShortcutTile items. The adapter inflates item_launcher_shortcut into
 * a ShortcutHolder. On bind it applies only the tile's resource version and, in height ratio mode,
 * the tile's height. The card's content (layout, corners, background, label, icon, badge and
 * shadow) is applied by the ShortcutBinder companion, which the state delegates call when a card
 * enters a state. Both paths cast holder.item to ShortcutTile and itemView to ApplicationCardView,
 * so any other item or view type fails with a ClassCastException.
 */
package com.dramerix.firelauncher.screens.launcher.cards2

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.util.TypedValue
import androidx.core.widget.TextViewCompat
import com.aft.launcher.R
import com.dramerix.firelauncher.glide.LauncherGlide
import com.dramerix.firelauncher.room.entity.ListTile
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dramerix.firelauncher.room.entity.ShortcutTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.widget.cardview.ApplicationCardView
import com.dramerix.firelauncher.widget.cardview.BaseCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder
import com.dramerix.tvsupport.widget.RecyclerView.Scalable

class ShortcutAdapter(type: Int, context: Context) : Renderer<ShortcutHolder>(type, context) {

    override fun onCreateViewHolder(group: ViewGroup): ShortcutHolder {
        return createHolder(group)
    }

    override fun onBind(holder: ShortcutHolder) {
        applyResourceVersion(holder)
    }

    override fun onRecycle(holder: ShortcutHolder) {
    }

    override fun onDetach(holder: ShortcutHolder) {
    }

    /**
     * Called from onBind. The height is copied from the tile only when the card sizes by height;
     * other ratio modes keep the card's own height.
     */
    fun applyResourceVersion(holder: ShortcutHolder) {
        val tile = holder.item as ShortcutTile

        // Apply resource version
        val view = holder.itemView as ApplicationCardView
        // The tile's resource version tells a recreated card apart.
        view.setResourceVersion(tile.resourceVersion)
        if (view.ratioDatumMode == Scalable.RatioDatumMode.HEIGHT) {
            view.setHeight(tile.height)
        }
    }

    fun createHolder(group: ViewGroup): ShortcutHolder {
        // attachToRoot is false so the RecyclerView adds the view itself; group only supplies the
        // layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.item_launcher_shortcut, group, false)
        return ShortcutHolder(view)
    }

    companion object ShortcutBinder {
        /**
         * Label, icon and badge visibility are set in both branches, so a reused holder does not
         * keep them from an earlier tile. The background is changed only for SOLID_COLOR or IMAGE;
         * any other mode leaves it as it was.
         */
        fun bind(context: Context, holder: ShortcutHolder) {
            val view = holder.itemView as ApplicationCardView
            val tile = holder.item as ShortcutTile

            // Set layout
            applyLayout(context, holder, tile.layout)

            // Radius (corner rounding)
            view.setRadius(tile.borderRadius)

            // Solid color background
            if (tile.background == Tile.Background.SOLID_COLOR) {
                view.setBackgroundColor(tile.backgroundColor)
            }

            // Image background
            if (tile.background == Tile.Background.IMAGE) {
                BaseCardView.loadImage(view, tile.backgroundImage)
            }

            // Label
            if (tile.showLabel) {
                holder.title.visibility = View.VISIBLE
                // Falls back to the shortcutTitle when the tile has no title.
                holder.title.text = tile.title ?: tile.shortcutTitle
            } else {
                holder.title.visibility = View.GONE
            }

            // Icon
            if (tile.showIcon) {
                holder.icon.visibility = View.VISIBLE
                // Prefers the local iconUri over the remote shortcutIcon. Decoding is capped at 320x180
                // whatever the view size.
                LauncherGlide.getRequestManager(view)
                        .load(tile.iconUri ?: tile.shortcutIcon)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .override(320, 180)
                        .into(holder.icon)

                // iconSize is a percentage: 100 keeps the icon's laid-out size and 50 halves it.
                // Scaling changes only how the view is drawn, not its layout.
                holder.icon.scaleX = tile.iconSize / 100f
                holder.icon.scaleY = tile.iconSize / 100f
            } else {
                holder.icon.visibility = View.GONE
            }

            // Badge
            if (tile.showShortcutIcon) {
                holder.shortcutBadge.visibility = View.VISIBLE
            } else {
                holder.shortcutBadge.visibility = View.GONE
            }

            // Shadow
            view.setShadowEnabled(tile.showShadow)
        }

        /**
         * Weights are relative within the container. In VERTICAL the icon gets 80/110 of the
         * height and the title 30/110. In HORIZONTAL the icon gets 40/120 of the width and the
         * title 80/120. The title autosizes in 1px steps from _1sdp up to _16sdp or _10sdp. Any
         * other layout hides both views, but bind sets their visibility afterwards, so showLabel
         * and showIcon can show them again.
         */
        private fun applyLayout(context: Context, holder: ShortcutHolder, layout: ListTile.Layout) {
            when (layout) {
                ListTile.Layout.VERTICAL -> {
                    holder.container.orientation = LinearLayout.VERTICAL
                    holder.icon.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 80f)
                    holder.title.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 30f)
                    holder.title.setSingleLine(true)
                    holder.title.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    holder.title.setPadding(0, 0, 0, 0)
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.title,
                            context.resources.getDimensionPixelSize(R.dimen._1sdp),
                            context.resources.getDimensionPixelSize(R.dimen._16sdp), 1, TypedValue.COMPLEX_UNIT_PX)
                }
                ListTile.Layout.HORIZONTAL -> {
                    holder.container.orientation = LinearLayout.HORIZONTAL
                    holder.icon.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 40f)
                    holder.title.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 80f)
                    holder.title.maxLines = 2
                    holder.title.setSingleLine(false)
                    holder.title.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                    // Only the horizontal layout pads the title. The other branches set the
                    // padding to zero, so switching layouts on a reused holder clears it.
                    val padding = context.resources.getDimensionPixelSize(R.dimen._4sdp)
                    holder.title.setPadding(padding, padding, padding, padding)
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.title,
                            context.resources.getDimensionPixelSize(R.dimen._1sdp),
                            context.resources.getDimensionPixelSize(R.dimen._10sdp), 1, TypedValue.COMPLEX_UNIT_PX)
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
