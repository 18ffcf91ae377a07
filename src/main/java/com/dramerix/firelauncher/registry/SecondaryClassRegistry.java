/*
 * Picks the member injector for a requested class, using the Toothpick member-injector registry
 * base class. A member injector is the object that fills in the injected fields of an instance
 * that already exists. The constructor records each supported class's binary name with an index.
 * getMemberInjector(Class) looks up that index, builds a new injector in the matching switch case,
 * and hands the request to the child registries when nothing is built. The table is the only
 * shared state; it is written once in the constructor and afterwards only read.
 */
package com.dramerix.firelauncher.registry;

import com.dramerix.firelauncher.LauncherApplicationInjector;
import com.dramerix.firelauncher.appwidget.AppWidgetFavoriteConfigureActivityInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.AppTileSettingsScreenInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.PickFileFolderFragmentInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.PickFileFragmentInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.TileBackgroundFragmentInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.FolderSettingsScreenInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.IconSettingsScreenInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.ShortcutSettingsScreenInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.ConfigureTitleScreenInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.BackgroundColorFragmentInjector;
import com.dramerix.firelauncher.screens.dialog.ConfigureDialogInjector;
import com.dramerix.firelauncher.screens.dialog.WidgetConfigureDialogInjector;
import com.dramerix.firelauncher.screens.profile.SectionConfigDialogInjector;
import com.dramerix.firelauncher.screens.profile.SectionEditDialogInjector;
import com.dramerix.firelauncher.screens.channel.StatusBarSettingsFragmentInjector;
import com.dramerix.firelauncher.screens.launcher.LauncherActivityInjector;
import com.dramerix.firelauncher.screens.launcher.dialog.DialogCreateFolderInjector;
import com.dramerix.firelauncher.screens.launcher.dialog.CreateSectionDialogInjector;
import com.dramerix.firelauncher.screens.launcher.dialog.RemoveSectionDialogInjector;
import com.dramerix.firelauncher.screens.launcher.dialog.DialogPickWidgetInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderDialogFragmentInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderDefaultStateInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderMoveStateInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.statusbar.StatusBarFragmentInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.loading.LoadingFragmentInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.sections.ManageSectionsDialogInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.keynav.ManageSectionsDefaultStateInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragmentInjector;
import com.dramerix.firelauncher.screens.launcher.cards.FocusedCardStateInjector;
import com.dramerix.firelauncher.screens.launcher.cards2.FocusedCardDelegateInjector;
import com.dramerix.firelauncher.screens.launcher.widget.WidgetScalePresenterInjector;
import com.dramerix.firelauncher.screens.launcher.widget.TapCoordinatePresenterInjector;
import com.dramerix.firelauncher.screens.launcher.widget.WidgetFallbackPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.widget.WidgetDefaultStatePresenterInjector;
import com.dramerix.firelauncher.screens.launcher.widget.WidgetMovePresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.ItemMenuFragmentInjector;
import com.dramerix.firelauncher.screens.launcher.menu.LauncherMenuScreenInjector;
import com.dramerix.firelauncher.screens.launcher.menu.MoveToFolderFragmentInjector;
import com.dramerix.firelauncher.screens.launcher.menu.SectionPickerFragmentInjector;
import com.dramerix.firelauncher.screens.launcher.menu.SectionsMenuFragmentInjector;
import com.dramerix.firelauncher.screens.launcher.menu.ShortcutMenuFragmentInjector;
import com.dramerix.firelauncher.screens.launcher.menu.WallpaperMenuInjector;
import com.dramerix.firelauncher.screens.launcher.menu.WidgetMenuFragmentInjector;
import com.dramerix.firelauncher.screens.launcher.menu.WidgetSectionSettingsFragmentInjector;
import com.dramerix.firelauncher.screens.launcher.menu.CreateShortcutFragmentInjector;
import com.dramerix.firelauncher.screens.launcher.menu.FolderMenuScreenInjector;
import com.dramerix.firelauncher.screens.launcher.menu.HiddenTilesScreenInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.keynav.KeyMoveStateInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarControllerInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.DisabledStateInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.MoveStateInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SectionalGridDefaultStateInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarOpenStateInjector;
import com.dramerix.firelauncher.screens.pickfile.PickFileActivityInjector;
import com.dramerix.firelauncher.update.UpdateCheckerInjector;
import com.dramerix.firelauncher.widget.dialog.ApplicationSelectDialogInjector;

import toothpick.MemberInjector;
import toothpick.registries.memberinjector.AbstractMemberInjectorRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a requested class to a newly built injector by looking up its binary name in a fixed table.
 * Unknown names are passed on to the child registries held by the base class, tried in list
 * order. Every index in the table needs a matching case in getMemberInjector(Class); otherwise the entry is
 * treated as unknown and left to the children.
 */
