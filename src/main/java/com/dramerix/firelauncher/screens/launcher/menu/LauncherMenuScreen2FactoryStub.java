package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Builds a LauncherMenuScreen2 and sets its fields through LauncherMenuScreen2Stub before
 * returning it.
 */
public final class LauncherMenuScreen2FactoryStub implements toothpick.Factory {
  private toothpick.MemberInjector<LauncherMenuScreen2> memberInjector = new LauncherMenuScreen2Stub();

  @Override public Object createInstance(toothpick.Scope scope) {
    LauncherMenuScreen2 target = new LauncherMenuScreen2();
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
