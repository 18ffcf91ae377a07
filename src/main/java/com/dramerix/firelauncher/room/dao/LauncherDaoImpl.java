package com.dramerix.firelauncher.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dramerix.firelauncher.room.converter.BackgroundTypeConverter;
import com.dramerix.firelauncher.room.converter.SortOrderConverter;
import com.dramerix.firelauncher.room.converter.LayoutModeConverter;
import com.dramerix.firelauncher.room.converter.StateConverter;
import com.dramerix.firelauncher.room.converter.OrientationConverter;
import com.dramerix.firelauncher.room.converter.SectionTypeConverter;
import com.dramerix.firelauncher.room.converter.VisibilityConverter;
import com.dramerix.firelauncher.room.database.LauncherDatabase;
import com.dramerix.firelauncher.room.entity.AppTile;
import com.dramerix.firelauncher.room.entity.ListTile;
import com.dramerix.firelauncher.room.entity.Page;
import com.dramerix.firelauncher.room.entity.FolderTile;
import com.dramerix.firelauncher.room.entity.Tile;
import com.dramerix.firelauncher.room.entity.ShortcutTile;
import com.dramerix.firelauncher.room.entity.WidgetTile;
import com.dramerix.firelauncher.room.sort.PageSorter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;

/**
 * Room-style implementation of TileManager over the tables LauncherDatabase_Impl creates: app
 * tiles in `applications`, shortcut tiles (ShortcutTile) in `shortcuts`, folder tiles (FolderTile) in
 * `folders`, widget tiles in `widgets` and pages in `sections`, all keyed by `uuid`.
 */
public final class LauncherDaoImpl extends TileManager {
    // Columns every tile table has, bound and read by bindTile/readTile in this order.
    private static final String[] TILE_COLUMNS = {"uuid", "section-uuid", "resource-version", "position",
            "visibility", "state", "background-type", "background-color", "background-image"};

    // Columns of the list tiles (apps, shortcuts, folders), ahead of the tile columns.
    private static final String[] LIST_TILE_COLUMNS = {"sticky", "title", "show-title", "icon", "icon-scale",
            "show-icon", "show-shadow", "display-mode", "border-radius", "launch-count"};

    private static final String[] APP_COLUMNS = columns(new String[] {"package-name", "class-name",
            "version-name", "version-code", "activity-title", "activity-icon", "activity-banner"}, LIST_TILE_COLUMNS);

    private static final String[] SHORTCUT_COLUMNS = columns(new String[] {"show-shortcut-arrow-icon", "uri",
            "package-name", "shortcut-title", "shortcut-icon"}, LIST_TILE_COLUMNS);

    private static final String[] FOLDER_COLUMNS = columns(new String[] {"container-section-uuid", "password"},
            LIST_TILE_COLUMNS);

    private static final String[] WIDGET_COLUMNS = columns(new String[] {"app-widget-id", "tap-x", "tap-y", "scale"});

    private static final String[] SECTION_COLUMNS = {"uuid", "type", "sticky", "primary", "always-visible", "visible",
            "title", "show-title", "position", "sorting-order", "orientation", "item-height", "rows", "cols"};

    // A section with its tiles changes whenever one of these tables does.
    private static final String[] SECTION_TABLES = {"sections", "applications", "shortcuts", "folders", "widgets"};

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<AppTile> __insertionAdapterOfAppTile;
    private final EntityInsertionAdapter<ShortcutTile> __insertionAdapterOfShortcutTile;
    private final EntityInsertionAdapter<FolderTile> __insertionAdapterOfFolderTile;
    private final EntityInsertionAdapter<WidgetTile> __insertionAdapterOfWidgetTile;
    private final EntityInsertionAdapter<Page> __insertionAdapterOfPage;

    private final EntityDeletionOrUpdateAdapter<AppTile> __deletionAdapterOfAppTile;
    private final EntityDeletionOrUpdateAdapter<ShortcutTile> __deletionAdapterOfShortcutTile;
    private final EntityDeletionOrUpdateAdapter<FolderTile> __deletionAdapterOfFolderTile;
    private final EntityDeletionOrUpdateAdapter<WidgetTile> __deletionAdapterOfWidgetTile;
    private final EntityDeletionOrUpdateAdapter<Page> __deletionAdapterOfPage;

