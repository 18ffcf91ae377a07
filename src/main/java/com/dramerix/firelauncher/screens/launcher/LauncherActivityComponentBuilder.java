package com.dramerix.firelauncher.screens.launcher;

import androidx.fragment.app.FragmentManager;

// Binds the launcher activity and the value of its b() for injection.
public final class LauncherActivityComponentBuilder extends toothpick.config.Module {

  public LauncherActivityComponentBuilder(LauncherActivity activity) {
    bind(LauncherActivity.class).toInstance(activity);
    bind(FragmentManager.class).toInstance(activity.getSupportFragmentManager());
  }
}
