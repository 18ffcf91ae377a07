package com.dramerix.firelauncher.screens.pickfile;

import android.app.Application;

import d.e;
import d.f;

public final class PickFileActivityBStub implements e {

    /**
     * This sets only the application field, and target must be a PickFileActivity.
     */
    @Override
    public final void a(Object target, f scope) {
        ((PickFileActivity) target).application = scope.c(Application.class);
    }
}