    private final EntityDeletionOrUpdateAdapter<AppTile> __updateAdapterOfAppTile;
    private final EntityDeletionOrUpdateAdapter<ShortcutTile> __updateAdapterOfShortcutTile;
    private final EntityDeletionOrUpdateAdapter<FolderTile> __updateAdapterOfFolderTile;
    private final EntityDeletionOrUpdateAdapter<WidgetTile> __updateAdapterOfWidgetTile;
    private final EntityDeletionOrUpdateAdapter<Page> __updateAdapterOfPage;

    public LauncherDaoImpl(LauncherDatabase database) {
        super(database);
        this.__db = database;
        this.__insertionAdapterOfAppTile = insertion("applications", APP_COLUMNS, this::bindApp);
        this.__insertionAdapterOfShortcutTile = insertion("shortcuts", SHORTCUT_COLUMNS, this::bindShortcut);
        this.__insertionAdapterOfFolderTile = insertion("folders", FOLDER_COLUMNS, this::bindFolder);
        this.__insertionAdapterOfWidgetTile = insertion("widgets", WIDGET_COLUMNS, this::bindWidget);
        this.__insertionAdapterOfPage = insertion("sections", SECTION_COLUMNS, this::bindPage);
        this.__deletionAdapterOfAppTile = deletion("applications", Tile::getUuid);
        this.__deletionAdapterOfShortcutTile = deletion("shortcuts", Tile::getUuid);
        this.__deletionAdapterOfFolderTile = deletion("folders", Tile::getUuid);
        this.__deletionAdapterOfWidgetTile = deletion("widgets", Tile::getUuid);
        this.__deletionAdapterOfPage = deletion("sections", Page::getUuid);
        this.__updateAdapterOfAppTile = update("applications", APP_COLUMNS, this::bindApp, Tile::getUuid);
        this.__updateAdapterOfShortcutTile = update("shortcuts", SHORTCUT_COLUMNS, this::bindShortcut, Tile::getUuid);
        this.__updateAdapterOfFolderTile = update("folders", FOLDER_COLUMNS, this::bindFolder, Tile::getUuid);
        this.__updateAdapterOfWidgetTile = update("widgets", WIDGET_COLUMNS, this::bindWidget, Tile::getUuid);
        this.__updateAdapterOfPage = update("sections", SECTION_COLUMNS, this::bindPage, Page::getUuid);
    }

    // ---------------------------------------------------------------------------------------------
    // Insert, delete and update

    @Override
    public void insertApps(final AppTile... tiles) {
        __db.runInTransaction(() -> __insertionAdapterOfAppTile.insert(tiles));
    }

    @Override
    public void insertFolders(final FolderTile... tiles) {
        __db.runInTransaction(() -> __insertionAdapterOfFolderTile.insert(tiles));
    }

    @Override
    public void insertSections(final Page... sections) {
        __db.runInTransaction(() -> __insertionAdapterOfPage.insert(sections));
    }

    @Override
    public void insertShortcuts(final ShortcutTile... tiles) {
        __db.runInTransaction(() -> __insertionAdapterOfShortcutTile.insert(tiles));
    }

    @Override
    public void insertWidgets(final WidgetTile... tiles) {
        __db.runInTransaction(() -> __insertionAdapterOfWidgetTile.insert(tiles));
    }

    @Override
    public void deleteApps(final AppTile... tiles) {
        __db.runInTransaction(() -> __deletionAdapterOfAppTile.handleMultiple(tiles));
    }

    @Override
    public void deleteFolders(final FolderTile... tiles) {
        __db.runInTransaction(() -> __deletionAdapterOfFolderTile.handleMultiple(tiles));
    }

    @Override
    public void deleteSections(final Page... sections) {
        __db.runInTransaction(() -> __deletionAdapterOfPage.handleMultiple(sections));
    }

    @Override
    public void deleteShortcuts(final ShortcutTile... tiles) {
        __db.runInTransaction(() -> __deletionAdapterOfShortcutTile.handleMultiple(tiles));
    }

    @Override
    public void deleteWidgets(final WidgetTile... tiles) {
        __db.runInTransaction(() -> __deletionAdapterOfWidgetTile.handleMultiple(tiles));
    }

    @Override
    public void updateApps(final AppTile... tiles) {
        __db.runInTransaction(() -> __updateAdapterOfAppTile.handleMultiple(tiles));
    }

    @Override
    public void updateFolders(final FolderTile... tiles) {
        __db.runInTransaction(() -> __updateAdapterOfFolderTile.handleMultiple(tiles));
    }

    @Override
    public void updateShortcuts(final ShortcutTile... tiles) {
        __db.runInTransaction(() -> __updateAdapterOfShortcutTile.handleMultiple(tiles));
    }

