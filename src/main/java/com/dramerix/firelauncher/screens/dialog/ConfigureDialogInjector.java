/*
 * Sets a ConfigureDialog's sectionStore to the scope's TileManager and its rxBus to the scope's
 * RxBus; WidgetConfigureDialogInjector runs this first for widget dialogs.
 */
package com.dramerix.firelauncher.screens.dialog;

import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.rx.RxBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ConfigureDialogInjector implements toothpick.MemberInjector {
    @Override
    public void inject(Object target, toothpick.Scope scope) {
        ConfigureDialog dialog = (ConfigureDialog)target;
        dialog.sectionStore = scope.getInstance(TileManager.class);
        dialog.rxBus = scope.getInstance(RxBus.class);
    }
}
