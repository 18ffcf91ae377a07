package com.dramerix.firelauncher.screens.dialog;

import com.dramerix.firelauncher.room.entity.Tile;

/**
 * Binds the given Tile into this scope so injectors can resolve Tile.class.
 */
public final class ScreenComponent extends d.a.b_2 {
    public ScreenComponent(Tile tile) {
        a(Tile.class).a(tile);
    }
}
