/*
 * Draws application tiles as renderer type 1. The adapter inflates item_launcher_application into
 * an AppViewHolder, and its own bind only applies the height; the static bind sets everything else
 * from the AppTile held as the holder's item. LEANBACK tiles show just the activity banner. Other
 * layouts set the background, label and icon, falling back to the activity's own label and icon.
 * Image-load callbacks pass the tile to persistTile, which refreshes it and writes it back to the
 * database.
 */
package com.dramerix.firelauncher.screens.launcher.presenters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.util.TypedValue
import androidx.core.widget.TextViewCompat
import com.aft.launcher.R
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dramerix.firelauncher.glide.LauncherGlide
import com.dramerix.firelauncher.helpers.TileHelper
import com.dramerix.firelauncher.room.database.LauncherDatabase
import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.room.entity.ListTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.widget.cardview.ApplicationCardView
import com.dramerix.firelauncher.widget.cardview.BaseCardView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder
import com.dramerix.tvsupport.widget.RecyclerView.Scalable

internal class ApplicationTileAdapter(context: Context) : Renderer<AppViewHolder>(1, context) {

    override fun onCreateViewHolder(parent: ViewGroup): AppViewHolder {
        return createTileHolder(parent)
    }

    override fun onBind(viewHolder: AppViewHolder) {
        bindTile(viewHolder)
    }

    override fun onRecycle(holder: AppViewHolder) {}

    override fun onDetach(holder: AppViewHolder) {}

    fun createTileHolder(parent: ViewGroup): AppViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_launcher_application, parent, false)
        return AppViewHolder(view)
    }

    /**
     * Casts assume the holder carries an AppTile and was inflated as an
     * ApplicationCardView; any other item type throws ClassCastException.
     */
    fun bindTile(holder: AppViewHolder) {
        val baseTile = holder.item as AppTile
        val cardView = holder.itemView as ApplicationCardView
        // The tile's height is applied only when the card sizes itself from its height.
        if (cardView.ratioDatumMode == Scalable.RatioDatumMode.HEIGHT) {
            cardView.setHeight(baseTile.height)
        }
    }

    companion object {

        @JvmStatic
        fun bind(context: Context, holder: AppViewHolder) {
            val cardView = holder.itemView as ApplicationCardView
            val baseTile = holder.item as AppTile

            // Layout comes first. Its else branch hides title and icon, and the LEANBACK branch
            // hides them again; other layouts get their final visibility from the showLabel and
            // showIcon checks.
            applyLayout(context, holder, baseTile.layout)

            cardView.setResourceVersion(baseTile.resourceVersion)
            cardView.setRadius(baseTile.borderRadius)

            if (baseTile.layout == ListTile.Layout.LEANBACK) {
                // The callback refreshes the stored tile when the banner is loaded
                cardView.loadImageWithCallback(baseTile.activityBanner) {
                    persistTile(context, baseTile)
                    false
                }
                // In LEANBACK the banner replaces label and icon, so background, showLabel,
                // showIcon and iconSize are not applied.
                holder.titleView.visibility = View.GONE
                holder.iconView.visibility = View.GONE
            } else {
                if (baseTile.background == Tile.Background.SOLID_COLOR) {
                    cardView.setBackgroundColor(baseTile.backgroundColor)
                }

                if (baseTile.background == Tile.Background.IMAGE) {
                    BaseCardView.loadImage(cardView, baseTile.backgroundImage)
                }

                if (baseTile.showLabel) {
                    holder.titleView.visibility = View.VISIBLE
                    // A null title falls back to the activity label. An empty title is not null,
                    // so it is shown as it is.
                    holder.titleView.text = if (baseTile.title == null) baseTile.activityLabel else baseTile.title
                } else {
                    holder.titleView.visibility = View.GONE
                }

                if (baseTile.showIcon) {
                    holder.iconView.visibility = View.VISIBLE

                    val requestManager = LauncherGlide.getRequestManager(holder.iconView)
                    // A custom iconUri takes priority, and the activity icon is used only when
                    // iconUri is null.
                    val uri = if (baseTile.iconUri == null) baseTile.activityIcon else baseTile.iconUri

                    requestManager.loadString(uri).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .addListener(object : RequestListener<Drawable> {
                                // Returning false lets Glide go on with its normal failure
                                // handling on the target after the tile has been refreshed.
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                    // A failed icon load refreshes the stored tile
                                    persistTile(context, baseTile)
                                    return false
                                }

                                // Returning false lets Glide set the loaded drawable on the icon
                                // view itself.
                                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                    return false
                                }
                            })
                            .into(holder.iconView)

                    // iconSize 100 gives full scale and 75 gives 0.75. Scale affects only drawing,
                    // not the layout space.
                    holder.iconView.scaleX = baseTile.iconSize / 100f
                    holder.iconView.scaleY = baseTile.iconSize / 100f
                } else {
                    holder.iconView.visibility = View.GONE
                }
            }

            cardView.setShadowEnabled(baseTile.showShadow)
        }

        /**
         * Needs a database instance: if getDatabase returns null, nothing is refreshed or saved.
         * refreshTile runs first on the same tile object, so whatever it changes is part of the
         * update. subscribe() starts the asynchronous write, and nothing waits for its result.
         */
        fun persistTile(context: Context, tile: AppTile) {
            val database = LauncherDatabase.getDatabase(context) ?: return
            val tileDao = database.getTileDao()

            TileHelper.refreshTile(context, tile, true)
            tileDao.updateTileAsync(tile).subscribe()
        }

        private fun applyLayout(context: Context, holder: AppViewHolder, layout: ListTile.Layout) {
            when (layout) {
                ListTile.Layout.VERTICAL -> {
                    holder.rootLayout.orientation = LinearLayout.VERTICAL

                    // Weights 75 and 35 give the icon 75/110 of the height, about 68 percent, and
                    // the title about 32 percent.
                    holder.iconView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 75f)
                    holder.titleView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 35f)
                    holder.titleView.isSingleLine = true
                    holder.titleView.maxLines = 1
                    holder.titleView.gravity = Gravity.CENTER
                    holder.titleView.setPadding(0, 0, 0, 0)

                    // The title auto-sizes in 1-pixel steps between _1sdp and _16sdp.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.titleView, context.resources.getDimensionPixelSize(R.dimen._1sdp), context.resources.getDimensionPixelSize(R.dimen._16sdp), 1, TypedValue.COMPLEX_UNIT_PX)
                }
                ListTile.Layout.HORIZONTAL -> {
                    holder.rootLayout.orientation = LinearLayout.HORIZONTAL

                    // Weights 40 and 60 give the icon 40 percent of the width and the title 60
                    // percent. The title is left-aligned on up to two lines inside _4sdp padding.
                    holder.iconView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 40f)
                    holder.titleView.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 60f)
                    holder.titleView.maxLines = 2
                    holder.titleView.isSingleLine = false
                    holder.titleView.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT

                    val padding = context.resources.getDimensionPixelSize(R.dimen._4sdp)
                    holder.titleView.setPadding(padding, padding, padding, padding)

                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.titleView, context.resources.getDimensionPixelSize(R.dimen._1sdp), context.resources.getDimensionPixelSize(R.dimen._10sdp), 1, TypedValue.COMPLEX_UNIT_PX)
                }
                else -> {
                    // Other layouts, LEANBACK included, keep the orientation and layout params the
                    // views already have.
                    holder.titleView.visibility = View.GONE
                    holder.iconView.visibility = View.GONE
                    holder.titleView.setPadding(0, 0, 0, 0)
                }
            }
        }
    }
}
