package com.dramerix.firelauncher.screens.launcher.widget;

import android.content.Context;

/**
 * Builds a WidgetCardViewHolder from the scope's Context, then injects its widget host. Returns
 * false from a() and reuses the given scope unchanged.
 */
public final class WidgetCardViewHolderFactory implements d.a_2 {
    private d.e<WidgetCardViewHolder> elementInjector = new WidgetCardFieldInjector();

    @Override
    public final Object b(d.f scope) {
        Context context = scope.c(Context.class);

        WidgetCardViewHolder widgetCardViewHolder = new WidgetCardViewHolder(context);

        this.elementInjector.a(widgetCardViewHolder, scope);
        return widgetCardViewHolder;
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final d.f a(d.f scope) {
        return scope;
    }
}
