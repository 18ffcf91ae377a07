/*
 * Creates WidgetConfigureDialog instances for Toothpick; after the no-argument constructor,
 * WidgetConfigureDialogInjector sets the ConfigureDialog fields and then appWidgetHost from the
 * requesting scope.
 */
package com.dramerix.firelauncher.screens.dialog;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class WidgetConfigureDialogFactory implements toothpick.Factory {
    private toothpick.MemberInjector<WidgetConfigureDialog> injector;

    public WidgetConfigureDialogFactory() {
        injector = new WidgetConfigureDialogInjector();
    }

    @Override
    public Object createInstance(toothpick.Scope scope) {
        // All three fields, sectionStore, rxBus and appWidgetHost, are assigned only after the
        // constructor returns.
        WidgetConfigureDialog t = new WidgetConfigureDialog();
        injector.inject(t, scope);
        return t;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public toothpick.Scope getTargetScope(toothpick.Scope scope) {
        return scope;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
