package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.dramerix.firelauncher.glide.LauncherApplicationGlideModule;
import com.dramerix.firelauncher.glide.LauncherRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide's annotation processor writes for LauncherApplicationGlideModule. Glide finds it
 * by this name, applies the module's options and loaders through it, and gets its request
 * managers, LauncherRequestManager, from its factory.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final LauncherApplicationGlideModule appGlideModule = new LauncherApplicationGlideModule();

    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return LauncherRequestManager::new;
    }
}
