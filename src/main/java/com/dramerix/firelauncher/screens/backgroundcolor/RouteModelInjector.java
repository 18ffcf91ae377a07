package com.dramerix.firelauncher.screens.backgroundcolor;

import com.dramerix.firelauncher.room.entity.Tile;
import com.dramerix.firelauncher.rx.RxBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class RouteModelInjector implements d.e {
    @Override
    @SuppressWarnings("RedundantCast")
    public void a(Object target, d.f scope) {
        TileSettingsScreen t$ = (TileSettingsScreen)target;
        t$.previewModel = (Tile) scope.c(Tile.class);
        t$.rxBus = (RxBus) scope.c(RxBus.class);
    }
}
