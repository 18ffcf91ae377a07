/*
 * Toothpick module that fills the scope with ready-made instances. These are the application, its
 * resources and package manager, a boot watcher, the default EventBus and RxBus, the widget host,
 * and the Room database with its tile and settings DAOs. Each is created or fetched once, when the
 * module is constructed during onCreate.
 */
package com.dramerix.firelauncher;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.dramerix.firelauncher.room.dao.BaseSettingDao;
import com.dramerix.firelauncher.room.dao.TileManager;
import com.dramerix.firelauncher.room.database.LauncherDatabase;
import com.dramerix.firelauncher.rx.RxBus;
import com.dramerix.firelauncher.sections.BootCompletionWatcher;
import com.dramerix.firelauncher.widget.appwidget.AppWidgetHost;

import toothpick.config.Binding;
import toothpick.config.Module;

import org.greenrobot.eventbus.EventBus;

public final class LauncherBindings extends Module {
    public LauncherBindings(Application app, AppWidgetHost host) {
        bind(Application.class).toInstance(app);
        bind(BootCompletionWatcher.class).toInstance(new BootCompletionWatcher(app));
        bind(Resources.class).toInstance(app.getResources());
        bind(PackageManager.class).toInstance(app.getPackageManager());
        bind(EventBus.class).toInstance(EventBus.getDefault());
        bind(RxBus.class).toInstance(RxBus.getInstance());
        // AppWidgetHost is bound through a provider instance
        Binding appWidgetHostBinding = bind(AppWidgetHost.class);
        // The provider returns the host given to the constructor on every request. That includes
        // null when the host failed to start.
        appWidgetHostBinding.toProviderInstance(() -> provideAppWidgetHost(host));
        // The database is fetched once here, and both DAOs below come from that same instance.
        LauncherDatabase db = LauncherDatabase.Companion.getDatabase(app);
        bind(LauncherDatabase.class).toInstance(db);
        bind(TileManager.class).toInstance(db.getTileDao());
        bind(BaseSettingDao.class).toInstance(db.getSettingDao());
    }
    private static AppWidgetHost provideAppWidgetHost(AppWidgetHost h)
    {
      return h;
    }
}
