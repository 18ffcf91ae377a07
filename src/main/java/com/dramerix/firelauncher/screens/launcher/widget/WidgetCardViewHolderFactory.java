package com.dramerix.firelauncher.screens.launcher.widget;

import android.content.Context;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Builds a WidgetCardViewHolder from the scope's Context, then injects its widget host. Returns
 * false from hasScopeAnnotation() and reuses the given scope unchanged.
 */
public final class WidgetCardViewHolderFactory implements Factory<WidgetCardViewHolder> {
    private MemberInjector<WidgetCardViewHolder> elementInjector = new WidgetCardViewHolderInjector();

    @Override
    public final WidgetCardViewHolder createInstance(Scope scope) {
        Context context = scope.getInstance(Context.class);

        WidgetCardViewHolder widgetCardViewHolder = new WidgetCardViewHolder(context);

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
