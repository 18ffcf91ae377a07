package com.dramerix.firelauncher.screens.launcher.menu;

/**
 * Creates a fresh SectionPickerFragment each call and injects it; hasScopeAnnotation() returns
 * false and getTargetScope(scope) returns the same scope.
 */
public final class SectionPickerFragmentFactory implements toothpick.Factory {
    /**
     * Created with the factory and shared by every fragment it builds.
     */
    private toothpick.MemberInjector<SectionPickerFragment> injector = new SectionPickerFragmentInjector();

    @Override
    public final Object createInstance(toothpick.Scope scope) {
        // The fragment is injected before createInstance returns it, so its three fields are
        // already set.
        SectionPickerFragment sectionRemoveFragment = new SectionPickerFragment();
        this.injector.inject(sectionRemoveFragment, scope);
        return sectionRemoveFragment;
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
