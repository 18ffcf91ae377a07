/*
 * Sets the presenter's stateMachine field to the SidebarController that the given scope resolves;
 * the injector sets no other field.
 */
package com.dramerix.firelauncher.screens.launcher.widget;

import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SidebarController;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class TapCoordinatePresenterInjector implements MemberInjector<TapCoordinatePresenter> {

    @Override
    public final void inject(TapCoordinatePresenter tapCoordinatePresenter, Scope scope) {

        tapCoordinatePresenter.stateMachine = scope.getInstance(SidebarController.class);
    }
}
