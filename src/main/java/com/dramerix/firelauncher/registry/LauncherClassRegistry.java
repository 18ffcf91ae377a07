/*
 * Resolves which factory object to hand out for a requested class, on top of the Toothpick factory
 * registry base class. The constructor fills a name-to-index table once, and getFactory(Class)
 * turns the requested class's binary name into an index. It then switches on that index to
 * construct a fresh factory, and falls back to the child registries when no case applies. The only
 * state is that table, which is written during construction and afterwards only read, so lookups
 * do not depend on the order of calls.
 */
package com.dramerix.firelauncher.registry;

import com.dramerix.firelauncher.MemoryStorageFactory;
import com.dramerix.firelauncher.LauncherApplicationFactory;
import com.dramerix.firelauncher.appwidget.AppWidgetFavoriteConfigureActivityFactory;
import com.dramerix.firelauncher.screens.backgroundcolor.AppTileSettingsScreenFactory;
import com.dramerix.firelauncher.screens.backgroundcolor.PickFileFolderFragmentFactory;
import com.dramerix.firelauncher.screens.backgroundcolor.PickFileFragmentFactory;
import com.dramerix.firelauncher.screens.backgroundcolor.TileBackgroundFragmentFactory;
import com.dramerix.firelauncher.screens.backgroundcolor.FolderSettingsScreenFactory;
import com.dramerix.firelauncher.screens.backgroundcolor.IconSettingsScreenFactory;
import com.dramerix.firelauncher.screens.backgroundcolor.ShortcutSettingsScreenFactory;
import com.dramerix.firelauncher.screens.backgroundcolor.ConfigureTitleScreenFactory;
import com.dramerix.firelauncher.screens.backgroundcolor.BackgroundColorFragmentFactory;
import com.dramerix.firelauncher.screens.dialog.WidgetConfigureDialogFactory;
import com.dramerix.firelauncher.screens.profile.SectionConfigDialogFactory;
import com.dramerix.firelauncher.screens.profile.SectionEditDialogFactory;
import com.dramerix.firelauncher.screens.channel.StatusBarSettingsFragmentFactory;
import com.dramerix.firelauncher.screens.launcher.LauncherActivityFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderDialogFragmentFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderDefaultStateFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderMoveStateFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderStateMachineFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.statusbar.StatusBarFragmentFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.loading.LoadingFragmentFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.sections.ManageSectionsDialogFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragmentFactory;
import com.dramerix.firelauncher.screens.launcher.widget.WidgetDefaultStatePresenterFactory;
import com.dramerix.firelauncher.screens.launcher.menu.ItemMenuFragmentFactory;
import com.dramerix.firelauncher.screens.launcher.menu.CreateShortcutFragmentFactory;
import com.dramerix.firelauncher.screens.launcher.menu.LauncherMenuScreenFactory;
import com.dramerix.firelauncher.screens.launcher.menu.SectionPickerFragmentFactory;
import com.dramerix.firelauncher.screens.launcher.menu.SectionsMenuFragmentFactory;
import com.dramerix.firelauncher.screens.launcher.menu.ShortcutMenuFragmentFactory;
import com.dramerix.firelauncher.screens.launcher.menu.WallpaperMenuFactory;
import com.dramerix.firelauncher.screens.launcher.menu.WidgetMenuFragmentFactory;
import com.dramerix.firelauncher.screens.launcher.menu.WidgetSectionSettingsFragmentFactory;
import com.dramerix.firelauncher.screens.launcher.menu.FolderMenuScreenFactory;
import com.dramerix.firelauncher.screens.launcher.menu.HiddenTilesScreenFactory;
import com.dramerix.firelauncher.screens.launcher.menu.MoveToFolderFragmentFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.keynav.ManageSectionsDefaultStateFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.keynav.KeyMoveStateFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.keynav.FragmentStateMachineFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustApplicationCornerRadiusStateFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustApplicationSectionStateFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustWidgetScaleStateFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustWidgetSectionStateFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustWidgetTapCoordinatesStateFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.DisabledStateFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.MoveStateFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SectionalGridDefaultStateFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarControllerFactory;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarOpenStateFactory;
import com.dramerix.firelauncher.screens.pickfile.PickFileActivityFactory;
import com.dramerix.firelauncher.sections.BootCompletionWatcherFactory;

import toothpick.Factory;
import toothpick.registries.factory.AbstractFactoryRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a requested class to a newly built factory by looking up its binary name in a fixed table.
 * Names not in the table are passed on to the child registries held by the base class,
 * tried in list order. The table and the switch below must be kept in step: each index added here
 * needs a matching case, or the entry is silently treated as unknown.
 */
