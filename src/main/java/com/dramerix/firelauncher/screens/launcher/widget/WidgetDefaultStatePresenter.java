/*
 * Handles a widget card while the sectional grid is in its default state. matchesState picks this
 * renderer when the state string equals that default state. onEnter sets the card's zoom factor to
 * 0.15, binds the app widget through the injected widget host and forwards long clicks on the
 * hosted widget view to the card. onExit removes that forwarding. The constructor injects members
 * from the scope opened for SectionsFragment.
 */
package com.dramerix.firelauncher.screens.launcher.widget;

import android.content.Context;
import android.view.View;

import com.dramerix.firelauncher.screens.launcher.fragment.dock.SectionsFragment;
import com.dramerix.firelauncher.screens.launcher.fragment.sectional.SectionalGridDefaultState;
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;
import com.dramerix.firelauncher.widget.cardview.WidgetCardView;
import com.dramerix.tvsupport.widget.RecyclerView.Renderer.StateRenderer;

import toothpick.Toothpick;

public class WidgetDefaultStatePresenter extends StateRenderer {
    @Override
    public final boolean matchesState(String state) {
        return SectionalGridDefaultState.getDefaultState().equals(state);
    }

    /**
     * Set by WidgetDefaultStatePresenterInjector after construction; onEnter needs it.
     */
    AppWidgetHost widgetHost;

    @Override
    public final void onEnter(Object instance) {
        WidgetHolder holder = (WidgetHolder) instance;
        WidgetCardView widgetCardView = (WidgetCardView) holder.itemView;
        widgetCardView.setZoomFactor(0.15F);
        WidgetAdapter.Companion.bindWidget(context, widgetHost, holder);
        // The hosted widget view can be null, so the forwarding listener is attached only when one
        // exists.
        if (widgetCardView.getAppWidgetHostView() != null) {
            // Without this the widget view would receive the long press itself and the card's own
            // long-click handling would never run.
            widgetCardView.getAppWidgetHostView().setOnLongClickListener(view -> triggerLongClick(widgetCardView, view));
        }
    }

    @Override
    public final void onExit(Object instance) {
        WidgetCardView widgetCardView = (WidgetCardView) ((WidgetHolder) instance).itemView;
        if (widgetCardView.getAppWidgetHostView() != null) {
            // Clearing the listener on exit stops the widget view from calling back into this card
            // once the holder leaves the default state.
            widgetCardView.getAppWidgetHostView().setOnLongClickListener(null);
        }
    }

    private static boolean triggerLongClick(WidgetCardView cardView, View view) {
        // The card's result becomes the widget view's result, so the press counts as consumed only
        // if the card handled it.
        return cardView.performLongClick();
    }

    public WidgetDefaultStatePresenter(Context context) {
        super(context);
        Toothpick.inject(this, Toothpick.openScope(SectionsFragment.class));
    }
}