    @Override
    public void updateWidgets(final WidgetTile... tiles) {
        __db.runInTransaction(() -> __updateAdapterOfWidgetTile.handleMultiple(tiles));
    }

    @Override
    public void updateSections(final Page... sections) {
        __db.runInTransaction(() -> __updateAdapterOfPage.handleMultiple(sections));
    }

    @Override
    public void removeApp(String key) {
        execute("DELETE FROM `applications` WHERE `uuid` = ?", key);
    }

    @Override
    public void clearByKey(String key) {
        execute("DELETE FROM `sections` WHERE `uuid` = ?", key);
    }

    @Override
    public void removeSection(String key) {
        execute("DELETE FROM `sections` WHERE `uuid` = ?", key);
    }

    @Override
    public void removeWidget(String key) {
        execute("DELETE FROM `widgets` WHERE `uuid` = ?", key);
    }

    @Override
    public void recordAppLaunch(String uuid) {
        execute("UPDATE `applications` SET `launch-count` = `launch-count` + 1 WHERE `uuid` = ?", uuid);
    }

    @Override
    public void recordShortcutLaunch(String uuid) {
        execute("UPDATE `shortcuts` SET `launch-count` = `launch-count` + 1 WHERE `uuid` = ?", uuid);
    }

    @Override
    public void recordFolderLaunch(String uuid) {
        execute("UPDATE `folders` SET `launch-count` = `launch-count` + 1 WHERE `uuid` = ?", uuid);
    }

    // ---------------------------------------------------------------------------------------------
    // Queries

    @Override
    public List<AppTile> getAppTiles() {
        return query("SELECT * FROM `applications` ORDER BY `position` ASC", this::readApp);
    }

    @Override
    public AppTile findAppByKey(String key) {
        return first(query("SELECT * FROM `applications` WHERE `uuid` = ? LIMIT 1", this::readApp, key));
    }

    @Override
    public List<FolderTile> getFolderTiles() {
        return query("SELECT * FROM `folders` ORDER BY `position` ASC", this::readFolder);
    }

    @Override
    public List<ShortcutTile> getShortcutTiles() {
        return query("SELECT * FROM `shortcuts` ORDER BY `position` ASC", this::readShortcut);
    }

    @Override
    public FolderTile getFolderByKey(String key) {
        return first(query("SELECT * FROM `folders` WHERE `uuid` = ? LIMIT 1", this::readFolder, key));
    }

    @Override
    public ShortcutTile getShortcutByKey(String key) {
        return first(query("SELECT * FROM `shortcuts` WHERE `uuid` = ? LIMIT 1", this::readShortcut, key));
    }

    @Override
    public WidgetTile getWidgetByKey(String key) {
        return first(query("SELECT * FROM `widgets` WHERE `uuid` = ? LIMIT 1", this::readWidget, key));
    }

    @Override
    public List<WidgetTile> getWidgetsInSection(String key) {
        return query("SELECT * FROM `widgets` WHERE `section-uuid` = ? ORDER BY `position` ASC", this::readWidget, key);
    }

    @Override
    public Page findSectionByType(Page.SectionType type) {
        return first(query("SELECT * FROM `sections` WHERE `type` = ? ORDER BY `position` ASC LIMIT 1",
                this::readPage, SectionTypeConverter.toName(type)));
    }

    @Override
    public List<Page> getSections() {
        return query("SELECT * FROM `sections` ORDER BY `position` ASC", this::readPage);
    }

    @Override
    public PageSorter getSectionByKey(String key) {
        return __db.runInTransaction(() -> first(query("SELECT * FROM `sections` WHERE `uuid` = ? LIMIT 1",
                this::readSorter, key)));
    }

    @Override
    public Single<Page> observeSectionOnce(final String id) {
        return Single.fromCallable(() -> first(query("SELECT * FROM `sections` WHERE `uuid` = ? LIMIT 1",
                this::readPage, id)));
    }

    @Override
    public Observable<Page> observeSectionByKey(final String key) {
        return RxRoom.createObservable(__db, new String[] {"sections"}, () -> first(query(
                "SELECT * FROM `sections` WHERE `uuid` = ? LIMIT 1", this::readPage, key)));
    }

    @Override
    public Single<PageSorter> loadSectionByType(final Page.SectionType type) {
        return Single.fromCallable(() -> __db.runInTransaction(() -> first(query(
                "SELECT * FROM `sections` WHERE `type` = ? ORDER BY `position` ASC", this::readSorter,
                SectionTypeConverter.toName(type)))));
    }

