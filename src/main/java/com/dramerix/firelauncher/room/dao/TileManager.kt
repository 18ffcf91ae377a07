/*
 * Keeps the launcher's tiles and sections in the database in step with what the user does: adding,
 * moving, hiding and removing tiles, creating folders and sections, and syncing with installed
 * apps. Each blocking method reads rows through the lookup calls, changes positions, indices,
 * states or section links on the entities, and writes them back through the per-type insert,
 * update and delete calls. After most changes the affected section is renumbered so tile positions
 * stay dense from zero, and sections are reindexed the same way. Each Async wrapper defers one
 * blocking method into a Completable or Single that runs on the io scheduler only when subscribed.
 */
package com.dramerix.firelauncher.room.dao

import android.content.ComponentName
import com.aft.launcher.R
import com.dramerix.firelauncher.helpers.TileHelper
import com.dramerix.firelauncher.helpers.WidgetBinder
import com.dramerix.firelauncher.room.database.LauncherDatabase
import com.dramerix.firelauncher.room.entity.AppTile
import com.dramerix.firelauncher.room.entity.ListTile
import com.dramerix.firelauncher.room.entity.Page
import com.dramerix.firelauncher.room.entity.FolderTile
import com.dramerix.firelauncher.room.entity.Tile
import com.dramerix.firelauncher.room.entity.ShortcutTile
import com.dramerix.firelauncher.room.entity.WidgetTile
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost
import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * The per-type insert, update, delete, find and record calls used below are inherited through
 * LauncherDao; this class adds the ordering rules on top of them, and database supplies the
 * Context for strings and package queries.
 */
abstract class TileManager(private val database: LauncherDatabase) : LauncherDao {

    /**
     * Dispatches on the runtime subclass so each tile goes to the table for its own type.
     */
    private fun insertTile(tile: Tile) {
        when (tile) {
            is AppTile -> insertApps(tile)
            is FolderTile -> insertFolders(tile)
            is ShortcutTile -> insertShortcuts(tile)
            is WidgetTile -> insertWidgets(tile)
            else -> Throwable("Unsupported Tile")
        }
    }

    fun updateTile(tile: Tile) {
        when (tile) {
            is AppTile -> updateApps(tile)
            is FolderTile -> updateFolders(tile)
            is ShortcutTile -> updateShortcuts(tile)
            is WidgetTile -> updateWidgets(tile)
            else -> Throwable("Unsupported Tile")
        }
    }

    /**
     * Tables are tried in order app, folder, widget, shortcut, and the first row found wins. If
     * none has the uuid, the callable yields null, which RxJava 2 reports to the subscriber as an
     * error rather than a value.
     */
    fun loadTileByUuid(uuid: String): Single<Tile> {
        return Single.fromCallable<Tile> {
            findAppByKey(uuid) ?: getFolderByKey(uuid) ?: getWidgetByKey(uuid) ?: getShortcutByKey(uuid)
        }.subscribeOn(Schedulers.io())
    }

    fun updateTileAsync(tile: Tile): Completable {
        // Nothing runs at call time; the update happens on an io thread once the Completable is
        // subscribed, and the same holds for every Async wrapper here.
        return Completable.fromAction {
            updateTile(tile)
        }.subscribeOn(Schedulers.io())
    }

    fun updateSectionAsync(section: Page): Completable {
        return Completable.fromCallable {
            updateSections(section)
        }.subscribeOn(Schedulers.io())
    }

    // Deactivates tiles that were removed, activates new ones and re-saves changed ones
    open fun updateSectionTiles(sectionUuid: String?, items: ArrayList<Tile>) {
        if (sectionUuid == null) return
        val section = getSectionByKey(sectionUuid) ?: return
        val oldTiles = section.collectTiles()
        val oldUuids = oldTiles.map { it.uuid }
        // Positions come from list order, so the caller's list is the new layout. Example: stored
        // A0, B1, C2 and items [C, A, D] give C0, A1, D2; B is written INACTIVE, D is written
        // ACTIVE, and C and A are saved again because their positions changed.
        items.forEachIndexed { index, tile -> tile.position = index }
        val newUuids = items.map { it.uuid }
        oldTiles.filter { !newUuids.contains(it.uuid) }.map {
            it.state = Tile.State.INACTIVE
            it
        }.forEach { insertTile(it) }
        items.filter { !oldUuids.contains(it.uuid) }.map {
            it.state = Tile.State.ACTIVE
            it
        }.forEach { insertTile(it) }
        // Tiles present both before and after are saved again only when their position changed;
        // tiles are equal by uuid, so the stored position is compared. Unchanged tiles keep their
        // stored state.
        items.filter { oldUuids.contains(it.uuid) }.filter { tile ->
            val oldTile = oldTiles.firstOrNull { it.uuid == tile.uuid }
            // With no duplicate uuids in items this finds the tile itself, so its new position is
            // compared with the stored one.
            val newTile = items.firstOrNull { it.uuid == tile.uuid }
            oldTile?.position != newTile?.position
        }.map {
            it.state = Tile.State.ACTIVE
            it
        }.forEach { insertTile(it) }
    }

