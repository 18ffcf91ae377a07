/*
 * Toothpick factory for SidebarController that creates it in the nearest parent scope bound to
 * DockScope, not in the scope that asked. createInstance first finds that target scope, then
 * builds the controller and runs SidebarControllerInjector against it. The controller's
 * dependencies therefore come from the dock scope and its ancestors.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.sectional;

import com.dramerix.firelauncher.screens.launcher.fragment.dock.DockScope;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SidebarControllerFactory implements Factory {
    /**
     * SidebarControllerInjector is reused here because it targets SidebarController.
     */
    private MemberInjector<SidebarController> injector = new SidebarControllerInjector();

    // The controller is created in the scope bound to DockScope.
    @Override public Scope getTargetScope(Scope scope) {
        return scope.getParentScope(DockScope.class);
    }

    @Override public boolean hasScopeAnnotation() {
        // True marks the class as scope-annotated, so Toothpick places the instance in the scope
        // that getTargetScope returns.
        return true;
    }

    @Override public Object createInstance(Scope scope) {
        final Scope targetScope = this.getTargetScope(scope);
        SidebarController targetInstance = new SidebarController();
        // Injecting with targetScope rather than the incoming scope keeps the controller from
        // using objects bound only in child scopes.
        injector.inject(targetInstance, targetScope);
        return targetInstance;
    }

    @Override public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
