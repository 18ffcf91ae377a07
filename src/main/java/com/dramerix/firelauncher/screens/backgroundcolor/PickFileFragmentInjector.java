package com.dramerix.firelauncher.screens.backgroundcolor;

import com.dramerix.firelauncher.MemoryStorage;
import com.dramerix.firelauncher.rx.RxBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PickFileFragmentInjector implements toothpick.MemberInjector {
    @Override
    @SuppressWarnings("RedundantCast")
    public void inject(Object target, toothpick.Scope scope) {
        PickFileFragment t$ = (PickFileFragment)target;
        t$.eventBus = scope.getInstance(RxBus.class);
        t$.store = scope.getInstance(MemoryStorage.class);
    }
}
