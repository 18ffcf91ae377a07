package com.dramerix.firelauncher.screens.backgroundcolor;

import com.dramerix.firelauncher.MemoryStorage;
import com.dramerix.firelauncher.rx.RxBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PickFileFragmentInjector implements d.e {
    @Override
    @SuppressWarnings("RedundantCast")
    public void a(Object target, d.f scope) {
        PickFileFragment t$ = (PickFileFragment)target;
        t$.eventBus = (RxBus) scope.c(RxBus.class);
        t$.store = (MemoryStorage) scope.c(MemoryStorage.class);
    }
}
