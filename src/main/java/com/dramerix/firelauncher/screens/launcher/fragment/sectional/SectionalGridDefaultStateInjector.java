/*
 * Sets the five dependencies of a SectionalGridDefaultState from the given Toothpick scope:
 * activity, sidebar controller, widget host, sections fragment and tile manager, in that order.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sectional;

import com.dramerix.firelauncher.screens.launcher.LauncherActivity;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SectionalGridDefaultStateInjector implements MemberInjector<SectionalGridDefaultState> {
    @Override public void inject(SectionalGridDefaultState target, Scope scope) {
        // The SectionsFragment lookup needs the SectionsFragmentBinding module in the chain, and the
        // state machine needs a DockScope parent.
        target.activity = scope.getInstance(LauncherActivity.class);
        target.stateMachine = scope.getInstance(SidebarController.class);
        // The widget host goes through a setter instead of a field, so whatever setWidgetHost does
        // runs during injection.
        target.setWidgetHost(scope.getInstance(com.dramerix.firelauncher.widget.appwidget.AppWidgetHost.class));
        target.sectionalGridFragment = scope.getInstance(com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment.class);
        // If one lookup throws, fields set earlier stay set and later ones stay unset.
        target.sectionStore = scope.getInstance(com.dramerix.firelauncher.room.dao.TileManager.class);
    }
}
