package com.dramerix.firelauncher.screens.backgroundcolor;

import com.dramerix.firelauncher.room.entity.Tile;
import com.dramerix.firelauncher.rx.RxBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ModelInjector implements d.e {
    @Override
    @SuppressWarnings("RedundantCast")
    public void a(Object target, d.f scope) {
        TileSettingsFragment t$ = (TileSettingsFragment)target;
        t$.tile = (Tile) scope.c(Tile.class);
        t$.settings = (RxBus) scope.c(RxBus.class);
    }
}
