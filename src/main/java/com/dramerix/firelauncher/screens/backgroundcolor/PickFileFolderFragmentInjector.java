/*
 * Sets a PickFileFolderFragment's rxBus from the given Toothpick scope and nothing else; no Tile
 * is looked up for this fragment.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

import com.dramerix.firelauncher.rx.RxBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class PickFileFolderFragmentInjector implements toothpick.MemberInjector {
    @Override
    public void inject(Object target, toothpick.Scope scope) {
        PickFileFolderFragment fragment = (PickFileFolderFragment)target;
        fragment.rxBus = scope.getInstance(RxBus.class);
    }
}
