package com.dramerix.firelauncher.screens.backgroundcolor;

import com.dramerix.firelauncher.room.entity.Tile;
import com.dramerix.firelauncher.rx.RxBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ConfigureTitleScreenInjector implements toothpick.MemberInjector {
    @Override
    @SuppressWarnings("RedundantCast")
    public void inject(Object target, toothpick.Scope scope) {
        ConfigureTitleScreen t$ = (ConfigureTitleScreen)target;
        t$.previewModel = scope.getInstance(Tile.class);
        t$.prefs = scope.getInstance(RxBus.class);
    }
}
