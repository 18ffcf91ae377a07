/*
 * Casts the target to PickFileActivity, so any other object throws ClassCastException, and sets
 * its application field from the scope.
 */
package com.dramerix.firelauncher.screens.pickfile;

import android.app.Application;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class PickFileActivityInjector implements MemberInjector {

    @Override
    public final void inject(Object target, Scope scope) {
        ((PickFileActivity) target).application = scope.getInstance(Application.class);
    }
}
