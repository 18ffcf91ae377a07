/*
 * Builds a BootCompletionWatcher for the LauncherScope ancestor. getTargetScope climbs to that
 * parent, and createInstance takes the Context from it; the factory reports a scope annotation but
 * no singleton annotation.
 */
package com.dramerix.firelauncher.sections;

import android.content.Context;

import com.dramerix.firelauncher.LauncherScope;

import toothpick.Scope;

public final class BootCompletionWatcherFactory implements toothpick.Factory {
  @Override
  public final Scope getTargetScope(Scope scope) {
    return scope.getParentScope(LauncherScope.class);
  }

  @Override
  public final Object createInstance(Scope scope) {
    // The Context comes from the launcher scope rather than the requesting one, so a narrower
    // scope's Context binding is not used.
    Context context = getTargetScope(scope).getInstance(Context.class);
    return new BootCompletionWatcher(context);
  }

  @Override
  public final boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public final boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