    fun updateSectionTilesAsync(sectionUuid: String, items: ArrayList<Tile>): Completable {
        return Completable.fromAction {
            updateSectionTiles(sectionUuid, items)
        }.subscribeOn(Schedulers.io())
    }

    // The moved tile sorts one slot earlier so it lands before the tile it was dropped on
    open fun updateTilePositions(sectionUuid: String?, movedTile: Tile?) {
        if (sectionUuid == null) return
        val section = getSectionByKey(sectionUuid) ?: return
        // The key shift puts the moved tile level with the tile just before its target slot;
        // sortedBy is stable, so on a tie the order returned by collectTiles decides. A position
        // of -1 sends the moved tile to the end. Other tiles compare by equals, and with a null
        // movedTile every tile keeps its own key.
        section.collectTiles().sortedBy {
            when (it) {
                movedTile -> {
                    when {
                        it.position == -1 -> Int.MAX_VALUE
                        else -> it.position - 1
                    }
                }
                else -> it.position
            }
        }.forEachIndexed { index, tile ->
            if (tile.position != index) {
                tile.position = index
                updateTile(tile)
            }
        }
    }

    open fun setTileVisibility(
        tile: Tile, visibility: Tile.Visibility
    ) {
        tile.visibility = visibility
        // The tile is saved and then passed to the renumbering as the moved tile, so its stored
        // position is treated as a drop target.
        refreshTile(tile)
    }

    fun setTileHiddenAsync(
        tile: Tile, hidden: Boolean
    ): Completable {
        // The visibility is chosen on the calling thread; only the write is deferred to the io
        // thread.
        val visibility = if (hidden) Tile.Visibility.INVISIBLE else Tile.Visibility.VISIBLE
        return Completable.fromAction {
            setTileVisibility(tile, visibility)
        }.subscribeOn(Schedulers.io())
    }

    open fun removeTile(tile: Tile) {
        // A tile that has no section is left untouched, with nothing deleted and no renumbering.
        if (tile.sectionUuid == null) return
        when (tile) {
            is AppTile -> deleteApps(tile)
            is FolderTile -> deleteFolders(tile)
            is ShortcutTile -> deleteShortcuts(tile)
            is WidgetTile -> deleteWidgets(tile)
            else -> Throwable("Unsupported Tile")
        }
        // For tiles, sectionUuid is the uuid of the owning section. That section is renumbered with no
        // moved tile, which closes the gap left by the removed tile.
        updateTilePositions(tile.sectionUuid, null)
    }

    fun removeTileAsync(tile: Tile): Completable {
        return Completable.fromAction {
            removeTile(tile)
        }.subscribeOn(Schedulers.io())
    }

    open fun refreshTile(tile: Tile) {
        if (tile.sectionUuid == null) return
        updateTile(tile)
        // Runs after the save, so the renumbering reads the tile's new values from the section.
        updateTilePositions(tile.sectionUuid, tile)
    }

    open fun insertTileInSection(tile: Tile?) {
        if (tile == null) return
        if (tile.sectionUuid == null) return
        insertTile(tile)
        // Renumbering treats the new tile as the moved one, so a tile with position -1 goes to the
        // end of its section.
        updateTilePositions(tile.sectionUuid, tile)
    }

    open fun moveTilesToSection(sourceUuid: String?, targetUuid: String?) {
        if (sourceUuid == null) return
        if (targetUuid == null) return
        val source = getSectionByKey(sourceUuid) ?: return
        val target = getSectionByKey(targetUuid) ?: return
        // Source tiles are appended after the target's current count, assuming the target is
        // numbered 0 to size-1. Example: a target with 3 tiles and a source with 2 gives the moved
        // tiles positions 3 and 4. The source section itself is not deleted here.
        val offset = target.collectTiles().size
        source.collectTiles().forEachIndexed { index, tile ->
            tile.sectionUuid = target.uuid
            tile.position = index + offset
            updateTile(tile)
        }
    }

