package com.dramerix.firelauncher.screens.backgroundcolor;

import com.dramerix.firelauncher.rx.RxBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FolderFragmentInjector implements d.e {
    @Override
    @SuppressWarnings("RedundantCast")
    public void a(Object target, d.f scope) {
        FilePickerFragment t$ = (FilePickerFragment)target;
        t$.rxBus = (RxBus) scope.c(RxBus.class);
    }
}
