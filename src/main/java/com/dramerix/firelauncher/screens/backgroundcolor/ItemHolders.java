package com.dramerix.firelauncher.screens.backgroundcolor;

public final class ItemHolders {
    /**
     * Mutable holder that lets an int position be updated after the holder is created.
     */
    public static class PositionHolder {
        public int position;

        public PositionHolder(int position) {
            this.position = position;
        }
    }
}
