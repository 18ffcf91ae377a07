package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Builds a HiddenTilesScreen and sets its fields through HiddenTilesScreenStub before returning
 * it.
 */
public final class HiddenTilesScreenFactoryStub implements d.a_2 {
  private d.e<HiddenTilesScreen> memberInjector = new HiddenTilesScreenStub();

  @Override public Object b(d.f scope) {
    HiddenTilesScreen target = new HiddenTilesScreen();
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
