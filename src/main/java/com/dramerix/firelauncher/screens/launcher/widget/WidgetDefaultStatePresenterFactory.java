/*
 * Lets Toothpick create WidgetDefaultStatePresenter objects. createInstance reads the Context from
 * the scope, constructs the presenter with it and then runs the member injector on the new object.
 * No singleton annotation is reported, so each call returns a fresh presenter.
 */
package com.dramerix.firelauncher.screens.launcher.widget;

import android.content.Context;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds a WidgetDefaultStatePresenter from the scope's Context, then injects its widget host.
 * Returns false from hasScopeAnnotation() and reuses the given scope unchanged.
 */
public final class WidgetDefaultStatePresenterFactory implements Factory<WidgetDefaultStatePresenter> {
    /**
     * One member injector is created per factory and reused for every presenter it builds.
     */
    private MemberInjector<WidgetDefaultStatePresenter> elementInjector = new WidgetDefaultStatePresenterInjector();

    @Override
    public final WidgetDefaultStatePresenter createInstance(Scope scope) {
        Context context = scope.getInstance(Context.class);

        WidgetDefaultStatePresenter widgetCardViewHolder = new WidgetDefaultStatePresenter(context);

        // Member injection happens after the constructor returns and uses the same scope the
        // Context came from.
        this.elementInjector.inject(widgetCardViewHolder, scope);
        return widgetCardViewHolder;
    }

    @Override
    public final boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public final Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override
    public final boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
