package com.dramerix.firelauncher;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Instances are created in the nearest parent scope that carries LauncherScope, so every consumer
 * under it shares one.
 */
public final class MemoryStorageFactory implements Factory {
    @Override
    public final Scope getTargetScope(Scope key) {
        return key.getParentScope(LauncherScope.class);
    }

    @Override
    public final Object createInstance(Scope key) {
        return new MemoryStorage();
    }

    @Override
    public final boolean hasScopeAnnotation() {
        return true;
    }

    @Override
    public final boolean hasProvidesSingletonInScopeAnnotation() {
        return false;
    }
}
