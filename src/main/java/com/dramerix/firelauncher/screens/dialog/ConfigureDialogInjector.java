package com.dramerix.firelauncher.screens.dialog;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.rx.RxBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ConfigureDialogInjector implements toothpick.MemberInjector {
    @Override
    @SuppressWarnings("RedundantCast")
    public void inject(Object target, toothpick.Scope scope) {
        ConfigureDialog t$ = (ConfigureDialog)target;
        t$.sectionStore = scope.getInstance(TileManager.class);
        t$.rxBus = scope.getInstance(RxBus.class);
    }
}
