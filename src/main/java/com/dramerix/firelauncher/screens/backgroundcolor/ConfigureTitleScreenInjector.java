/*
 * Fills a ConfigureTitleScreen from a Toothpick scope: previewModel gets the Tile the scope
 * supplies and rxBus the RxBus it supplies; ConfigureTitleScreenFactory calls this right after
 * construction.
 */
package com.dramerix.firelauncher.screens.backgroundcolor;

import com.dramerix.firelauncher.room.entity.Tile;
import com.dramerix.firelauncher.rx.RxBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ConfigureTitleScreenInjector implements toothpick.MemberInjector {
    @Override
    public void inject(Object target, toothpick.Scope scope) {
        ConfigureTitleScreen screen = (ConfigureTitleScreen)target;
        screen.previewModel = scope.getInstance(Tile.class);
        screen.rxBus = scope.getInstance(RxBus.class);
    }
}