    @Override
    public Single<List<Page>> observeSectionList() {
        return Single.fromCallable(this::getSections);
    }

    @Override
    public Observable<FolderTile> observeFolder(final String key) {
        return RxRoom.createObservable(__db, new String[] {"folders"}, () -> getFolderByKey(key));
    }

    @Override
    public Observable<PageSorter> observeSectionTiles(final String key) {
        return RxRoom.createObservable(__db, SECTION_TABLES, () -> getSectionByKey(key));
    }

    @Override
    public Observable<List<PageSorter>> observeSections(final boolean... options) {
        return RxRoom.createObservable(__db, SECTION_TABLES, () -> __db.runInTransaction(
                (Callable<List<PageSorter>>) () -> query("SELECT * FROM `sections` ORDER BY `position` ASC", this::readSorter)));
    }

    @Override
    public Observable<List<Page>> observeAllSections() {
        return RxRoom.createObservable(__db, new String[] {"sections"}, this::getSections);
    }

    // ---------------------------------------------------------------------------------------------
    // Statements

    private interface Binder<T> {
        void bind(SupportSQLiteStatement statement, T value);
    }

    private interface Reader<T> {
        T read(Cursor cursor);
    }

    private static String[] columns(String[] own, String[]... inherited) {
        ArrayList<String> all = new ArrayList<>(Arrays.asList(own));
        for (String[] more : inherited) {
            all.addAll(Arrays.asList(more));
        }
        all.addAll(Arrays.asList(TILE_COLUMNS));
        return all.toArray(new String[0]);
    }

    private <T> EntityInsertionAdapter<T> insertion(final String table, final String[] columns, final Binder<T> binder) {
        return new EntityInsertionAdapter<T>(__db) {
            @Override
            public String createQuery() {
                // A row with an existing uuid is replaced.
                return "INSERT OR REPLACE INTO `" + table + "` (`" + String.join("`,`", columns) + "`) VALUES ("
                        + String.join(",", java.util.Collections.nCopies(columns.length, "?")) + ")";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, T value) {
                binder.bind(statement, value);
            }
        };
    }

