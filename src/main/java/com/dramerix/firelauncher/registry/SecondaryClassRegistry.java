package com.dramerix.firelauncher.registry;

import com.dramerix.firelauncher.ApplicationCoreStub;
import com.dramerix.firelauncher.appwidget.AppWidgetFavoriteConfigureActivityInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.ModelInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.FolderFragmentInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.PickFileFragmentInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.EventModelInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.RouteModelInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.SelectionModelInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.SortModelInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.ExportModelInjector;
import com.dramerix.firelauncher.screens.backgroundcolor.ActivityMembersInjector;
import com.dramerix.firelauncher.screens.dialog.ScreenFragmentInjector;
import com.dramerix.firelauncher.screens.dialog.ScreenMembersInjector;
import com.dramerix.firelauncher.screens.profile.ProfileMembersInjector;
import com.dramerix.firelauncher.screens.profile.ChannelMembersInjector;
import com.dramerix.firelauncher.screens.channel.ChannelMembersInjectorProvider;
import com.dramerix.firelauncher.screens.launcher.LauncherActivityMembersInjector;
import com.dramerix.firelauncher.screens.launcher.dialog.DialogCreateFolderStub;
import com.dramerix.firelauncher.screens.launcher.dialog.CreateSectionDialogStub;
import com.dramerix.firelauncher.screens.launcher.dialog.RemoveSectionDialogStub;
import com.dramerix.firelauncher.screens.launcher.dialog.DialogPickWidgetStub;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderDialogFragmentInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderDependenciesInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.statusbar.HomeInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.loading.TilesInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.sections.AppsInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.keynav.AppsDetailInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.dock.DockInjector;
import com.dramerix.firelauncher.screens.launcher.cards.SectionInjector;
import com.dramerix.firelauncher.screens.launcher.cards2.ListInjector;
import com.dramerix.firelauncher.screens.launcher.widget.WidgetFieldInjector;
import com.dramerix.firelauncher.screens.launcher.widget.DescriptorFieldInjector;
import com.dramerix.firelauncher.screens.launcher.widget.WidgetDescriptorInjector;
import com.dramerix.firelauncher.screens.launcher.widget.WidgetCardFieldInjector;
import com.dramerix.firelauncher.screens.launcher.widget.WidgetCardMembersInjector;
import com.dramerix.firelauncher.screens.launcher.menu.ViewModelInjector;
import com.dramerix.firelauncher.screens.launcher.menu.ListPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.LauncherItemInjector;
import com.dramerix.firelauncher.screens.launcher.menu.ItemPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.HeaderPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.ShortcutPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.AppPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.SearchPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.RecentPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.GridPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.FolderMenuScreenStub;
import com.dramerix.firelauncher.screens.launcher.menu.HiddenTilesScreenStub;
import com.dramerix.firelauncher.screens.launcher.fragment.keynav.AppsDetailHolderInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.DockStateInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.DisabledStateInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.MoveStateInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SectionalGridControllerInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarOpenStateInjector;
import com.dramerix.firelauncher.screens.pickfile.PickFileActivityBStub;
import com.dramerix.firelauncher.update.UpdateCheckerMemberInjector;
import com.dramerix.firelauncher.widget.dialog.RoomDatabaseMembersInjector;

import toothpick.MemberInjector;
import toothpick.registries.memberinjector.AbstractMemberInjectorRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a requested class to a newly built injector by looking up its binary name in a fixed table.
 * Unknown names are passed on to the child registries held in the inherited field a, tried in list
 * order. Every index in the table needs a matching case in a(Class); otherwise the entry is
 * treated as unknown and left to the children.
 */
public final class SecondaryClassRegistry extends AbstractMemberInjectorRegistry {
    /**
     * Keys are Class.getName() strings, so nested classes need '$' and not '.'. The indexes belong
     * to this class only. For example, FolderDialogFragment is 21 here but 17 in
     * LauncherClassRegistry, so indexes must never be copied between the two tables.
     */
    private final Map<String, Integer> indexByName = new HashMap<>();

