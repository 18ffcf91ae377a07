package com.dramerix.firelauncher.screens.dialog;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.rx.RxBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ScreenFragmentInjector implements d.e {
    @Override
    @SuppressWarnings("RedundantCast")
    public void a(Object target, d.f scope) {
        ConfigureDialog t$ = (ConfigureDialog)target;
        t$.sectionStore = (TileManager) scope.c(TileManager.class);
        t$.rxBus = (RxBus) scope.c(RxBus.class);
    }
}
