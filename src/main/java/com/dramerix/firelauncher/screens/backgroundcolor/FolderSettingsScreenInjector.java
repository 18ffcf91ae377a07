/*
 * Assigns a FolderSettingsScreen's dependencies from a Toothpick scope: the scope's Tile becomes
 * previewModel and its RxBus becomes rxBus; any other target type fails at the cast.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

import com.dramerix.firelauncher.room.entity.Tile;
import com.dramerix.firelauncher.rx.RxBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FolderSettingsScreenInjector implements toothpick.MemberInjector {
    @Override
    public void inject(Object target, toothpick.Scope scope) {
        FolderSettingsScreen screen = (FolderSettingsScreen)target;
        screen.previewModel = scope.getInstance(Tile.class);
        screen.rxBus = scope.getInstance(RxBus.class);
    }
}