    /**
     * Filled once and never changed afterwards. A name that is put twice keeps only its last
     * index. Indexes run from 0 to 58 without gaps, all under the limit of 200 checked in
     * a(Class). The set of names is not the same as in LauncherClassRegistry. Adding a class here
     * does not register it there, and the reverse is also true.
     */
    public SecondaryClassRegistry() {
        indexByName.put("com.dramerix.firelauncher.LauncherApplication", 0);
        indexByName.put("com.dramerix.firelauncher.appwidget.AppWidgetFavoriteConfigureActivity", 1);
        indexByName.put("com.dramerix.firelauncher.screens.dialog.ConfigureDialog", 2);
        indexByName.put("com.dramerix.firelauncher.screens.dialog.WidgetConfigureDialog", 3);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.TileSettingsFragment", 4);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.TileBackgroundFragment", 5);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.TileSettingsScreen", 6);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.AppSettingsScreen", 7);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.ConfigureApplicationScreen", 8);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.ConfigureTitleScreen", 9);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.BackgroundColorFragment", 10);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.FilePickerFragment", 11);
        indexByName.put("com.dramerix.firelauncher.screens.backgroundcolor.PickFileFragment", 12);
        indexByName.put("com.dramerix.firelauncher.screens.profile.SectionConfigDialog", 13);
        indexByName.put("com.dramerix.firelauncher.screens.profile.SectionEditDialog", 14);
        indexByName.put("com.dramerix.firelauncher.screens.channel.StatusBarSettingsFragment", 15);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.LauncherActivity", 16);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.dialog.DialogCreateFolder", 17);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.dialog.CreateSectionDialog", 18);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.dialog.RemoveSectionDialog", 19);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.dialog.DialogPickWidget", 20);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderDialogFragment", 21);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderPresenter", 22);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderPresenter2", 23);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.statusbar.StatusBarFragment", 24);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.loading.LoadingFragment", 25);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sections.ManageSectionsDialog", 26);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.keynav.SectionsPresenter", 27);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.keynav.KeyMoveState", 28);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment", 29);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.DisabledState", 30);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.MoveState", 31);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.SectionalGridController", 32);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController", 33);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarOpenState", 34);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.cards.FocusedCardState", 35);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.cards2.FocusedCardDelegate", 36);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.widget.WidgetScalePresenter", 37);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.widget.TapCoordinatePresenter", 38);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.widget.DefaultWidgetPresenter", 39);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.widget.WidgetCardViewHolder", 40);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.widget.WidgetEditPresenter", 41);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.ItemMenuFragment", 42);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.SectionSettingsFragment2", 43);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.CreateShortcutFragment", 44);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.LauncherMenuScreen2", 45);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.FolderMenuScreen", 46);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.HiddenTilesScreen", 47);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.MoveToFolderFragment", 49);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.SectionPickerFragment", 50);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.SectionsMenuFragment", 51);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.ShortcutMenuFragment", 52);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.WallpaperMenu", 53);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.WidgetMenuFragment", 54);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.menu.SectionSettingsFragment", 55);
        indexByName.put("com.dramerix.firelauncher.screens.pickfile.PickFileActivity", 56);
        indexByName.put("com.dramerix.firelauncher.update.UpdateChecker", 57);
        indexByName.put("com.dramerix.firelauncher.widget.dialog.ApplicationSelectDialog", 58);
    }

    /**
     * Builds a new injector on every call. The result is null only when neither this table nor any
     * child registry knows the class. A null expectedClazz throws NullPointerException at
     * getName().
     */
    @Override
    public final <T> MemberInjector<T> getMemberInjector(Class<T> expectedClazz) {
        // Matching is by name string alone, so classes with the same name from different class
        // loaders get the same injector.
        Integer index = this.indexByName.get(expectedClazz.getName());
        // Declared with a raw type so that every case can be assigned to it. The return converts
        // it to e<T> without a check, so each case must build the injector that belongs to the
        // requested class; a mix-up would only surface at the caller.
        MemberInjector injector = null;
        // The division by 200 is 0 only for indexes from -199 to 199. For example, 58 / 200 = 0
        // enters the switch, while 200 / 200 = 1 does not. In both that case and the case of an
        // index with no matching case, injector stays null and the child registries are asked.
        if (index != null && index / 200 == 0) {
            switch (index) {
                // Index 0 is the application class. Like every other entry, its injector is built
                // new on each request.
                case 0: injector = new ApplicationCoreStub();break;
                case 1: injector = new AppWidgetFavoriteConfigureActivityInjector();break;
                case 2: injector = new ScreenFragmentInjector();break;
                case 3: injector = new ScreenMembersInjector();break;
                case 4: injector = new ModelInjector();break;
                case 5: injector = new EventModelInjector();break;
                case 6: injector = new RouteModelInjector();break;
                case 7: injector = new SelectionModelInjector();break;
                case 8: injector = new SortModelInjector();break;
                case 9: injector = new ExportModelInjector();break;
                case 10: injector = new ActivityMembersInjector();break;
                case 11: injector = new FolderFragmentInjector();break;
                case 12: injector = new PickFileFragmentInjector();break;
                case 13: injector = new ProfileMembersInjector();break;
                case 14: injector = new ChannelMembersInjector();break;
                case 15: injector = new ChannelMembersInjectorProvider();break;
                case 16: injector = new LauncherActivityMembersInjector();break;
                case 17: injector = new DialogCreateFolderStub();break;
                case 18: injector = new CreateSectionDialogStub();break;
                case 19: injector = new RemoveSectionDialogStub();break;
                case 20: injector = new DialogPickWidgetStub();break;
                case 21: injector = new FolderDialogFragmentInjector();break;
                case 22: injector = new FolderDependenciesInjector();break;
                case 23: injector = new FolderPresenterInjector();break;
                case 24: injector = new HomeInjector();break;
                case 25: injector = new TilesInjector();break;
                case 26: injector = new AppsInjector();break;
                case 27: injector = new AppsDetailInjector();break;
                case 28: injector = new AppsDetailHolderInjector();break;
                case 29: injector = new DockInjector();break;
                case 30: injector = new DisabledStateInjector();break;
                case 31: injector = new MoveStateInjector();break;
                case 32: injector = new SectionalGridControllerInjector();break;
                case 33: injector = new DockStateInjector();break;
                case 34: injector = new SidebarOpenStateInjector();break;
                case 35: injector = new SectionInjector();break;
                case 36: injector = new ListInjector();break;
                case 37: injector = new WidgetFieldInjector();break;
                case 38: injector = new DescriptorFieldInjector();break;
                case 39: injector = new WidgetDescriptorInjector();break;
                case 40: injector = new WidgetCardFieldInjector();break;
                case 41: injector = new WidgetCardMembersInjector();break;
                case 42: injector = new ViewModelInjector();break;
                case 43: injector = new com.dramerix.firelauncher.screens.launcher.menu.FolderPresenterInjector();break;
                case 44: injector = new GridPresenterInjector();break;
                case 45: injector = new ListPresenterInjector();break;
                case 46: injector = new FolderMenuScreenStub();break;
                case 47: injector = new HiddenTilesScreenStub();break;
                case 49: injector = new LauncherItemInjector();break;
                case 50: injector = new ItemPresenterInjector();break;
                case 51: injector = new HeaderPresenterInjector();break;
                case 52: injector = new ShortcutPresenterInjector();break;
                case 53: injector = new AppPresenterInjector();break;
                case 54: injector = new SearchPresenterInjector();break;
                case 55: injector = new RecentPresenterInjector();break;
                case 56: injector = new PickFileActivityBStub();break;
                case 57: injector = new UpdateCheckerMemberInjector();break;
                case 58: injector = new RoomDatabaseMembersInjector();break;
            }
        }
        // Reached both for names missing from the table and for indexes the switch does not
        // handle. An entry with no case therefore depends on some child registry knowing the
        // class.
        if (injector == null) {
            // Not registered here: ask the child registries in order
            return getMemberInjectorInChildrenRegistries(expectedClazz);
        }
        return injector;
    }

}