public final class SecondaryClassRegistry extends AbstractMemberInjectorRegistry {
    /**
     * Keys are Class.getName() strings and values are switch labels in getMemberInjector(Class).
     * The numbers are local to this registry and carry no link to the numbers used in
     * LauncherClassRegistry.
     */
    private final Map<String, Integer> indexByName = new HashMap<>();

    /**
     * Filled once and never changed afterwards. A name that is put twice keeps only its last
     * index. Indexes run from 0 to 58 without gaps, all under the limit of 200 checked in
     * getMemberInjector(Class). The set of names is not the same as in LauncherClassRegistry. Adding a class here
     * does not register it there, and the reverse is also true.
     */
    public SecondaryClassRegistry() {
        // Insertion order does not affect lookups in a HashMap. The one rule is that each number
        // here equals the case label that builds the injector for the same class.
        indexByName.put("com.dramerix.firelauncher.LauncherApplication", 0);
        indexByName.put("com.dramerix.firelauncher.appwidget.AppWidgetFavoriteConfigureActivity", 1);
        // ConfigureDialog has an entry here but none in LauncherClassRegistry. That registry
        // therefore passes a factory request for it on to its own children, while this registry
        // builds its injector directly.
        indexByName.put("com.dramerix.firelauncher.screens.dialog.ConfigureDialog", 2);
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
        indexByName.put("com.dramerix.firelauncher.screens.launcher.dialog.DialogCreateFolder", 17);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.dialog.CreateSectionDialog", 18);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.dialog.RemoveSectionDialog", 19);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.dialog.DialogPickWidget", 20);
        // FolderDialogFragment is 21 here but 17 in LauncherClassRegistry, so an index cannot be
        // copied from one table to the other when a class is added to both.
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderDialogFragment", 21);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderDefaultState", 22);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderMoveState", 23);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.statusbar.StatusBarFragment", 24);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.loading.LoadingFragment", 25);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sections.ManageSectionsDialog", 26);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.keynav.ManageSectionsDefaultState", 27);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.keynav.KeyMoveState", 28);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment", 29);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.DisabledState", 30);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.MoveState", 31);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.SectionalGridDefaultState", 32);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController", 33);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarOpenState", 34);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.cards.FocusedCardState", 35);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.cards2.FocusedCardDelegate", 36);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.widget.WidgetScalePresenter", 37);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.widget.TapCoordinatePresenter", 38);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.widget.WidgetFallbackPresenter", 39);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.widget.WidgetDefaultStatePresenter", 40);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.widget.WidgetMovePresenter", 41);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.ItemMenuFragment", 42);
        // This class's injector is built under case 43, where the class is written with its full
        // package name because it is not among the imports.
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.ApplicationSectionSettingsFragment", 43);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.CreateShortcutFragment", 44);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.LauncherMenuScreen", 45);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.FolderMenuScreen", 46);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.HiddenTilesScreen", 47);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.MoveToFolderFragment", 49);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.SectionPickerFragment", 50);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.SectionsMenuFragment", 51);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.ShortcutMenuFragment", 52);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.WallpaperMenu", 53);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.WidgetMenuFragment", 54);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.WidgetSectionSettingsFragment", 55);
        indexByName.put("com.dramerix.firelauncher.screens.pickfile.PickFileActivity", 56);
        indexByName.put("com.dramerix.firelauncher.update.UpdateChecker", 57);
        // This is the last entry, at 58. A new class should take a number not already used and
        // receive its own case, since sharing a number would give two classes the same injector.
        indexByName.put("com.dramerix.firelauncher.widget.dialog.ApplicationSelectDialog", 58);
    }

    /**
     * Returns a newly constructed injector for expectedClazz when its name is listed, and
     * otherwise the result of the child registries. Nothing is cached here: two requests for the
     * same class produce two distinct injector objects. A null expectedClazz throws a
     * NullPointerException at getName() before the table is consulted.
     */
    @Override
    public final <T> MemberInjector<T> getMemberInjector(Class<T> expectedClazz) {
        // For a name that is not in the table, get returns null instead of throwing, and that null
        // is what sends the request to the children below.
        Integer index = this.indexByName.get(expectedClazz.getName());
        // Declared with a raw type so that every case can be assigned to it. The return converts
        // it to MemberInjector<T> without a check, so each case must build the injector that belongs to the
        // requested class; a mix-up would only surface at the caller.
        MemberInjector injector = null;
        // Checking for null before dividing keeps a missing entry from being unboxed, which would
        // throw. The division works as a range gate. Index 58 gives 58 / 200 = 0, so the switch
        // runs. An index of 200 would give 1, and that class would go to the children despite
        // being in the table.
        if (index != null && index / 200 == 0) {
            // Every case assigns one injector and breaks immediately. Without the break, control
            // would continue into the next case and replace the injector with one built for
            // another class.
            switch (index) {
                // Index 0 traced: LauncherApplication maps to 0, and 0 / 200 is 0, so this case
                // hands back a new LauncherApplicationInjector.
                case 0: injector = new LauncherApplicationInjector();break;
                case 1: injector = new AppWidgetFavoriteConfigureActivityInjector();break;
                case 2: injector = new ConfigureDialogInjector();break;
                case 3: injector = new WidgetConfigureDialogInjector();break;
                case 4: injector = new AppTileSettingsScreenInjector();break;
                case 5: injector = new TileBackgroundFragmentInjector();break;
                case 6: injector = new FolderSettingsScreenInjector();break;
                case 7: injector = new IconSettingsScreenInjector();break;
                case 8: injector = new ShortcutSettingsScreenInjector();break;
                case 9: injector = new ConfigureTitleScreenInjector();break;
                case 10: injector = new BackgroundColorFragmentInjector();break;
                case 11: injector = new PickFileFolderFragmentInjector();break;
                case 12: injector = new PickFileFragmentInjector();break;
                case 13: injector = new SectionConfigDialogInjector();break;
                case 14: injector = new SectionEditDialogInjector();break;
                case 15: injector = new StatusBarSettingsFragmentInjector();break;
                case 16: injector = new LauncherActivityInjector();break;
                case 17: injector = new DialogCreateFolderInjector();break;
                case 18: injector = new CreateSectionDialogInjector();break;
                case 19: injector = new RemoveSectionDialogInjector();break;
                case 20: injector = new DialogPickWidgetInjector();break;
                case 21: injector = new FolderDialogFragmentInjector();break;
                case 22: injector = new FolderDefaultStateInjector();break;
                case 23: injector = new FolderMoveStateInjector();break;
                case 24: injector = new StatusBarFragmentInjector();break;
                case 25: injector = new LoadingFragmentInjector();break;
                case 26: injector = new ManageSectionsDialogInjector();break;
                case 27: injector = new ManageSectionsDefaultStateInjector();break;
                case 28: injector = new KeyMoveStateInjector();break;
                case 29: injector = new SectionsFragmentInjector();break;
                case 30: injector = new DisabledStateInjector();break;
                case 31: injector = new MoveStateInjector();break;
                case 32: injector = new SectionalGridDefaultStateInjector();break;
                case 33: injector = new SidebarControllerInjector();break;
                case 34: injector = new SidebarOpenStateInjector();break;
                case 35: injector = new FocusedCardStateInjector();break;
                case 36: injector = new FocusedCardDelegateInjector();break;
                case 37: injector = new WidgetScalePresenterInjector();break;
                case 38: injector = new TapCoordinatePresenterInjector();break;
                case 39: injector = new WidgetFallbackPresenterInjector();break;
                case 40: injector = new WidgetDefaultStatePresenterInjector();break;
                case 41: injector = new WidgetMovePresenterInjector();break;
                case 42: injector = new ItemMenuFragmentInjector();break;
                // Index 43 traced: ApplicationSectionSettingsFragment maps to 43, passes the gate
                // since 43 / 200 is 0, and gets this injector.
                case 43: injector = new com.dramerix.firelauncher.screens.launcher.menu.ApplicationSectionSettingsFragmentInjector();break;
                case 44: injector = new CreateShortcutFragmentInjector();break;
                case 45: injector = new LauncherMenuScreenInjector();break;
                case 46: injector = new FolderMenuScreenInjector();break;
                case 47: injector = new HiddenTilesScreenInjector();break;
                case 49: injector = new MoveToFolderFragmentInjector();break;
                case 50: injector = new SectionPickerFragmentInjector();break;
                case 51: injector = new SectionsMenuFragmentInjector();break;
                case 52: injector = new ShortcutMenuFragmentInjector();break;
                case 53: injector = new WallpaperMenuInjector();break;
                case 54: injector = new WidgetMenuFragmentInjector();break;
                case 55: injector = new WidgetSectionSettingsFragmentInjector();break;
                case 56: injector = new PickFileActivityInjector();break;
                // UpdateChecker sits at 57 here and at 55 in LauncherClassRegistry, another case
                // where the same class carries different numbers in the two tables.
                case 57: injector = new UpdateCheckerInjector();break;
                // ApplicationSelectDialog has no entry in LauncherClassRegistry, so this registry
                // can supply its injector while that one passes factory requests for it to its
                // children.
                case 58: injector = new ApplicationSelectDialogInjector();break;
            }
        }
        // A null injector means the name was missing, its index was 200 or more, or no case label
        // matched. Each of these is resolved the same way, by asking the children.
        if (injector == null) {
            // Not registered here: ask the child registries in order
            return getMemberInjectorInChildrenRegistries(expectedClazz);
        }
        // Only an injector built in this registry reaches this line. Once a local case matches,
        // the children are never asked, so an entry here takes precedence over any child registry
        // that also knows the class.
        return injector;
    }

}
