/*
 * Shows a dialog for editing an application tile, with a settings screen fragment next to a
 * rendered preview of previewModel. onViewCreated sizes the window, applies the wallpaper, sets
 * the title and fragment, then builds an adapter holder bound to previewModel; refreshPreview
 * rebinds that holder after each edit. Saving is deferred into a Completable that copies the
 * preview's fields onto model and reconciles its icon and background image files; the Completable
 * itself does not write to the database.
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
import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.screens.backgroundcolor.ConfigureScreen
import com.dramerix.firelauncher.screens.backgroundcolor.AppTileSettingsScreen
import com.dramerix.firelauncher.screens.launcher.presenters.AppViewHolder
import com.dramerix.firelauncher.screens.launcher.presenters.ApplicationTileAdapter
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder
import io.reactivex.Completable
import java.io.File

/** Configures an application tile and shows a live preview of it. */
class ApplicationDialog : ConfigureDialog() {
    /**
     * Set in onViewCreated; refreshPreview reads it, so calling refreshPreview before the view
     * exists throws UninitializedPropertyAccessException.
     */
    private lateinit var holder: AppViewHolder
    private lateinit var container: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.logDebug("LC onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val displayMetrics = context!!.resources.displayMetrics
        // Sizes the window to 80% of screen width and 75% of height, truncated by toInt; a
        // 1920x1080 screen gives 1536x810.
        dialog!!.window!!.setLayout((displayMetrics.widthPixels * 0.8).toInt(), (displayMetrics.heightPixels * 0.75).toInt())
        applyWallpaper()
        setTitle(R.string.dialog_configure_application_title)
        showFragment(ConfigureScreen.createDialog(AppTileSettingsScreen::class.java))
        // Second wallpaper pass after the fragment is shown; like the first, it only sets
        // contentView when the wallpaper file exists.
        applyWallpaper()
        container = RelativeLayout(context)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        container.layoutParams = layoutParams
        container.gravity = Gravity.CENTER
        // Assigned after both applyWallpaper calls, so the container is the last view given to
        // contentView.
        contentView = container

        val tileAdapter =
                ApplicationTileAdapter(context!!)
        val tileHolder = tileAdapter.createTileHolder(contentContainer)
        // Only the Renderer type is checked at runtime; the generic argument is erased.
        tileHolder.renderer = tileAdapter as Renderer<RendererViewHolder>
        holder = tileHolder
        // Binds previewModel rather than model, so unsaved edits are what the preview shows.
        holder.item = previewModel
        tileAdapter.bindTile(holder)
        ApplicationTileAdapter.bind(context!!, holder)
        // Keeps focus from landing on the preview tile itself.
        holder.itemView.isFocusable = false
        holder.itemView.layoutParams = RelativeLayout.LayoutParams(viewWidth, viewHeight)
        container.addView(holder.itemView)
    }

    override fun createSaveCompletable(): Completable {
        // The body runs on each subscription, not when this method returns, and mutates model in
        // place.
        return Completable.create { e ->
            val preview = previewModel as AppTile
            val tile = model as AppTile
            tile.layout = preview.layout
            tile.showLabel = preview.showLabel
            tile.title = preview.title
            tile.showIcon = preview.showIcon
            tile.iconSize = preview.iconSize
            // A null preview URI deletes the tile's current file and clears the field; a different
            // URI goes through saveImage with the old and new URI and its result is stored; an
            // equal URI is left untouched.
            if (preview.iconUri == null) {
                ImageFileHelper.deleteFile(tile.iconUri)
                tile.iconUri = null
            } else if (tile.iconUri != preview.iconUri) {
                tile.iconUri = ImageFileHelper.saveImage(context!!, tile.iconUri, preview.iconUri!!)
            }
            // backgroundImage is handled the same way as iconUri: null deletes the file, a changed value saves
            // a new image.
            if (preview.backgroundImage == null) {
                ImageFileHelper.deleteFile(tile.backgroundImage)
                tile.backgroundImage = null
            } else if (tile.backgroundImage != preview.backgroundImage) {
                tile.backgroundImage = ImageFileHelper.saveImage(context!!, tile.backgroundImage, preview.backgroundImage!!)
            }
            // Plain fields are copied unchanged once the image files are settled.
            tile.background = preview.background
            tile.backgroundColor = preview.backgroundColor
            tile.showShadow = preview.showShadow
            tile.borderRadius = preview.borderRadius
            e.onComplete()
        }
    }

    /**
     * Rebinds the preview holder after an edit.
     */
    override fun refreshPreview() {
        // Uses the holder whose item was set to previewModel in onViewCreated.
        ApplicationTileAdapter.bind(context!!, holder)
    }

    private fun applyWallpaper() {
        // Looks for images/wallpaper-updated.png in the app's internal files directory; when it is
        // absent, contentView is left as it was.
        val path = context!!.filesDir.toString() + File.separator + "images"
        val file = File(path, "wallpaper-updated.png")
        if (file.exists()) {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER
            // Glide loads the file into the view asynchronously; CENTER shows it centered without
            // scaling.
            LauncherGlide.getRequestManager(imageView).load(file.absoluteFile).into(imageView)
            contentView = imageView
        }
    }
}
