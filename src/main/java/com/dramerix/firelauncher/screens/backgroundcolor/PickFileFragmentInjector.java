/*
 * Fills the fragment's package-private eventBus and store fields with the RxBus and MemoryStorage
 * that the given scope resolves; the cast throws if the target is not a PickFileFragment.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

import com.dramerix.firelauncher.MemoryStorage;
import com.dramerix.firelauncher.rx.RxBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PickFileFragmentInjector implements toothpick.MemberInjector {
    @Override
    public void inject(Object target, toothpick.Scope scope) {
        PickFileFragment fragment = (PickFileFragment)target;
        fragment.eventBus = scope.getInstance(RxBus.class);
        fragment.store = scope.getInstance(MemoryStorage.class);
    }
}
