/*
 * Binds Tile to the given instance, so any scope that installs this module injects that same tile
 * object.
 */
package com.dramerix.firelauncher.screens.dialog;

import com.dramerix.firelauncher.room.entity.Tile;

public final class PreviewTileModule extends toothpick.config.Module {
    public PreviewTileModule(Tile tile) {
        bind(Tile.class).toInstance(tile);
    }
}
