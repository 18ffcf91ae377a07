package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Builds a LauncherMenuScreen2 and sets its fields through LauncherMenuScreen2Stub before
 * returning it.
 */
public final class LauncherMenuScreen2FactoryStub implements d.a_2 {
  private d.e<LauncherMenuScreen2> memberInjector = new LauncherMenuScreen2Stub();

  @Override public Object b(d.f scope) {
    LauncherMenuScreen2 target = new LauncherMenuScreen2();
    memberInjector.a(target, scope);
    return target;
  }

  @Override public d.f a(d.f scope) {
    return scope;
  }

  @Override public boolean a() {
    return false;
  }
}
