package com.dramerix.firelauncher.screens.backgroundcolor;

/**
 * Holder only; the nested event class carries the data.
 */
public final class ColorEvents {
    /**
     * The colour picked so far in BackgroundColorFragment, posted on every change.
     */
    public static class ColorChangedEvent {
        public int color;

        public ColorChangedEvent(int color) {
            this.color = color;
        }
    }
}
