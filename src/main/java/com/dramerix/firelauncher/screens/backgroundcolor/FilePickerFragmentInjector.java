package com.dramerix.firelauncher.screens.backgroundcolor;

import com.dramerix.firelauncher.rx.RxBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FilePickerFragmentInjector implements toothpick.MemberInjector {
    @Override
    @SuppressWarnings("RedundantCast")
    public void inject(Object target, toothpick.Scope scope) {
        FilePickerFragment t$ = (FilePickerFragment)target;
        t$.rxBus = scope.getInstance(RxBus.class);
    }
}
