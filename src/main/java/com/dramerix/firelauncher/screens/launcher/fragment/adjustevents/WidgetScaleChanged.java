package com.dramerix.firelauncher.screens.launcher.fragment.adjustevents;

/**
 * Plain pair of a widget tile's uuid and its new scale; both fields are public and mutable.
 */
public class WidgetScaleChanged {

    public String uuid;

    public int scale;

    /**
     * Neither value is checked, and a null uuid is stored as given.
     */
    public WidgetScaleChanged(String uuid, int scale) {
        this.uuid = uuid;
        this.scale = scale;
    }
}
