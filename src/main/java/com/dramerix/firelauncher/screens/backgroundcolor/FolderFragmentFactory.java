package com.dramerix.firelauncher.screens.backgroundcolor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FolderFragmentFactory implements d.a_2 {
    private d.e<FilePickerFragment> injector;

    public FolderFragmentFactory() {
        injector = new FolderFragmentInjector();
    }

    @Override
    public Object b(d.f scope) {
        FilePickerFragment t = new FilePickerFragment();
        injector.a(t, scope);
        return t;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public d.f a(d.f scope) {
        return scope;
    }
}
