/*
 * Edits a shortcut tile in a dialog that shows the settings screen alongside a live preview. After
 * the base class loads model and previewModel, onViewCreated sizes the window and builds a
 * ShortcutAdapter holder bound to previewModel at the tile's own pixel size. It centres that
 * holder in a RelativeLayout. refreshPreview rebinds the holder when a refresh event arrives.
 * createSaveCompletable copies the edited fields from previewModel into model, saving or deleting
 * image files as needed.
 */
package com.dramerix.firelauncher.screens.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.aft.launcher.R
import com.dramerix.firelauncher.glide.LauncherGlide
import com.dramerix.firelauncher.helpers.ImageFileHelper
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.room.entity.ShortcutTile
import com.dramerix.firelauncher.screens.backgroundcolor.ShortcutSettingsScreen
import com.dramerix.firelauncher.screens.backgroundcolor.ConfigureScreen
import com.dramerix.firelauncher.screens.launcher.cards2.ShortcutHolder
import com.dramerix.firelauncher.screens.launcher.cards2.ShortcutAdapter
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder
import io.reactivex.Completable
import java.io.File

class ShortcutConfigureDialog : ConfigureDialog() {

    private lateinit var container: RelativeLayout
    private lateinit var holder: ShortcutHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.decorateMessage("LC onCreate")
        super.onCreate(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = context!!
        val displayMetrics = ctx.resources.displayMetrics


        // The window takes 80% of the display width and 75% of its height; a 1920x1080 display
        // gives 1536x810.
        val widthPixels = (displayMetrics.widthPixels * 0.8).toInt()
        val heightPixels = (displayMetrics.heightPixels * 0.75).toInt()

        dialog!!.window!!.setLayout(widthPixels, heightPixels)
        loadWallpaperPreview()

        setTitle(R.string.dialog_configure_shortcut_title)
        showFragment(ConfigureScreen.createDialog<ShortcutSettingsScreen>(ShortcutSettingsScreen::class.java))
        loadWallpaperPreview()


        container = RelativeLayout(ctx).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )

            gravity = Gravity.CENTER
        }
        setContentView(container)


        ShortcutAdapter(2, ctx).let { adapter ->
            holder = adapter.createHolder(decorView() as ViewGroup).apply {
                renderer = adapter as Renderer<RendererViewHolder>
                // The holder shows the edited copy, so the preview reflects unsaved changes rather
                // than the stored tile.
                item = previewModel
                adapter.applyResourceVersion(this)
                ShortcutAdapter.bind(ctx, this)
                // Keeps D-pad focus from landing on the preview.
                itemView.isFocusable = false
                // Uses the size passed in the arguments, so the preview matches the tile's size on
                // the launcher.
                itemView.layoutParams = RelativeLayout.LayoutParams(viewWidth, viewHeight)
            }

        }

        container.addView(holder.itemView)

    }

    /**
     * Runs on the io thread chosen in the base show(), so the image file work here stays off the
     * main thread.
     */
    override fun createSaveCompletable() = Completable.create { e ->
        val updatedShortcut = previewModel as ShortcutTile
        val shortcut = model as ShortcutTile

        shortcut.layout = updatedShortcut.layout
        shortcut.showLabel = updatedShortcut.showLabel
        shortcut.title = updatedShortcut.title


        shortcut.showIcon = updatedShortcut.showIcon
        shortcut.iconSize = updatedShortcut.iconSize

        // For the icon, a null uri deletes the stored file and clears the field. A differing uri
        // is passed to saveImage with the old one, and the returned value is stored. An equal uri
        // is left alone.
        if (updatedShortcut.iconUri == null) {
            ImageFileHelper.deleteFile(shortcut.iconUri)
            shortcut.iconUri = null

        } else if (shortcut.iconUri != updatedShortcut.iconUri) {
            shortcut.iconUri = ImageFileHelper.saveImage(context!!, shortcut.iconUri, updatedShortcut.iconUri!!)
        }

        // The backgroundImage follows the same null, changed and unchanged rules as the icon.
        if (updatedShortcut.backgroundImage == null) {
            ImageFileHelper.deleteFile(shortcut.backgroundImage)
            shortcut.backgroundImage = null

        } else if (shortcut.backgroundImage != updatedShortcut.backgroundImage) {
            shortcut.backgroundImage = ImageFileHelper.saveImage(context!!, shortcut.backgroundImage, updatedShortcut.backgroundImage!!)
        }

        shortcut.background = updatedShortcut.background
        shortcut.backgroundColor = updatedShortcut.backgroundColor
        shortcut.showShadow = updatedShortcut.showShadow

        shortcut.showShortcutIcon = updatedShortcut.showShortcutIcon
        shortcut.borderRadius = updatedShortcut.borderRadius

        e.onComplete()
    }


    /**
     * Rebinds the holder whose item is previewModel. A refresh event that arrives before
     * onViewCreated would find holder uninitialised and throw.
     */
    override fun refreshPreview() {
        ShortcutAdapter.bind(context!!, holder)
    }

    /**
     * When filesDir/images/wallpaper-updated.png exists, shows it through Glide as the content,
     * unscaled and centred. Otherwise the content is left as it is.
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
