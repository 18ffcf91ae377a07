/*
 * Toothpick factory for HiddenTilesScreen. The screen is built with its no-arg constructor and
 * only then injected, so its constructor cannot use sectionStore.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Builds a HiddenTilesScreen and sets its fields through HiddenTilesScreenInjector before returning
 * it.
 */
public final class HiddenTilesScreenFactory implements toothpick.Factory {
  /**
   * Held for the factory's lifetime and shared by every createInstance call.
   */
  private toothpick.MemberInjector<HiddenTilesScreen> memberInjector = new HiddenTilesScreenInjector();

  @Override public Object createInstance(toothpick.Scope scope) {
    HiddenTilesScreen target = new HiddenTilesScreen();
    memberInjector.inject(target, scope);
    return target;
  }

  @Override public toothpick.Scope getTargetScope(toothpick.Scope scope) {
    return scope;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public final boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
