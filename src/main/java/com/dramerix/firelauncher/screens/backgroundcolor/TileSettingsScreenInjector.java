package com.dramerix.firelauncher.screens.backgroundcolor;

import com.dramerix.firelauncher.room.entity.Tile;
import com.dramerix.firelauncher.rx.RxBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class TileSettingsScreenInjector implements toothpick.MemberInjector {
    @Override
    @SuppressWarnings("RedundantCast")
    public void inject(Object target, toothpick.Scope scope) {
        TileSettingsScreen t$ = (TileSettingsScreen)target;
        t$.previewModel = scope.getInstance(Tile.class);
        t$.rxBus = scope.getInstance(RxBus.class);
    }
}
