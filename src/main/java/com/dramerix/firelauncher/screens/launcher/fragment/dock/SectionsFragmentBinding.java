/*
 * Toothpick module that binds SectionsFragment to the given fragment instance, so injectors in its
 * scope resolve that fragment.
 */
package com.dramerix.firelauncher.screens.launcher.fragment.dock;

import toothpick.config.Module;

public final class SectionsFragmentBinding extends Module {

    public SectionsFragmentBinding(SectionsFragment sectionsFragment) {
        bind(SectionsFragment.class).toInstance(sectionsFragment);
    }
}
