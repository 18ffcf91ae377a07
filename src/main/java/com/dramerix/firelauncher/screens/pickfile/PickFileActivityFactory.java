package com.dramerix.firelauncher.screens.pickfile;

import d.e;
import d.f;

public final class PickFileActivityFactory implements d.a_2 {

    private e<PickFileActivity> injector = new PickFileActivityBStub();

    @Override
    public final Object b(f parentScope) {
        PickFileActivity result = new PickFileActivity();
        injector.a(result, parentScope);
        return result;
    }

    @Override
    public final f a(f scope) {
        return scope;
    }

    @Override
    public final boolean a() {
        return false;
    }
}
