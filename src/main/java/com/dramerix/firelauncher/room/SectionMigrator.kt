/*
 * Converts launcher data kept in an older Paper store into Room rows, as one Completable chain
 * that runs on the IO scheduler. The chain runs its steps in order. Sections and their items
 * become Page and Tile rows, one setting is copied, images are copied from the cache directory to
 * the files directory, and Glide's disk cache is cleared. A marker file is then written on success
 * or on failure. The nested step classes each hold the migrator and use its context, its two
 * lateinit DAOs and its private builders, which insert each Page before the tiles that take its
 * uuid.
 */
package com.dramerix.firelauncher.room

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.bumptech.glide.Glide
import com.dramerix.firelauncher.helpers.Logger
import com.dramerix.firelauncher.helpers.ShortcutLauncher
import com.dramerix.firelauncher.helpers.TileHelper
import com.dramerix.firelauncher.room.dao.BaseSettingDao
import com.dramerix.firelauncher.room.dao.TileManager
import com.dramerix.firelauncher.room.database.LauncherDatabase
import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.room.entity.ListTile
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.room.entity.FolderTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.room.entity.ShortcutTile
import com.dramerix.firelauncher.room.entity.WidgetTile
import com.dramerix.firelauncher.screens.launcher.item.ApplicationLauncherBaseItemDisplayMode
import com.dramerix.firelauncher.screens.launcher.item.ApplicationLauncherSectionBaseItemModel
import com.dramerix.firelauncher.screens.launcher.item.LauncherItemBackground
import com.dramerix.firelauncher.screens.launcher.item.LauncherItemModel
import com.dramerix.firelauncher.screens.launcher.item.LauncherItemVisibility
import com.dramerix.firelauncher.screens.launcher.item.application.ApplicationLauncherItemModel
import com.dramerix.firelauncher.screens.launcher.item.folder.FolderLauncherItemModel
import com.dramerix.firelauncher.screens.launcher.item.shortcut.ShortcutLauncherItemModel
import com.dramerix.firelauncher.screens.launcher.item.widget.WidgetLauncherItemModel
import com.dramerix.firelauncher.sections.ApplicationLauncherSection
import com.dramerix.firelauncher.sections.LauncherSection
import com.dramerix.firelauncher.sections.WidgetLauncherSection
import com.dramerix.firelauncher.storage.SectionStates
import io.paperdb.Paper
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import java.util.concurrent.Callable

class SectionMigrator(val context: Context) {

    /**
     * Assigned in migrate before the chain is built; the step classes and save helpers read these
     * fields, so none of them may run unless migrate got past its marker check.
     */
    lateinit var sectionStore: TileManager
    lateinit var settingsStore: BaseSettingDao

    /**
     * The result is dereferenced with !! in migrate, so a null database throws there before any
     * Completable is returned.
     */
    val database = LauncherDatabase.getDatabase(context)

    /**
     * Moves the V15 Paper storage into Room once: the marker file that the last step writes keeps
     * later starts from migrating again, also after an error.
     */
    fun migrate(): Completable {
        // The marker's content is never read: a DONE file and an ERROR file both return an already
        // completed Completable, and the DAOs stay unassigned on that path.
        if (File(context.filesDir.toString() + "/room.migration.complete").exists()) return Completable.complete()
        sectionStore = database!!.getTileDao()
        settingsStore = database.getSettingDao()
        // create and fromCallable defer all work until subscription, and andThen starts each step
        // only after the previous one completes. An error in any step skips the remaining steps
        // and reaches doOnError. subscribeOn moves the subscription, and so every step, onto
        // Schedulers.io().
        return Completable.create(SectionsMigrationSource(this))
            .andThen(Completable.create(SettingsMigrationSource(this)))
            .andThen(Completable.fromCallable(ImageMigrationTask(this)))
            .andThen(Completable.fromCallable(GlideCacheClearTask(this)))
            .doOnComplete(MigrationCompleteMarker(this))
            .doOnError(MigrationErrorHandler(this))
            .subscribeOn(Schedulers.io())
    }

    /**
     * Writes the error marker file
     */
    class MigrationErrorHandler(private val migrator: SectionMigrator) : Consumer<Throwable> {
        /**
         * Uses the same path as a successful run, so the file's presence alone prevents a retry;
         * the text holds a millisecond timestamp and the error's toString.
         */
        override fun accept(error: Throwable) {
            Logger.logDebug("V15 data loading error", error)
            val newFile = File(migrator.context.filesDir.toString() + "/room.migration.complete")
            newFile.writeText("ERROR: ${Date().time}\n$error")
        }
    }

    /**
     * Writes the completion marker file
     */
    class MigrationCompleteMarker(private val migrator: SectionMigrator) : Action {
        override fun run() {
            val newFile = File(migrator.context.filesDir.toString() + "/room.migration.complete")
            // writeText replaces any earlier content at this path.
            newFile.writeText("DONE: ${Date().time}")
        }
    }