    open fun moveTileToSection(tile: Tile, targetUuid: String?, position: Int) {
        if (targetUuid == null) return
        // The old section uuid is read before sectionUuid is overwritten, because the old section
        // has to be renumbered afterwards to close the gap the tile leaves.
        val sourceUuid = tile.sectionUuid ?: return
        tile.position = position
        tile.sectionUuid = targetUuid
        // The tile is written by insert rather than update and is then placed in the target
        // section at the requested slot.
        insertTileInSection(tile)
        updateTilePositions(sourceUuid, null)
    }

    fun moveTileToSectionAsync(
        tile: Tile, targetUuid: String?, position: Int = -1
    ): Completable {
        return Completable.fromAction {
            moveTileToSection(tile, targetUuid, position)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Two rows are written: a FOLDER_SECTION page that holds the folder's contents, and a folder
     * tile in the parent section. The page gets no index, and reindexSections skips folder pages.
     */
    open fun createFolder(title: String, password: String?, sectionUuid: String, position: Int) {
        val folder = Page()
        folder.sectionType = Page.SectionType.FOLDER_SECTION
        folder.title = title
        insertSections(folder)
        val folderTile = FolderTile()
        // The folder page's uuid is stored in the folder tile's folderUuid. deleteFolder reads it back
        // from there to find the page.
        folderTile.folderUuid = folder.uuid
        folderTile.sectionUuid = sectionUuid
        folderTile.title = title
        folderTile.password = password
        folderTile.position = position
        // The folder tile is placed at the requested position, and the parent section is
        // renumbered around it.
        insertTileInSection(folderTile)
    }

    fun createFolderAsync(title: String, password: String?, sectionUuid: String, position: Int): Completable {
        return Completable.fromAction {
            createFolder(title, password, sectionUuid, position)
        }.subscribeOn(Schedulers.io())
    }

    open fun deleteFolder(folderTile: FolderTile) {
        val sectionUuid = folderTile.sectionUuid ?: return
        // For a folder tile, folderUuid holds the uuid of the folder's own page, as set in
        // createFolder.
        val folderUuid = folderTile.folderUuid ?: return
        // Order matters: the folder's tiles are moved to the end of the parent section first, then
        // removing the folder tile renumbers that section and closes its slot, and only then is
        // the now empty folder page removed.
        moveTilesToSection(folderUuid, sectionUuid)
        removeTile(folderTile)
        removeSection(folderUuid)
    }

    fun deleteFolderAsync(folderTile: FolderTile): Completable {
        return Completable.fromAction {
            deleteFolder(folderTile)
        }.subscribeOn(Schedulers.io())
    }

    // The given section sorts one slot earlier than its stored index
    open fun reindexSections(section: Page?) {
        // Folder pages are excluded, so only top-level sections take part in the index order.
        val sections = getSections().filter { it.sectionType != Page.SectionType.FOLDER_SECTION }

        // Same shifting rule as updateTilePositions: the given section sorts level with the
        // section before its stored index, an index of -1 sends it to the end, and only sections
        // whose index changes are written.
        sections.sortedBy {
            when (it) {
                section -> {
                    when {
                        it.index == -1 -> Int.MAX_VALUE
                        else -> it.index - 1
                    }
                }
                else -> it.index
            }
        }.forEachIndexed { index, page ->
            if (page.index != index) {
                page.index = index
                updateSections(page)
            }
        }
    }

    open fun createApplicationSection(title: String, index: Int) {
        val section = Page()
        section.sectionType = Page.SectionType.APPLICATION_SECTION
        section.title = title
        section.index = index
        // Inserting goes through addSection so the new section is placed and the others are
        // renumbered around it; the default index of -1 from the async wrapper appends it last.
        addSection(section)
    }

    fun createApplicationSectionAsync(title: String, index: Int = -1): Completable {
        return Completable.fromAction {
            createApplicationSection(title, index)
        }.subscribeOn(Schedulers.io())
    }

    open fun addSection(section: Page) {
        insertSections(section)
        reindexSections(section)
    }

    open fun deleteSection(sectionUuid: String, targetUuid: String?) {
        var targetTab = targetUuid
        // Without an explicit target, tiles go to the first section found with APPLICATION_SECTION
        // type; if no such section exists the call returns and nothing is moved or removed.
        if (targetTab == null)
            targetTab = findSectionByType(Page.SectionType.APPLICATION_SECTION)?.uuid
        if (targetTab == null) return
        moveTilesToSection(sectionUuid, targetTab)
        removeSection(sectionUuid)
        // Called with no given section, so the remaining sections are just renumbered densely to
        // close the gap.
        reindexSections(null)
    }

    fun deleteSectionAsync(sectionUuid: String, targetUuid: String?): Completable {
        return Completable.fromAction {
            deleteSection(sectionUuid, targetUuid)
        }.subscribeOn(Schedulers.io())
    }

    open fun updateSectionPositions(items: List<Page>?) {
        if (items == null) return
        val sections = getSections().filter { it.sectionType != Page.SectionType.FOLDER_SECTION }
        items.forEachIndexed { index, section ->
            val dbItem = sections.lastOrNull { item -> item.uuid == section.uuid }
            if (dbItem != null && index != dbItem.index) {
                dbItem.index = index
                updateSections(dbItem)
            }
        }
    }

    fun updateSectionPositionsAsync(items: List<Page>?): Completable {
        return Completable.fromAction {
            updateSectionPositions(items)
        }.subscribeOn(Schedulers.io())
    }

    fun recordLaunchAsync(tile: Tile): Completable {
        // Only ListTile instances are counted. Every record call gets the uuid, so the row
        // matching the tile's type is the one counted; any other tile gets a Completable that
        // fails as soon as it is subscribed.
        return if (tile is ListTile) Completable.fromAction {
            recordAppLaunch(tile.uuid)
            recordShortcutLaunch(tile.uuid)
            recordFolderLaunch(tile.uuid)
        }.subscribeOn(Schedulers.io())
        else Completable.error(Throwable("Only BaseTile currently supports launch counter"))
    }

    open fun sortSectionTiles(sectionUuid: String?) {
        if (sectionUuid == null) return
        val entity = getSectionByKey(sectionUuid) ?: return
        // The section's current tiles are passed in their stored order, so positions are
        // renumbered 0 to n-1 in that order before the section's sort order is set to POSITION.
        updateSectionTiles(sectionUuid, entity.collectTiles())
        entity.sortOrder = Page.SortOrder.POSITION
        updateSections(entity)
    }

    fun sortSectionTilesAsync(sectionUuid: String): Completable {
        return Completable.fromAction { sortSectionTiles(sectionUuid) }.subscribeOn(Schedulers.io())
    }

    open fun syncInstalledApps() {
        val ctx = database.context
        val entity = findSectionByType(Page.SectionType.APPLICATION_SECTION)
        if (entity == null) {
            // On first run, with no application section, one is created and every launcher
            // component is added, sorted by label and numbered from 0. insertApps is called
            // directly because the positions are already dense.
            val appsSection = createDefaultApplicationSection()
            val applications =
                TileHelper.getLauncherComponents(ctx.applicationContext).map {
                    val tile = TileHelper.buildTile(ctx.applicationContext, it)
                    tile.sectionUuid = appsSection.uuid
                    tile
                }.sortedBy { it.activityLabel }
            applications.forEachIndexed { index, tile ->
                tile.position = index
                insertApps(tile)
            }
        } else {
            // Every stored app tile is compared by package and class name against the launcher
            // components that are currently installed.
            val apps = getAppTiles()
            val appsComponent = apps.mapTo(ArrayList()) {
                ComponentName(it.packageName, it.className)
            }
            val installed = TileHelper.getLauncherComponents(ctx)
            // Uninstalled apps are kept as rows but set INACTIVE, so their tiles stay in the
            // database.
            apps.filter {
                !installed.contains(ComponentName(it.packageName, it.className))
            }.forEach {
                it.state = Tile.State.INACTIVE
                refreshTile(it)
            }
            // Components with no stored tile are built, sorted by label and placed one by one in
            // the application section. They are not in apps, so the reactivation loop below skips
            // them.
            installed.filter { !appsComponent.contains(it) }.map {
                val tile = TileHelper.buildTile(ctx, it)
                tile.sectionUuid = entity.uuid
                tile
            }.sortedBy { it.activityLabel }.forEach {
                insertTileInSection(it)
            }

            apps.filter {
                installed.contains(ComponentName(it.packageName, it.className))
            }.forEach {
                // Installed apps that are currently INACTIVE, or whose package TileHelper finds
                // updated, are set ACTIVE and refreshed.
                if (TileHelper.refreshTile(
                        ctx, it, false
                    ) || it.state == Tile.State.INACTIVE
                ) {
                    it.state = Tile.State.ACTIVE
                    refreshTile(it)
                }
            }
        }
    }

    fun syncInstalledAppsAsync(): Completable {
        return Completable.fromAction {
            syncInstalledApps()
        }.subscribeOn(Schedulers.io())
    }

    open fun createDefaultApplicationSection(): Page {
        val ctx = database.context
        val appsSection = Page()
        appsSection.title = ctx.getString(R.string.application_section_title)
        appsSection.enabled = true
        // Index 1 together with the widget section's index 0 puts the widget section first;
        // neither default section is reindexed when it is created.
        appsSection.index = 1
        appsSection.sectionType = Page.SectionType.APPLICATION_SECTION
        appsSection.showTitle = true
        appsSection.expanded = true
        appsSection.scrollable = true
        appsSection.columns = 5
        appsSection.rows = 2
        insertSections(appsSection)
        return appsSection
    }

    open fun createDefaultWidgetSection(): Page {
        val ctx = database.context
        val widgetSection = Page()
        widgetSection.title = ctx.getString(R.string.widget_section_title)
        widgetSection.enabled = false
        widgetSection.index = 0
        widgetSection.sectionType = Page.SectionType.WIDGET_SECTION
        widgetSection.showTitle = true
        widgetSection.expanded = true
        widgetSection.scrollable = false
        widgetSection.rows = 1
        widgetSection.columns = 3
        widgetSection.itemHeight = 420
        insertSections(widgetSection)
        return widgetSection
    }

    // Pads the widget section up to 15 slots and hides it when the widgets cannot be bound
    open fun fillWidgetSection(host: AppWidgetHost?) {
        var tab: Page? = findSectionByType(Page.SectionType.WIDGET_SECTION)
        if (tab == null) {
            tab = createDefaultWidgetSection()
        }
        val widgets = getWidgetsInSection(tab.uuid)
        // Example: with 4 widgets stored, 11 blank widget tiles are added at positions 4 to 14;
        // with 15 or more, none are added.
        val missingSlots = 15 - widgets.size
        if (missingSlots > 0) List(missingSlots, { WidgetTile() }).forEachIndexed { index, tile ->
            tile.reset()
            tile.sectionUuid = tab.uuid
            tile.position = index + widgets.size
            insertWidgets(tile)
        }
        val result = WidgetBinder.bind(host)
        // A section that is already hidden is not written again, and a successful bind never makes
        // the section visible.
        if (tab.visible && !result) {
            tab.visible = false
            updateSections(tab)
        }
    }

    fun fillWidgetSectionAsync(host: AppWidgetHost?): Completable {
        return Completable.fromAction {
            fillWidgetSection(host)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Relies on the default position of -1, which renumbering sends to the end of the target
     * section. The returned Completable does nothing until it is subscribed.
     */
    fun moveTileToSectionEnd(tile: Tile, targetUuid: String) = moveTileToSectionAsync(tile, targetUuid)

    /**
     * Each of these Action classes wraps one blocking call for a caller-chosen scheduler; unlike
     * the Async wrappers, they do not subscribe on io themselves.
     */
    class CreateFolderTask(private val store: TileManager, private val title: String, private val password: String?,
                           private val sectionUuid: String, private val position: Int) : Action {
        override fun run() = store.createFolder(title, password, sectionUuid, position)
    }

    class DeleteSectionTask(private val store: TileManager, private val sectionUuid: String, private val targetUuid: String?) : Action {
        override fun run() = store.deleteSection(sectionUuid, targetUuid)
    }

    class DeleteTileAction(private val store: TileManager, private val tile: Tile) : Action {
        override fun run() = store.removeTile(tile)
    }

    class FillWidgetSectionTask(private val store: TileManager, private val host: AppWidgetHost?) : Action {
        override fun run() = store.fillWidgetSection(host)
    }

    companion object {
        /**
         * Exposed as a static method for Java callers; the caller still has to subscribe to the
         * returned Completable.
         */
        @JvmStatic
        fun moveTileToSectionEnd(store: TileManager, tile: Tile, targetUuid: String) = store.moveTileToSectionEnd(tile, targetUuid)
    }
}
