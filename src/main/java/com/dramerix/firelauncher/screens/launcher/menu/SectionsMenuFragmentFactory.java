/*
 * Toothpick factory for SectionsMenuFragment. createInstance constructs the fragment with no
 * arguments, passes it with the calling scope to SectionsMenuFragmentInjector, and returns it once
 * its fields are set; the constructor therefore runs before any dependency is available.
 */
package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates and injects a new SectionsMenuFragment per call; hasScopeAnnotation() returns false and
 * the scope passes through unchanged.
 */
public final class SectionsMenuFragmentFactory implements toothpick.Factory {
    /**
     * Reused for every instance this factory makes.
     */
    private toothpick.MemberInjector<SectionsMenuFragment> injector = new SectionsMenuFragmentInjector();

    @Override
    public final Object createInstance(toothpick.Scope scope) {
        SectionsMenuFragment sectionsMenuFragment = new SectionsMenuFragment();

        this.injector.inject(sectionsMenuFragment, scope);
        return sectionsMenuFragment;
    }

    @Override
    public final boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public final toothpick.Scope getTargetScope(toothpick.Scope scope) {
        return scope;
    }

    @Override
    public final boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