    /**
     * Clears Glide's disk cache
     */
    class GlideCacheClearTask(private val migrator: SectionMigrator) : Callable<Unit> {
        override fun call() {
            // clearDiskCache must not run on the main thread; here it runs inside the chain
            // subscribed on the IO scheduler.
            Glide.get(migrator.context).clearDiskCache()
        }
    }

    /**
     * Migrate old image cache from Caches directory to Files directory
     */
    class ImageMigrationTask(private val migrator: SectionMigrator) : Callable<Unit?> {
        override fun call(): Unit? {
            val oldLocation = File(migrator.context.cacheDir.toString() + "/images")
            val newLocation = File(migrator.context.filesDir.toString() + "/images")
            // listFiles returns null when the old directory is missing or unreadable, and then
            // nothing is copied.
            val sources = oldLocation.listFiles()
            sources?.forEach {
                if (it.isFile) {
                    // Files whose names start with icon or banner are not copied; every other file
                    // keeps its name in the new directory.
                    if (!it.name.startsWith("icon") && !it.name.startsWith("banner"))
                        // copyTo creates missing parent directories, but it throws if the target
                        // already exists because overwrite is false, and that exception fails the
                        // chain.
                        it.copyTo(File(newLocation.absolutePath + "/" + it.name))
                }
            }
            // Yields Unit when a listing existed and null otherwise; Completable.fromCallable
            // ignores the value either way.
            return sources?.let { }
        }
    }

    /**
     * Migrate Sections
     */
    class SectionsMigrationSource(private val migrator: SectionMigrator) : CompletableOnSubscribe {
        override fun subscribe(emitter: CompletableEmitter) {
            Logger.decorateMessage("Migrate Sections V15 to v16")

            // Check if V15 Exists
            val v15Paper = File(migrator.context.filesDir.toString() + "/wolf-launcher")
            // Without the Paper directory there is nothing to read, so the step completes without
            // writing to Room.
            if (!v15Paper.exists()) {
                emitter.onComplete()
                return
            }

            // Each section below is loaded by a fixed key and cast to a nullable type, so a
            // missing section is skipped. A stored section of another type throws
            // ClassCastException.
            Logger.decorateMessage("Migrate Sections: wolf-launcher exists")

            // Widgets section
            val widgetSection = LauncherSection.load("0000001") as WidgetLauncherSection?
            widgetSection?.let {
                // The page must be inserted first, because every tile stores the page uuid as its
                // sectionUuid.
                val section = migrator.buildSection(widgetSection)
                migrator.migrateSectionItems(section, widgetSection)
            }

            // Application Section
            val applicationSection = LauncherSection.load("0000003") as ApplicationLauncherSection?
            applicationSection?.let {
                val section = migrator.buildSection(applicationSection)
                migrator.migrateSectionItems(section, applicationSection)
            }

            // Any exception thrown above escapes subscribe, and Completable.create turns it into
            // an error on the emitter, so the later steps do not run.
            emitter.onComplete()
        }
    }

    /**
     * Migrate Setting
     */
    class SettingsMigrationSource(private val migrator: SectionMigrator) : CompletableOnSubscribe {
        override fun subscribe(emitter: CompletableEmitter) {
            Logger.decorateMessage("Migrate Settings V15 to v16")

            // Check if V15 Exists
            val v15Paper = File(migrator.context.filesDir.toString() + "/wolf-launcher")
            if (!v15Paper.exists()) {
                emitter.onComplete()
                return
            }

            Logger.decorateMessage("Migrate Settings: wolf-launcher exists")

            // Wallpaper mode
            try {
                // read returns false when the key is absent. Any exception from reading or storing
                // is swallowed, so this setting alone cannot fail the chain.
                val wallpaperMode = Paper.book("wolf-launcher").read("settings-application-wallpaper-mode", false)
                // The returned stream is subscribed on its own and not joined into the chain.
                migrator.settingsStore.putSetting("use-in-app-wallpaper", wallpaperMode).subscribe()
            } catch (error: Exception) {
            }

            emitter.onComplete()
        }
    }

