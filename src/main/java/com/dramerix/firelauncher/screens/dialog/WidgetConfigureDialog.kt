/*
 * Edits a widget tile's background in a dialog with a live preview. onCreate takes the running app
 * widget view for the tile's appWidgetId out of its parent and remembers that parent.
 * onViewCreated sizes the window, shows the background settings screen and binds a WidgetAdapter
 * holder for previewModel at the tile's pixel size. When the save Completable finishes copying the
 * background settings into model, the widget view is moved back into the remembered parent on the
 * main thread. The view returns only once the save completes.
 */
package com.dramerix.firelauncher.screens.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.aft.launcher.R
import com.dramerix.firelauncher.WidgetViews
import com.dramerix.firelauncher.glide.LauncherGlide
import com.dramerix.firelauncher.helpers.ImageFileHelper
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.helpers.ViewUtils
import com.dramerix.firelauncher.room.entity.WidgetTile
import com.dramerix.firelauncher.screens.backgroundcolor.ConfigureTileBackgroundScreen
import com.dramerix.firelauncher.screens.backgroundcolor.ConfigureScreen
import com.dramerix.firelauncher.screens.launcher.widget.WidgetHolder
import com.dramerix.firelauncher.screens.launcher.widget.WidgetAdapter
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost
import com.dramerix.firelauncher.widget.appwidget.LauncherWidgetHostView
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import javax.inject.Inject
import toothpick.Toothpick

class WidgetConfigureDialog : ConfigureDialog() {
    /**
     * Injected in onCreate; onViewCreated throws if it is still null.
     */
    @Inject
    @JvmField
    var appWidgetHost: AppWidgetHost? = null

    private lateinit var container: RelativeLayout
    private lateinit var holder: WidgetHolder
    private lateinit var launcherAppWidgetHostView: LauncherWidgetHostView
    /**
     * Parent that the live widget view was detached from, kept so the save can put the view back.
     */
    private lateinit var origAppWidgetParent: ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.decorateMessage("LC onCreate")
        super.onCreate(savedInstanceState)

        // Injects this class's fields, such as appWidgetHost, from the scope that the base
        // onCreate opened and onDestroy closes.
        Toothpick.inject(this, Toothpick.openScopes(ConfigureDialog::class.java))

        // Needs model loaded by super.onCreate; an appWidgetId missing from WidgetViews makes the
        // cast throw.
        this.launcherAppWidgetHostView = (WidgetViews[(model as WidgetTile).appWidgetId] as LauncherWidgetHostView).also {
            this.origAppWidgetParent = ViewUtils.detachFromParent(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = context!!
        val displayMetrics = ctx.resources.displayMetrics


        // Same sizing as the shortcut dialog; for example, a 1280x720 display gives 1024x540.
        val widthPixels = (displayMetrics.widthPixels * 0.8).toInt()
        val heightPixels = (displayMetrics.heightPixels * 0.75).toInt()

        dialog!!.window!!.setLayout(widthPixels, heightPixels)

        loadWallpaperPreview()

        setTitle(R.string.dialog_configure_widget_title)
        showFragment(ConfigureScreen.createDialog<ConfigureTileBackgroundScreen>(ConfigureTileBackgroundScreen::class.java))

        loadWallpaperPreview()


        container = RelativeLayout(ctx).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )

            gravity = Gravity.CENTER
        }
        setContentView(container)


        WidgetAdapter(ctx).let { adapter ->
            holder = adapter.createHolder(decorView() as ViewGroup).apply {
                renderer = adapter as Renderer<RendererViewHolder>
                item = previewModel
                WidgetAdapter.applyLayout(this)
                // Binds the preview through the injected host.
                WidgetAdapter.bindWidget(ctx, appWidgetHost!!, this)
                itemView.isFocusable = false
                // Sized from the arguments, so the preview matches the tile's size on the
                // launcher.
                itemView.layoutParams = ViewGroup.LayoutParams(viewWidth, viewHeight)
            }
        }

        container.addView(holder.itemView)
    }

    /**
     * Only the background, colour and backgroundImage carry over to the stored widget tile.
     */
    override fun createSaveCompletable() = Completable.create { e ->
        val updatedWidget = previewModel as WidgetTile
        val widget = model as WidgetTile

        widget.background = updatedWidget.background
        widget.backgroundColor = updatedWidget.backgroundColor
        // A null backgroundImage deletes the stored file. A changed one is saved and its returned uri is
        // stored.
        if (updatedWidget.backgroundImage == null) {
            ImageFileHelper.deleteFile(widget.backgroundImage)
            widget.backgroundImage = null

        } else if (widget.backgroundImage != updatedWidget.backgroundImage) {
            widget.backgroundImage = ImageFileHelper.saveImage(context!!, widget.backgroundImage, updatedWidget.backgroundImage!!)
        }

        e.onComplete()

    }
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete {
            // Returns the live widget view to its original parent. This runs only when the save
            // completes, so a failed save leaves the view detached from that parent.
            ViewUtils.moveView(origAppWidgetParent, launcherAppWidgetHostView)
        }



    /**
     * Rebinds the holder built in onViewCreated with the current previewModel values after a
     * refresh event.
     */
    override fun refreshPreview() {
        WidgetAdapter.bindWidget(context!!, appWidgetHost, holder)
    }

    /**
     * Uses the same wallpaper lookup as the shortcut dialog: the content becomes the image only
     * when filesDir/images/wallpaper-updated.png exists.
     */
    private fun loadWallpaperPreview() {
        val ctx = context!!

        val bgPath = "${ctx.filesDir}${File.separator}images"
        val filename = "wallpaper-updated.png"
        val wallpaper = File(bgPath, filename)

        if (wallpaper.exists()) {
            setContentView(
                ImageView(ctx)
                    .apply {
                        scaleType = ImageView.ScaleType.CENTER

                        LauncherGlide.getRequestManager(this).load(wallpaper.absoluteFile).into(this)
                    }
            )
        }
    }

}
