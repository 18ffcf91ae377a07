package com.dramerix.firelauncher.update;

import d.e;
import d.f;

public final class UpdateCheckerFactory implements d.a_2 {

    private e<UpdateChecker> injector = new UpdateCheckerMemberInjector();

    public UpdateCheckerFactory() {
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final f a(f scope) {
        return scope;
    }

    @Override
    public final Object b(f scope) {
        UpdateChecker target = new UpdateChecker();
        injector.a(target, scope);
        return target;
    }
}
