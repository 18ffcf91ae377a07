package com.dramerix.firelauncher.screens.dialog;

import com.dramerix.firelauncher.room.entity.Tile;

/**
 * Binds the given Tile into this scope so injectors can resolve Tile.class.
 */
public final class ScreenComponent extends toothpick.config.Module {
    public ScreenComponent(Tile tile) {
        bind(Tile.class).toInstance(tile);
    }
}
