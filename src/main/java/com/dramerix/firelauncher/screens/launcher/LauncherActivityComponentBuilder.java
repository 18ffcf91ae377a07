package com.dramerix.firelauncher.screens.launcher;

import androidx.f.a.i;

// Binds the launcher activity and the value of its b() for injection.
public final class LauncherActivityComponentBuilder extends d.a.b_2 {

  public LauncherActivityComponentBuilder(LauncherActivity activity) {
    a(LauncherActivity.class).a(activity);
    a(i.class).a(activity.b());
  }
}