    private <T> EntityDeletionOrUpdateAdapter<T> deletion(final String table, final Function<T, String> key) {
        return new EntityDeletionOrUpdateAdapter<T>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `" + table + "` WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, T value) {
                statement.bindString(1, key.apply(value));
            }
        };
    }

    private <T> EntityDeletionOrUpdateAdapter<T> update(final String table, final String[] columns,
                                                        final Binder<T> binder, final Function<T, String> key) {
        return new EntityDeletionOrUpdateAdapter<T>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by uuid; a tile with no stored row is left out.
                return "UPDATE OR ABORT `" + table + "` SET `" + String.join("` = ?,`", columns) + "` = ? WHERE `uuid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, T value) {
                binder.bind(statement, value);
                statement.bindString(columns.length + 1, key.apply(value));
            }
        };
    }

    private static void bindArgs(SupportSQLiteProgram program, String... args) {
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                program.bindNull(i + 1);
            } else {
                program.bindString(i + 1, args[i]);
            }
        }
    }

    private void execute(String sql, String... args) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
        bindArgs(_stmt, args);
        __db.runInTransaction(_stmt::executeUpdateDelete);
    }

    private <T> List<T> query(String sql, Reader<T> reader, String... args) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
        bindArgs(_statement, args);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final List<T> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(reader.read(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private static <T> T first(List<T> items) {
        return items.isEmpty() ? null : items.get(0);
    }

    // ---------------------------------------------------------------------------------------------
    // Entity to row

    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    private static void bindFlag(SupportSQLiteStatement statement, int index, boolean value) {
        statement.bindLong(index, value ? 1 : 0);
    }

    private void bindTile(SupportSQLiteStatement statement, int index, Tile tile) {
        bindText(statement, index, tile.getUuid());
        bindText(statement, index + 1, tile.getSectionUuid());
        bindText(statement, index + 2, tile.getResourceVersion());
        statement.bindLong(index + 3, tile.getPosition());
        bindText(statement, index + 4, VisibilityConverter.toName(tile.getVisibility()));
        bindText(statement, index + 5, StateConverter.toName(tile.getState()));
        bindText(statement, index + 6, BackgroundTypeConverter.toName(tile.getBackground()));
        statement.bindLong(index + 7, tile.getBackgroundColor());
        bindText(statement, index + 8, tile.getBackgroundImage());
    }

    private void bindListTile(SupportSQLiteStatement statement, int index, ListTile tile) {
        bindFlag(statement, index, tile.getSticky());
        bindText(statement, index + 1, tile.getTitle());
        bindFlag(statement, index + 2, tile.getShowLabel());
        bindText(statement, index + 3, tile.getIconUri());
        statement.bindLong(index + 4, tile.getIconSize());
        bindFlag(statement, index + 5, tile.getShowIcon());
        bindFlag(statement, index + 6, tile.getShowShadow());
        bindText(statement, index + 7, LayoutModeConverter.toName(tile.getLayout()));
        statement.bindLong(index + 8, tile.getBorderRadius());
        statement.bindLong(index + 9, tile.getLaunchCount());
        bindTile(statement, index + LIST_TILE_COLUMNS.length, tile);
    }

    private void bindApp(SupportSQLiteStatement statement, AppTile tile) {
        bindText(statement, 1, tile.getPackageName());
        bindText(statement, 2, tile.getClassName());
        bindText(statement, 3, tile.getVersionName());
        if (tile.getVersionCode() == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, tile.getVersionCode());
        }
        bindText(statement, 5, tile.getActivityLabel());
        bindText(statement, 6, tile.getActivityIcon());
        bindText(statement, 7, tile.getActivityBanner());
        bindListTile(statement, 8, tile);
    }

    private void bindShortcut(SupportSQLiteStatement statement, ShortcutTile tile) {
        bindFlag(statement, 1, tile.getShowShortcutIcon());
        bindText(statement, 2, tile.getUri());
        bindText(statement, 3, tile.getPackageName());
        bindText(statement, 4, tile.getShortcutTitle());
        bindText(statement, 5, tile.getShortcutIcon());
        bindListTile(statement, 6, tile);
    }

    private void bindFolder(SupportSQLiteStatement statement, FolderTile tile) {
        bindText(statement, 1, tile.getFolderUuid());
        bindText(statement, 2, tile.getPassword());
        bindListTile(statement, 3, tile);
    }

    private void bindWidget(SupportSQLiteStatement statement, WidgetTile tile) {
        statement.bindLong(1, tile.getAppWidgetId());
        statement.bindLong(2, tile.getTapX());
        statement.bindLong(3, tile.getTapY());
        statement.bindLong(4, tile.getScale());
        bindTile(statement, 5, tile);
    }

    private void bindPage(SupportSQLiteStatement statement, Page page) {
        bindText(statement, 1, page.getUuid());
        bindText(statement, 2, SectionTypeConverter.toName(page.getSectionType()));
        bindFlag(statement, 3, page.getCollapsed());
        bindFlag(statement, 4, page.getExpanded());
        bindFlag(statement, 5, page.getScrollable());
        bindFlag(statement, 6, page.getEnabled());
        bindText(statement, 7, page.getTitle());
        bindFlag(statement, 8, page.getShowTitle());
        statement.bindLong(9, page.getIndex());
        bindText(statement, 10, SortOrderConverter.toName(page.getSortOrder()));
        bindText(statement, 11, OrientationConverter.toName(page.getOrientation()));
        statement.bindLong(12, page.getItemHeight());
        statement.bindLong(13, page.getRows());
        statement.bindLong(14, page.getColumns());
    }

    // ---------------------------------------------------------------------------------------------
    // Row to entity

    private static String text(Cursor cursor, String column) {
        final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static int number(Cursor cursor, String column) {
        return cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, column));
    }

    private static boolean flag(Cursor cursor, String column) {
        return number(cursor, column) != 0;
    }

    private <T extends Tile> T readTile(Cursor cursor, T tile) {
        tile.setUuid(text(cursor, "uuid"));
        tile.setSectionUuid(text(cursor, "section-uuid"));
        tile.setResourceVersion(text(cursor, "resource-version"));
        tile.setPosition(number(cursor, "position"));
        tile.setVisibility(VisibilityConverter.fromName(text(cursor, "visibility")));
        tile.setState(StateConverter.fromName(text(cursor, "state")));
        tile.setBackground(BackgroundTypeConverter.fromName(text(cursor, "background-type")));
        tile.setBackgroundColor(number(cursor, "background-color"));
        tile.setBackgroundImage(text(cursor, "background-image"));
        return tile;
    }

    private <T extends ListTile> T readListTile(Cursor cursor, T tile) {
        tile.setSticky(flag(cursor, "sticky"));
        tile.setTitle(text(cursor, "title"));
        tile.setShowLabel(flag(cursor, "show-title"));
        tile.setIconUri(text(cursor, "icon"));
        tile.setIconSize(number(cursor, "icon-scale"));
        tile.setShowIcon(flag(cursor, "show-icon"));
        tile.setShowShadow(flag(cursor, "show-shadow"));
        tile.setLayout(LayoutModeConverter.fromName(text(cursor, "display-mode")));
        tile.setBorderRadius(number(cursor, "border-radius"));
        tile.setLaunchCount(number(cursor, "launch-count"));
        return readTile(cursor, tile);
    }

    private AppTile readApp(Cursor cursor) {
        final AppTile tile = readListTile(cursor, new AppTile());
        tile.setPackageName(text(cursor, "package-name"));
        tile.setClassName(text(cursor, "class-name"));
        tile.setVersionName(text(cursor, "version-name"));
        final int versionCode = CursorUtil.getColumnIndexOrThrow(cursor, "version-code");
        tile.setVersionCode(cursor.isNull(versionCode) ? null : cursor.getLong(versionCode));
        tile.setActivityLabel(text(cursor, "activity-title"));
        tile.setActivityIcon(text(cursor, "activity-icon"));
        tile.setActivityBanner(text(cursor, "activity-banner"));
        return tile;
    }

    private ShortcutTile readShortcut(Cursor cursor) {
        final ShortcutTile tile = readListTile(cursor, new ShortcutTile());
        tile.setShowShortcutIcon(flag(cursor, "show-shortcut-arrow-icon"));
        tile.setUri(text(cursor, "uri"));
        tile.setPackageName(text(cursor, "package-name"));
        tile.setShortcutTitle(text(cursor, "shortcut-title"));
        tile.setShortcutIcon(text(cursor, "shortcut-icon"));
        return tile;
    }

    private FolderTile readFolder(Cursor cursor) {
        final FolderTile tile = readListTile(cursor, new FolderTile());
        tile.setFolderUuid(text(cursor, "container-section-uuid"));
        tile.setPassword(text(cursor, "password"));
        return tile;
    }

    private WidgetTile readWidget(Cursor cursor) {
        final WidgetTile tile = readTile(cursor, new WidgetTile());
        tile.setAppWidgetId(number(cursor, "app-widget-id"));
        tile.setTapX(number(cursor, "tap-x"));
        tile.setTapY(number(cursor, "tap-y"));
        tile.setScale(number(cursor, "scale"));
        return tile;
    }

    private <T extends Page> T readPage(Cursor cursor, T page) {
        page.setUuid(text(cursor, "uuid"));
        page.setSectionType(SectionTypeConverter.fromName(text(cursor, "type")));
        page.setCollapsed(flag(cursor, "sticky"));
        page.setExpanded(flag(cursor, "primary"));
        page.setScrollable(flag(cursor, "always-visible"));
        page.setEnabled(flag(cursor, "visible"));
        page.setTitle(text(cursor, "title"));
        page.setShowTitle(flag(cursor, "show-title"));
        page.setIndex(number(cursor, "position"));
        page.setSortOrder(SortOrderConverter.fromName(text(cursor, "sorting-order")));
        page.setOrientation(OrientationConverter.fromName(text(cursor, "orientation")));
        page.setItemHeight(number(cursor, "item-height"));
        page.setRows(number(cursor, "rows"));
        page.setColumns(number(cursor, "cols"));
        return page;
    }

    private Page readPage(Cursor cursor) {
        return readPage(cursor, new Page());
    }

    /**
     * A section with its tiles of every kind, which the PageSorter sorts when they are collected.
     */
    private PageSorter readSorter(Cursor cursor) {
        final PageSorter section = readPage(cursor, new PageSorter());
        final String uuid = section.getUuid();
        section.setAppTiles(query("SELECT * FROM `applications` WHERE `section-uuid` = ?", this::readApp, uuid));
        section.setShortcutTiles(query("SELECT * FROM `shortcuts` WHERE `section-uuid` = ?", this::readShortcut, uuid));
        section.setFolderTiles(query("SELECT * FROM `folders` WHERE `section-uuid` = ?", this::readFolder, uuid));
        section.setWidgetTiles(query("SELECT * FROM `widgets` WHERE `section-uuid` = ?", this::readWidget, uuid));
        return section;
    }
}
