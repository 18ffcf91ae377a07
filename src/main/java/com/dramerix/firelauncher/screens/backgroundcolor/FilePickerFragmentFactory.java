package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FilePickerFragmentFactory implements toothpick.Factory {
    private toothpick.MemberInjector<FilePickerFragment> injector;

    public FilePickerFragmentFactory() {
        injector = new FilePickerFragmentInjector();
    }

    @Override
    public Object createInstance(toothpick.Scope scope) {
        FilePickerFragment t = new FilePickerFragment();
        injector.inject(t, scope);
        return t;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public toothpick.Scope getTargetScope(toothpick.Scope scope) {
        return scope;
    }

    @Override
    public boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
