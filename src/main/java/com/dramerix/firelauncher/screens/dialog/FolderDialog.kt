/*
 * Shows a dialog for editing a folder tile, with a settings screen fragment beside a rendered
 * preview of previewModel. onViewCreated sizes the window, applies the wallpaper, sets the title
 * and fragment, then builds a folder holder from the folder adapter and binds it to previewModel;
 * refreshPreview rebinds that holder after edits. Saving is a deferred Completable that copies the
 * preview's fields onto model and reconciles its icon and background image files, without touching
 * the database itself.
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
import com.dramerix.firelauncher.room.entity.FolderTile
import com.dramerix.firelauncher.screens.backgroundcolor.ConfigureScreen
import com.dramerix.firelauncher.screens.backgroundcolor.FolderSettingsScreen
import com.dramerix.firelauncher.screens.launcher.cards.FolderTileAdapter
import com.dramerix.firelauncher.screens.launcher.cards.FolderHolder
import com.dramerix.tvsupport.widget.RecyclerView.Renderer
import com.dramerix.tvsupport.widget.RecyclerView.RendererViewHolder
import io.reactivex.Completable
import java.io.File

/** Configures a folder tile and shows a live preview of it. */
class FolderDialog : ConfigureDialog() {

    /**
     * Created in onViewCreated; refreshPreview fails with UninitializedPropertyAccessException if
     * called before that.
     */
    private lateinit var holder: FolderHolder
    private lateinit var container: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.logDebug("LC onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val displayMetrics = context!!.resources.displayMetrics
        // The window gets 80% of screen width and 75% of height, truncated; a 1280x720 screen
        // gives 1024x540.
        dialog!!.window!!.setLayout((displayMetrics.widthPixels * 0.8).toInt(), (displayMetrics.heightPixels * 0.75).toInt())
        applyWallpaper()
        setTitle(R.string.dialog_configure_folder_title)
        showFragment(ConfigureScreen.createDialog(FolderSettingsScreen::class.java))
        // Repeats the wallpaper step after the fragment is shown; it has an effect only when the
        // wallpaper file exists.
        applyWallpaper()
        container = RelativeLayout(context)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        container.layoutParams = layoutParams
        container.gravity = Gravity.CENTER
        // Set after both applyWallpaper calls, so the container is the last view assigned to
        // contentView.
        contentView = container

        val tileAdapter =
            FolderTileAdapter(2, context!!)
        val tileHolder = tileAdapter.createFolderHolder(contentContainer)
        // The cast checks only the Renderer type at runtime; its generic argument is erased.
        tileHolder.renderer = tileAdapter as Renderer<RendererViewHolder>
        holder = tileHolder
        // The preview shows previewModel, so edits are visible before saving.
        holder.item = previewModel
        tileAdapter.bindFolderTile(holder)
        FolderTileAdapter.bind(context!!, holder)
        // Prevents D-pad focus from moving onto the preview tile.
        holder.itemView.isFocusable = false
        holder.itemView.layoutParams = RelativeLayout.LayoutParams(viewWidth, viewHeight)
        container.addView(holder.itemView)
    }

    override fun createSaveCompletable(): Completable {
        // Runs only when subscribed, and edits model in place before signalling completion.
        return Completable.create { e ->
            val preview = previewModel as FolderTile
            val tile = model as FolderTile
            tile.layout = preview.layout
            tile.showLabel = preview.showLabel
            tile.title = preview.title
            tile.showIcon = preview.showIcon
            tile.iconSize = preview.iconSize
            // Null in the preview deletes the stored icon file and clears iconUri; a differing URI
            // is saved via saveImage and its returned URI kept; an equal URI is left alone.
            if (preview.iconUri == null) {
                ImageFileHelper.deleteFile(tile.iconUri)
                tile.iconUri = null
            } else if (tile.iconUri != preview.iconUri) {
                tile.iconUri = ImageFileHelper.saveImage(context!!, tile.iconUri, preview.iconUri!!)
            }
            // backgroundImage follows the iconUri rule: null deletes, changed saves.
            if (preview.backgroundImage == null) {
                ImageFileHelper.deleteFile(tile.backgroundImage)
                tile.backgroundImage = null
            } else if (tile.backgroundImage != preview.backgroundImage) {
                tile.backgroundImage = ImageFileHelper.saveImage(context!!, tile.backgroundImage, preview.backgroundImage!!)
            }
            // Non-image fields are copied straight across after the file handling.
            tile.background = preview.background
            tile.backgroundColor = preview.backgroundColor
            tile.showShadow = preview.showShadow
            tile.borderRadius = preview.borderRadius
            e.onComplete()
        }
    }

    /**
     * Refreshes the preview holder after an edit.
     */
    override fun refreshPreview() {
        // Rebinds the holder whose item is previewModel, set in onViewCreated.
        FolderTileAdapter.bind(context!!, holder)
    }

    private fun applyWallpaper() {
        // Builds the path filesDir/images and checks for wallpaper-updated.png there; no file
        // means no change to contentView.
        val path = context!!.filesDir.toString() + File.separator + "images"
        val file = File(path, "wallpaper-updated.png")
        if (file.exists()) {
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.CENTER
            // Glide fills the view asynchronously, and CENTER keeps the image unscaled and
            // centered.
            LauncherGlide.getRequestManager(imageView).load(file.absoluteFile).into(imageView)
            contentView = imageView
        }
    }
}