    /**
     * Save Application Launcher Item
     */
    private fun saveAppItem(page: Page, model: ApplicationLauncherItemModel, position: Int, borderRadius: Int) {
        val tile = AppTile()
        applyItemStyle(model, tile)
        applySectionItemBase(model, tile)

        // position is the item's index in the list it came from.
        tile.position = position
        tile.sectionUuid = page.uuid
        tile.packageName = model.packageName
        // Falls back from the model's name to the package's launch class and then to an empty
        // string, so className is never null.
        tile.className = model.name ?: TileHelper.getLaunchClassName(context, model.packageName) ?: ""
        tile.borderRadius = borderRadius

        // Package Info
        tile.versionName = TileHelper.getVersionName(context, tile.packageName)
        // These details are read for the installed package, using the className chosen above.
        tile.versionCode = TileHelper.getVersionCode(context, tile.packageName)
        tile.activityLabel = TileHelper.getActivityLabel(context, tile.packageName, tile.className)
        tile.activityIcon = TileHelper.cacheIconPath(context, tile.packageName, tile.className)
        tile.activityBanner = TileHelper.cacheBannerPath(context, tile.packageName, tile.className, true)

        // Custom Information
        tile.title = if (model.title == tile.activityLabel) null else model.title

        // Save to database
        sectionStore.insertApps(tile)
    }

    /**
     * Save Shortcut Item
     */
    private fun saveShortcutItem(page: Page, model: ShortcutLauncherItemModel, position: Int, borderRadius: Int) {
        val tile = ShortcutTile()
        applyItemStyle(model, tile)
        applySectionItemBase(model, tile)

        tile.position = position
        tile.sectionUuid = page.uuid
        tile.showShortcutIcon = model.isShowShortcutIcon
        tile.uri = model.uri
        tile.borderRadius = borderRadius
        // Clears the iconUri that applySectionItemBase may have set, so a shortcut tile keeps its
        // image only in shortcutIcon.
        tile.iconUri = null
        tile.shortcutIcon = model.icon?.replace("file://", "")?.replace(":", "_")?.replace("%3A", "_")
        try {
            // For a shortcut-v26 uri the package comes from the intent encoded in the uri.
            // parseUri throws on malformed input, and the !! throws when the intent names no
            // package.
            if (model.uri?.let { Uri.parse(it).scheme } == "shortcut-v26") {
                val intent = Intent.parseUri(model.uri, 0)
                tile.packageName = intent.`package`!!
            } else {
                tile.packageName = ShortcutLauncher.parseSchemeSpecificPart(model.uri)
            }
        } catch (error: Exception) {
            error.printStackTrace()
            // On any failure the whole uri becomes the packageName.
            tile.packageName = model.uri
        }
        sectionStore.insertShortcuts(tile)
    }

    /**
     * Migrate Items
     */
    private fun migrateSectionItems(page: Page, section: LauncherSection<*>) {
        // Only application and widget sections write tiles; any other section type is ignored.
        if (section is ApplicationLauncherSection) {
            section.items.forEachIndexed { index, it ->
                if (it is ApplicationLauncherItemModel) {
                    saveAppItem(page, it, index, section.borderRadius)
                } else if (it is ShortcutLauncherItemModel) {
                    saveShortcutItem(page, it, index, section.borderRadius)
                } else if (it is FolderLauncherItemModel) {
                    val borderRadius = section.borderRadius
                    // The folder gets its own page, inserted here, which uses the parent section's
                    // column count.
                    val folderPage = buildFolder(it, section.columns)
                    val folderTile = FolderTile()
                    applyItemStyle(it, folderTile)
                    applySectionItemBase(it, folderTile)

                    folderTile.position = index
                    folderTile.sectionUuid = page.uuid
                    // The folder tile links to its own page through the page uuid in folderUuid.
                    folderTile.folderUuid = folderPage.uuid
                    // The folder's password is kept on its tile.
                    folderTile.password = it.password
                    folderTile.borderRadius = borderRadius

                    sectionStore.insertFolders(folderTile)

                    // Items inside a folder are positioned from 0 on the folder page. Nested
                    // folders and any other item types inside a folder are skipped.
                    it.items.forEachIndexed { i, item ->
                        if (item is ApplicationLauncherItemModel) {
                            saveAppItem(folderPage, item, i, borderRadius)
                        } else if (item is ShortcutLauncherItemModel) {
                            saveShortcutItem(folderPage, item, i, borderRadius)
                        }
                    }
                }
            }
        } else if (section is WidgetLauncherSection) {
            section.items.forEachIndexed { index, it ->
                val model = it as WidgetLauncherItemModel
                val widgetTile = WidgetTile()
                // Unlike list items, widgets get only the common style and the four widget fields
                // below.
                applyItemStyle(model, widgetTile)

                widgetTile.position = index
                widgetTile.sectionUuid = page.uuid
                widgetTile.appWidgetId = model.appWidgetId
                widgetTile.tapX = model.tapX
                widgetTile.tapY = model.tapY
                widgetTile.scale = model.scaleFactor

                sectionStore.insertWidgets(widgetTile)
            }
        }
    }

