package com.dramerix.firelauncher.registry;

import com.dramerix.firelauncher.ApplicationCoreStub;
import com.dramerix.firelauncher.appwidget.AppWidgetConfigureInjector;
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
import com.dramerix.firelauncher.screens.launcher.dialog.DialogCStub;
import com.dramerix.firelauncher.screens.launcher.dialog.DialogEStub;
import com.dramerix.firelauncher.screens.launcher.dialog.DialogPickWidgetStub;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderDialogFragmentInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.presenter.FolderDependenciesInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.folder.items.FolderPresenterInjector;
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
import com.dramerix.firelauncher.screens.launcher.menu.MenuFolderPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.ListPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.LauncherItemInjector;
import com.dramerix.firelauncher.screens.launcher.menu.ItemPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.HeaderPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.ShortcutPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.AppPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.SearchPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.RecentPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.GridPresenterInjector;
import com.dramerix.firelauncher.screens.launcher.menu.LauncherCQStub;
import com.dramerix.firelauncher.screens.launcher.menu.LauncherCUStub;
import com.dramerix.firelauncher.screens.launcher.menu.LauncherCXStub;
import com.dramerix.firelauncher.screens.launcher.fragment.keynav.AppsDetailHolderInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.DockStateInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.DockKInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.DockNInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.DockQInjector;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.DockUInjector;
import com.dramerix.firelauncher.screens.pickfile.PickFileActivityBStub;
import com.dramerix.firelauncher.update.UpdateCheckerMemberInjector;
import com.dramerix.firelauncher.widget.dialog.RoomDatabaseMembersInjector;

import d.e;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a requested class to a newly built injector by looking up its binary name in a fixed table.
 * Unknown names are passed on to the child registries held in the inherited field a, tried in list
 * order. Every index in the table needs a matching case in a(Class); otherwise the entry is
 * treated as unknown and left to the children.
 */
public final class SecondaryClassRegistry extends d.c.b.a_2 {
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
        indexByName.put("com.dramerix.firelauncher.screens.a.c", 2);
        indexByName.put("com.dramerix.firelauncher.screens.a.g", 3);
        indexByName.put("com.dramerix.firelauncher.screens.a.a.a", 4);
        indexByName.put("com.dramerix.firelauncher.screens.a.a.e", 5);
        indexByName.put("com.dramerix.firelauncher.screens.a.a.h", 6);
        indexByName.put("com.dramerix.firelauncher.screens.a.a.l", 7);
        indexByName.put("com.dramerix.firelauncher.screens.a.a.p", 8);
        indexByName.put("com.dramerix.firelauncher.screens.a.a.t", 9);
        indexByName.put("com.dramerix.firelauncher.screens.a.a.x", 10);
        indexByName.put("com.dramerix.firelauncher.screens.a.a.ab", 11);
        indexByName.put("com.dramerix.firelauncher.screens.a.a.ae", 12);
        indexByName.put("com.dramerix.firelauncher.screens.b.a", 13);
        indexByName.put("com.dramerix.firelauncher.screens.b.d", 14);
        indexByName.put("com.dramerix.firelauncher.screens.c.a.a", 15);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.LauncherActivity", 16);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.dialog.DialogCreateFolder", 17);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.dialog.b", 18);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.dialog.d", 19);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.dialog.DialogPickWidget", 20);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.folder.FolderDialogFragment", 21);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.folder.a.a", 22);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.folder.a.d", 23);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.a.a", 24);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.b.a", 25);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.c.a", 26);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.c.b.a", 27);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.c.b.f", 28);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.d.a", 29);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.d.b.k", 30);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.d.b.n", 31);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.d.b.q", 32);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.d.b.u", 33);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.fragment.d.b.y", 34);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.b.b.b", 35);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.b.d.b", 36);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.b.f.a", 37);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.b.f.d", 38);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.b.f.f", 39);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.b.f.h", 40);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.b.f.m", 41);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.c.a", 42);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.c.e", 43);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.c.i", 44);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.c.l", 45);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.c.o", 46);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.c.s", 47);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.c.v", 48);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.c.y", 49);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.c.ab", 50);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.c.ae", 51);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.c.ai", 52);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.c.am", 53);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.c.ap", 54);
        indexByName.put("com.dramerix.firelauncher.screens.launcher.c.as", 55);
        indexByName.put("com.dramerix.firelauncher.screens.pickfile.PickFileActivity", 56);
        indexByName.put("com.dramerix.firelauncher.d.a", 57);
        indexByName.put("com.dramerix.firelauncher.widget.dialog.c", 58);
    }

    /**
     * Builds a new injector on every call. The result is null only when neither this table nor any
     * child registry knows the class. A null expectedClazz throws NullPointerException at
     * getName().
     */
    @Override
    public final <T> e<T> a(Class<T> expectedClazz) {
        // Matching is by name string alone, so classes with the same name from different class
        // loaders get the same injector.
        Integer index = this.indexByName.get(expectedClazz.getName());
        // Declared with a raw type so that every case can be assigned to it. The return converts
        // it to e<T> without a check, so each case must build the injector that belongs to the
        // requested class; a mix-up would only surface at the caller.
        e injector = null;
        // The division by 200 is 0 only for indexes from -199 to 199. For example, 58 / 200 = 0
        // enters the switch, while 200 / 200 = 1 does not. In both that case and the case of an
        // index with no matching case, injector stays null and the child registries are asked.
        if (index != null && index / 200 == 0) {
            switch (index) {
                // Index 0 is the application class. Like every other entry, its injector is built
                // new on each request.
                case 0: injector = new ApplicationCoreStub();break;
                case 1: injector = new AppWidgetConfigureInjector();break;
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
                case 18: injector = new DialogCStub();break;
                case 19: injector = new DialogEStub();break;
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
                case 30: injector = new DockKInjector();break;
                case 31: injector = new DockNInjector();break;
                case 32: injector = new DockQInjector();break;
                case 33: injector = new DockUInjector();break;
                case 34: injector = new DockStateInjector();break;
                case 35: injector = new SectionInjector();break;
                case 36: injector = new ListInjector();break;
                case 37: injector = new WidgetFieldInjector();break;
                case 38: injector = new DescriptorFieldInjector();break;
                case 39: injector = new WidgetDescriptorInjector();break;
                case 40: injector = new WidgetCardFieldInjector();break;
                case 41: injector = new WidgetCardMembersInjector();break;
                case 42: injector = new ViewModelInjector();break;
                case 43: injector = new MenuFolderPresenterInjector();break;
                case 44: injector = new GridPresenterInjector();break;
                case 45: injector = new ListPresenterInjector();break;
                case 46: injector = new LauncherCQStub();break;
                case 47: injector = new LauncherCUStub();break;
                case 48: injector = new LauncherCXStub();break;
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
            for (d.c.c_2 childRegistry : a) {
                e childInjector = childRegistry.a(expectedClazz);
                if (childInjector != null) {
                    return childInjector;
                }
            }
            return null;
        }
        return injector;
    }

}
