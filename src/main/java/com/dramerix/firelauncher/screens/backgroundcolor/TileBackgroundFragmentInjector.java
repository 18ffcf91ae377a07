/*
 * Gives a TileBackgroundFragment its dependencies from a Toothpick scope: previewModel is the Tile
 * the scope supplies and rxBus its RxBus; TileBackgroundFragmentFactory calls this after
 * constructing the fragment.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

import com.dramerix.firelauncher.room.entity.Tile;
import com.dramerix.firelauncher.rx.RxBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class TileBackgroundFragmentInjector implements toothpick.MemberInjector {
    @Override
    public void inject(Object target, toothpick.Scope scope) {
        TileBackgroundFragment fragment = (TileBackgroundFragment)target;
        fragment.previewModel = scope.getInstance(Tile.class);
        fragment.rxBus = scope.getInstance(RxBus.class);
    }
}