    /**
     * Build Section
     */
    private fun buildSection(section: LauncherSection<*>): Page {
        val page = Page()
        // A section of any other type leaves sectionType and scrollable at Page's defaults.
        if (section is ApplicationLauncherSection) {
            page.sectionType = Page.SectionType.APPLICATION_SECTION
            page.scrollable = true
        } else if (section is WidgetLauncherSection) {
            page.sectionType = Page.SectionType.WIDGET_SECTION
            page.scrollable = false
        }

        page.showTitle = true
        page.collapsed = true
        // Saved state is matched by the old section's uuid. With no match, expanded and enabled
        // default to true, index to 0 and title to null.
        val items = SectionStates.load(context)
        page.expanded = items.find { it.uuid == section.uuid }?.expanded ?: true
        page.title = items.find { it.uuid == section.uuid }?.title
        page.enabled = items.find { it.uuid == section.uuid }?.enabled ?: true
        page.index = items.find { it.uuid == section.uuid }?.index ?: 0
        page.orientation = Page.Orientation.VERTICAL

        // A widget section supplies its own height and rows; an application section gets 180 and
        // 2.
        page.itemHeight = (section as? WidgetLauncherSection)?.height ?: 180
        page.rows = (section as? WidgetLauncherSection)?.rows ?: 2
        // Columns come from either section type, with 5 when no value is found.
        page.columns = if (section is WidgetLauncherSection) {
            section.columns
        } else {
            (section as? ApplicationLauncherSection)?.columns
        } ?: 5
        // Inserted before returning, so the page row exists when the caller saves tiles that carry
        // its uuid.
        sectionStore.insertSections(page)
        return page
    }

    /**
     * Build Folder
     */
    private fun buildFolder(folder: FolderLauncherItemModel, columns: Int): Page {
        val page = Page()
        page.sectionType = Page.SectionType.FOLDER_SECTION
        page.expanded = true
        page.title = folder.title
        // The folder's isShowTitle flag becomes the page's enabled flag.
        page.enabled = folder.isShowTitle
        // Folder pages use a fixed index of -1 and a fixed height and row count; only columns come
        // from the parent section.
        page.index = -1
        page.orientation = Page.Orientation.VERTICAL
        page.itemHeight = 180
        page.rows = 2
        page.columns = columns
        sectionStore.insertSections(page)
        return page
    }

    companion object {
        /**
         * Apply Item Style
         */
        private fun <T : Tile> applyItemStyle(model: LauncherItemModel<*>, tile: T) {
            // Any visibility other than the two listed maps to VISIBLE, and any background type
            // other than the two listed maps to SOLID_COLOR.
            tile.visibility = when (model.visibility) {
                LauncherItemVisibility.VISIBLE -> Tile.Visibility.VISIBLE
                LauncherItemVisibility.INVISIBLE -> Tile.Visibility.INVISIBLE
                else -> Tile.Visibility.VISIBLE
            }
            tile.background = when (model.backgroundType) {
                LauncherItemBackground.IMAGE -> Tile.Background.IMAGE
                LauncherItemBackground.SOLID_COLOR -> Tile.Background.SOLID_COLOR
                else -> Tile.Background.SOLID_COLOR
            }
            tile.backgroundColor = model.backgroundColor
            // Paths containing /banner are skipped, leaving the tile's default. Other paths are
            // moved to the files directory to match ImageMigrationTask, so .../cache/images/x.png
            // becomes .../files/images/x.png.
            if (model.backgroundImage != null && !model.backgroundImage.contains("/banner")) {
                tile.backgroundImage = model.backgroundImage?.replace("/cache/", "/files/")
            }
        }

        /**
         * Apply General Item Style
         */
        private fun <T : ListTile> applySectionItemBase(model: ApplicationLauncherSectionBaseItemModel, tile: T): T {
            // isSticky and isShowShadow carry over as sticky and showShadow.
            tile.sticky = model.isSticky
            tile.title = model.title
            tile.showLabel = model.isShowTitle
            // Same rule as the background image: paths containing /icon are skipped, and the rest
            // point from /cache/ to /files/.
            if (model.icon != null && !model.icon.contains("/icon")) {
                tile.iconUri = model.icon?.replace("/cache/", "/files/")
            }
            tile.showIcon = model.isShowIcon
            tile.showShadow = model.isShowShadow
            // An unlisted display mode falls back to the horizontal layout.
            when (model.displayMode) {
                ApplicationLauncherBaseItemDisplayMode.HORIZONTAL -> tile.layout = ListTile.Layout.HORIZONTAL
                ApplicationLauncherBaseItemDisplayMode.VERTICAL -> tile.layout = ListTile.Layout.VERTICAL
                ApplicationLauncherBaseItemDisplayMode.LEANBACK -> tile.layout = ListTile.Layout.LEANBACK
                else -> tile.layout = ListTile.Layout.HORIZONTAL
            }
            // Returns the same tile; the callers in this class ignore the result.
            return tile
        }
    }
}