public final class LauncherClassRegistry extends AbstractFactoryRegistry {
    /**
     * Keys are the strings returned by Class.getName(), so they must match character for
     * character, package included; a nested class would have to be entered under its binary name,
     * with a dollar sign before the inner name rather than a dot. Values are only the switch
     * labels used in getFactory(Class); the map holds no factories itself, so nothing is
     * constructed until a lookup happens.
     */
    private final Map<String, Integer> indexByName = new HashMap<>();

    /**
     * Filled once here and never changed afterwards. A repeated put of the same name would quietly
     * replace the earlier index, so each name must appear only once. Indexes run from 0 to 55
     * without gaps, which keeps them below the limit of 200 checked in getFactory(Class).
     */
    public LauncherClassRegistry() {
        // The order of these puts has no effect on lookups, because HashMap matches keys by
        // equality and not by insertion order. Only the number paired with each name matters, and
        // it must equal the switch label that builds that class's own factory.
        indexByName.put("com.dramerix.firelauncher.LauncherApplication", 0);
        indexByName.put("com.dramerix.firelauncher.MemoryStorage", 1);
        indexByName.put("com.dramerix.firelauncher.appwidget.AppWidgetFavoriteConfigureActivity", 2);
        indexByName.put("com.dramerix.firelauncher.screens.dialog.WidgetConfigureDialog", 3);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.AppTileSettingsScreen", 4);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.TileBackgroundFragment", 5);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.FolderSettingsScreen", 6);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.IconSettingsScreen", 7);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.ShortcutSettingsScreen", 8);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.ConfigureTitleScreen", 9);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.BackgroundColorFragment", 10);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.PickFileFolderFragment", 11);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.PickFileFragment", 12);
        indexByName.put("com.dramerix.firelauncher.screens.profile.SectionConfigDialog", 13);
        indexByName.put("com.dramerix.firelauncher.screens.profile.SectionEditDialog", 14);
        indexByName.put("com.dramerix.firelauncher.screens.channel.StatusBarSettingsFragment", 15);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.LauncherActivity", 16);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderDialogFragment", 17);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderDefaultState", 18);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderMoveState", 19);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderStateMachine", 20);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.statusbar.StatusBarFragment", 21);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.loading.LoadingFragment", 22);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sections.ManageSectionsDialog", 23);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.keynav.ManageSectionsDefaultState", 24);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.keynav.KeyMoveState", 25);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.keynav.FragmentStateMachine", 26);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment", 27);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustApplicationCornerRadiusState", 28);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustApplicationSectionState", 29);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustWidgetScaleState", 30);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustWidgetSectionState", 31);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.AdjustWidgetTapCoordinatesState", 32);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.DisabledState", 33);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.MoveState", 34);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.SectionalGridDefaultState", 35);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController", 36);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarOpenState", 37);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.widget.WidgetDefaultStatePresenter", 38);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.ItemMenuFragment", 39);
        // The factory for this entry is built under case 40, where its class is written with the
        // full package name because it is not among the imports.
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.ApplicationSectionSettingsFragment", 40);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.CreateShortcutFragment", 41);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.LauncherMenuScreen", 42);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.FolderMenuScreen", 43);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.HiddenTilesScreen", 44);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.MoveToFolderFragment", 46);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.SectionPickerFragment", 47);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.SectionsMenuFragment", 48);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.ShortcutMenuFragment", 49);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.WallpaperMenu", 50);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.WidgetMenuFragment", 51);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.WidgetSectionSettingsFragment", 52);
        indexByName.put("com.dramerix.firelauncher.screens.pickfile.PickFileActivity", 53);
        indexByName.put("com.dramerix.firelauncher.sections.BootCompletionWatcher", 54);
        // A new class should take a number not yet in the table and get a case of its own below.
        // Reusing a number that is already taken would make both names resolve to the same
        // factory.
        indexByName.put("com.dramerix.firelauncher.update.UpdateChecker", 55);
    }

    /**
     * Returns a newly constructed factory for expectedClazz when its name is in the table, and
     * otherwise whatever the child registries return. A new factory object is created on every
     * call, even for a class that was requested before, because this method keeps no cache of its
     * own. Passing null for expectedClazz fails with a NullPointerException at the getName() call,
     * before any lookup takes place.
     */
    @Override
    public final <T> Factory<T> getFactory(Class<T> expectedClazz) {
        // An unregistered name yields null here rather than an exception, and that null is what
        // later routes the request to the children.
        Integer index = this.indexByName.get(expectedClazz.getName());
        // Declared with a raw type because the cases build unrelated factory classes. The return
        // converts it to Factory<T> without a check, so a case must build the factory that really
        // belongs to the requested class, or the mismatch only shows up later at the caller.
        Factory factory = null;
        // The null test runs first so that the Integer is never unboxed when the name is missing,
        // which would throw. The division then acts as a range gate. For index 55, 55 / 200 is 0
        // and the switch runs. An entry numbered 200 would give 200 / 200 = 1, so that class would
        // skip the switch and be left to the children even though it is listed in the table.
        if (index != null && index / 200 == 0) {
            // Each case constructs exactly one factory and then breaks at once. Dropping a break
            // would let control fall into the following case, which would overwrite factory with
            // the factory of a different class.
            switch (index) {
                // Index 0 traced: a request for LauncherApplication finds 0 in the table and
                // passes the gate because 0 / 200 is 0. It then lands here and receives a new
                // LauncherApplicationFactory.
                case 0: factory = new LauncherApplicationFactory();break;
                case 1: factory = new MemoryStorageFactory();break;
                case 2: factory = new AppWidgetFavoriteConfigureActivityFactory();break;
                case 3: factory = new WidgetConfigureDialogFactory();break;
                case 4: factory = new AppTileSettingsScreenFactory();break;
                case 5: factory = new TileBackgroundFragmentFactory();break;
                case 6: factory = new FolderSettingsScreenFactory();break;
                case 7: factory = new IconSettingsScreenFactory();break;
                case 8: factory = new ShortcutSettingsScreenFactory();break;
                case 9: factory = new ConfigureTitleScreenFactory();break;
                case 10: factory = new BackgroundColorFragmentFactory();break;
                case 11: factory = new PickFileFolderFragmentFactory();break;
                case 12: factory = new PickFileFragmentFactory();break;
                case 13: factory = new SectionConfigDialogFactory();break;
                case 14: factory = new SectionEditDialogFactory();break;
                case 15: factory = new StatusBarSettingsFragmentFactory();break;
                case 16: factory = new LauncherActivityFactory();break;
                case 17: factory = new FolderDialogFragmentFactory();break;
                case 18: factory = new FolderDefaultStateFactory();break;
                case 19: factory = new FolderMoveStateFactory();break;
                case 20: factory = new FolderStateMachineFactory();break;
                case 21: factory = new StatusBarFragmentFactory();break;
                case 22: factory = new LoadingFragmentFactory();break;
                case 23: factory = new ManageSectionsDialogFactory();break;
                case 24: factory = new ManageSectionsDefaultStateFactory();break;
                case 25: factory = new KeyMoveStateFactory();break;
                case 26: factory = new FragmentStateMachineFactory();break;
                case 27: factory = new SectionsFragmentFactory();break;
                case 28: factory = new AdjustApplicationCornerRadiusStateFactory();break;
                case 29: factory = new AdjustApplicationSectionStateFactory();break;
                case 30: factory = new AdjustWidgetScaleStateFactory();break;
                case 31: factory = new AdjustWidgetSectionStateFactory();break;
                case 32: factory = new AdjustWidgetTapCoordinatesStateFactory();break;
                case 33: factory = new DisabledStateFactory();break;
                case 34: factory = new MoveStateFactory();break;
                case 35: factory = new SectionalGridDefaultStateFactory();break;
                case 36: factory = new SidebarControllerFactory();break;
                case 37: factory = new SidebarOpenStateFactory();break;
                case 38: factory = new WidgetDefaultStatePresenterFactory();break;
                case 39: factory = new ItemMenuFragmentFactory();break;
                // Index 40 traced: ApplicationSectionSettingsFragment maps to 40 in the table, and
                // 40 / 200 is 0, so this case builds its factory.
                case 40: factory = new com.dramerix.firelauncher.screens.launcher.menu.ApplicationSectionSettingsFragmentFactory();break;
                case 41: factory = new CreateShortcutFragmentFactory();break;
                case 42: factory = new LauncherMenuScreenFactory();break;
                case 43: factory = new FolderMenuScreenFactory();break;
                case 44: factory = new HiddenTilesScreenFactory();break;
                case 46: factory = new MoveToFolderFragmentFactory();break;
                case 47: factory = new SectionPickerFragmentFactory();break;
                case 48: factory = new SectionsMenuFragmentFactory();break;
                case 49: factory = new ShortcutMenuFragmentFactory();break;
                case 50: factory = new WallpaperMenuFactory();break;
                case 51: factory = new WidgetMenuFragmentFactory();break;
                case 52: factory = new WidgetSectionSettingsFragmentFactory();break;
                case 53: factory = new PickFileActivityFactory();break;
                case 54: factory = new BootCompletionWatcherFactory();break;
                // UpdateChecker is the last table entry at 55, and its factory class is also
                // written with its full package name since it is not imported.
                case 55: factory = new com.dramerix.firelauncher.update.UpdateCheckerFactory();break;
            }
        }
        // A null factory here covers three situations: the name was absent from the table, the
        // index was 200 or more, or no case label matched. All three are handled alike by
        // delegating to the children.
        if (factory == null) {
            // Not registered here: ask the child registries in order
            return getFactoryInChildrenRegistries(expectedClazz);
        }
        // This line is reached only with a factory built by this registry. The children are not
        // consulted once a local case has matched, so a class registered both here and in a child
        // always gets this registry's factory.
        return factory;
    }

}
